package storage

import android.content.Context
import android.content.SharedPreferences

/** Preferences that are included in Android backups (the installation's unique identifier). */
object BackupPreferences {
    @JvmStatic
    lateinit var shouldBackupPreferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        shouldBackupPreferences = context.getSharedPreferences("backup_preferences", Context.MODE_PRIVATE)
    }
}
