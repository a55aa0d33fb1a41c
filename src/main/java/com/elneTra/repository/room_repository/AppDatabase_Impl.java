/*
 * Room database implementation backed by two tables, text_data and emoti_icons_table.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates those
 * tables and forwards lifecycle events to registered callbacks; the identity hash written into
 * room_master_table lets Room detect a schema change on later opens. createInvalidationTracker
 * registers both tables so observers hear of writes to them, clearAllTables empties both inside
 * one transaction, and getStylishDao lazily builds one DAO that every caller then shares.
 */
package com.elneTra.repository.room_repository;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.stylish.db.StylishDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so the double-checked locking in getStylishDao publishes a fully built DAO to other
     * threads.
     */
    private volatile StylishDao _stylishDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 passed to the Delegate is the schema version; RoomOpenHelper compares it with the
        // version stored in the file to decide between creating, migrating or simply opening.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // styleName is the primary key, so a second row with the same styleName conflicts;
                // every column is NOT NULL, and flags such as isFavorite are kept as INTEGER. IF
                // NOT EXISTS makes a repeated run harmless.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `text_data` (`styleName` TEXT NOT NULL, `styleValue` TEXT NOT NULL, `isCustom` INTEGER NOT NULL, `isEnabledForWindow` INTEGER NOT NULL, `isLowerSupport` INTEGER NOT NULL, `wordSpace` INTEGER NOT NULL, `startWordEmoji` TEXT NOT NULL, `endWordEmoji` TEXT NOT NULL, `startPhraseEmoji` TEXT NOT NULL, `endPhraseEmoji` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `styleList` TEXT NOT NULL, `styleListMapped` TEXT NOT NULL, `styleListCapital` TEXT NOT NULL, `styleListMappedCapital` TEXT NOT NULL, `isNumber` INTEGER NOT NULL, `isFancy` INTEGER NOT NULL, `isDecorative` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`styleName`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `emoti_icons_table` (`name` TEXT NOT NULL, `text` TEXT NOT NULL, `isCustom` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isHiddenForWindow` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room compares this stored value with the identity hash handed to RoomOpenHelper
                // at the end of this constructor call, so the two literals must match; INSERT OR
                // REPLACE keeps a single row under the fixed id.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aead421de9fdfebbab1cf6b7cf64804d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Dropping both tables is the destructive path; callbacks are only told through
                // onDestructiveMigration after the tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `text_data`");
                _db.execSQL("DROP TABLE IF EXISTS `emoti_icons_table`");
                // mCallbacks is null when no callbacks were registered, so each notification loop
                // is guarded.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Tables already exist by this point from createAllTables; this step only notifies
                // callbacks.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker initialised before any callback
                // runs, so callbacks see a database that is ready for use.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before a migration runs; the schema
                // declared here has no such tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of text_data: each Column holds name, SQL type, not-null flag and
                // primary key position, which is 1 for styleName and 0 for every other column,
                // with no default value.
                HashMap<String, TableInfo.Column> _columnsTextData = new HashMap(20);
                _columnsTextData.put("styleName", new TableInfo.Column("styleName", "TEXT", true, 1, null, 1));
                _columnsTextData.put("styleValue", new TableInfo.Column("styleValue", "TEXT", true, 0, null, 1));
                _columnsTextData.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("isEnabledForWindow", new TableInfo.Column("isEnabledForWindow", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("isLowerSupport", new TableInfo.Column("isLowerSupport", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("wordSpace", new TableInfo.Column("wordSpace", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("startWordEmoji", new TableInfo.Column("startWordEmoji", "TEXT", true, 0, null, 1));
                _columnsTextData.put("endWordEmoji", new TableInfo.Column("endWordEmoji", "TEXT", true, 0, null, 1));
                _columnsTextData.put("startPhraseEmoji", new TableInfo.Column("startPhraseEmoji", "TEXT", true, 0, null, 1));
                _columnsTextData.put("endPhraseEmoji", new TableInfo.Column("endPhraseEmoji", "TEXT", true, 0, null, 1));
                _columnsTextData.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("styleList", new TableInfo.Column("styleList", "TEXT", true, 0, null, 1));
                _columnsTextData.put("styleListMapped", new TableInfo.Column("styleListMapped", "TEXT", true, 0, null, 1));
                _columnsTextData.put("styleListCapital", new TableInfo.Column("styleListCapital", "TEXT", true, 0, null, 1));
                _columnsTextData.put("styleListMappedCapital", new TableInfo.Column("styleListMappedCapital", "TEXT", true, 0, null, 1));
                _columnsTextData.put("isNumber", new TableInfo.Column("isNumber", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("isFancy", new TableInfo.Column("isFancy", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("isDecorative", new TableInfo.Column("isDecorative", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
                _columnsTextData.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTextData = new HashSet(0);
                HashSet<TableInfo.Index> _indicesTextData = new HashSet(0);
                TableInfo _infoTextData = new TableInfo("text_data", _columnsTextData, _foreignKeysTextData, _indicesTextData);
                // The live table is read from the database and compared as a whole; text_data is
                // checked first, so emoti_icons_table is only checked once text_data matches.
                TableInfo _existingTextData = TableInfo.read(_db, "text_data");
                if (_infoTextData.equals(_existingTextData)) {
                    HashMap<String, TableInfo.Column> _columnsEmotiIconsTable = new HashMap(6);
                    _columnsEmotiIconsTable.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                    _columnsEmotiIconsTable.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                    _columnsEmotiIconsTable.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, 1));
                    _columnsEmotiIconsTable.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
                    _columnsEmotiIconsTable.put("isHiddenForWindow", new TableInfo.Column("isHiddenForWindow", "INTEGER", true, 0, null, 1));
                    _columnsEmotiIconsTable.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeysEmotiIconsTable = new HashSet(0);
                    HashSet<TableInfo.Index> _indicesEmotiIconsTable = new HashSet(0);
                    TableInfo _infoEmotiIconsTable = new TableInfo("emoti_icons_table", _columnsEmotiIconsTable, _foreignKeysEmotiIconsTable, _indicesEmotiIconsTable);
                    TableInfo _existingEmotiIconsTable = TableInfo.read(_db, "emoti_icons_table");
                    if (!_infoEmotiIconsTable.equals(_existingEmotiIconsTable)) {
                        // On a mismatch the message names the table and its entity class and
                        // prints both the expected and found schemas.
                        return new RoomOpenHelper.ValidationResult(false, "emoti_icons_table(com.elneTra.replicator.appUtills.EmotiIcons).\n Expected:\n" + _infoEmotiIconsTable + "\n Found:\n" + _existingEmotiIconsTable);
                    }
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "text_data(com.elneTra.pojos.TextData).\n Expected:\n" + _infoTextData + "\n Found:\n" + _existingTextData);
            }
        }, "aead421de9fdfebbab1cf6b7cf64804d", "776ed90bc77730fc600fa60a7caf8f9e");
        Context context = configuration.context;
        // The opener comes from the configured factory, using the configured file name and this
        // callback, so every create, upgrade and open passes through the delegate above.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views both maps are empty; the two table names listed are the
        // only ones whose writes notify observers.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "text_data", "emoti_icons_table");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `text_data`");
            _db.execSQL("DELETE FROM `emoti_icons_table`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction closes even if a delete throws;
            // the checkpoint then flushes the write-ahead log, and its cursor is closed at once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the file is only compacted when no
            // outer transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StylishDao getStylishDao() {
        // Fast path without locking; the check is repeated inside the synchronized block so two
        // racing threads cannot each build their own StylishDaoImpl.
        if (this._stylishDao != null) {
            return this._stylishDao;
        }
        synchronized (this) {
            if (this._stylishDao == null) {
                this._stylishDao = new StylishDaoImpl(this);
            }
        }
        return this._stylishDao;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO to the type converters it needs, so Room can check that each one has been
        // supplied.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(StylishDao.class, StylishDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
