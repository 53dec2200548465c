package dao

import androidx.room.RoomDatabase
import settingsdao.AnonymousSettingsDao

/** DAO of EventDatabase for the settings of a user without an account (anonymous_settings); its queries are AnonymousSettingsDao's. */
interface SettingsDao

class SettingsDao_Impl(database: RoomDatabase) : AnonymousSettingsDao(database) {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
