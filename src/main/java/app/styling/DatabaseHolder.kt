/*
 * Lazily builds and caches one Room AppDatabase named elneTra, registering a migration from schema
 * version 2 to 3.
 */
package app.styling

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.elneTra.repository.room_repository.AppDatabase

class DatabaseHolder {
    companion object {
        var database: AppDatabase? = null
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get isNew set to 0; the default lets a NOT NULL column be added to
                // a populated table.
                database.execSQL("ALTER TABLE text_data ADD COLUMN isNew INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Synchronized so concurrent first calls build only one database.
         */
        @Synchronized
        fun getOrCreateDatabase(context: Context): AppDatabase {
            if (database == null) {
                database = Room.databaseBuilder<AppDatabase>(
                    context,
                    AppDatabase::class.java, "elneTra"
                )
                    .addMigrations(MIGRATION_2_3)
                    .build()
            }
            return database!!
        }
    }
}
