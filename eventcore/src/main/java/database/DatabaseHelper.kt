/*
 * Builds the Room database file event_core.db from the application context the first time database
 * is read, then returns that same instance.
 */
package database

import android.content.Context
import androidx.room.Room
import nu.veldezo.event_core.data.db.EventDatabase

/** Opens the app's Room database (EventDatabase_Impl) once. */
class DatabaseHelper(context: Context) {
    val database: EventDatabase by lazy {
        Room.databaseBuilder(context.applicationContext, EventDatabase::class.java, "event_core.db").build()
    }
}
