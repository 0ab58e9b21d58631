/*
 * Room database implementation backed by one table, usersHistory, whose rows map to UserEntity.
 * createOpenHelper builds a RoomOpenHelper around a delegate that creates, drops and validates
 * that table and forwards lifecycle events to the registered callbacks. The helper itself comes
 * from the factory in the DatabaseConfiguration. The invalidation tracker watches usersHistory so
 * that observers hear of writes to it, getUserDao hands out a single lazily created
 * UserHistoryDaoImpl, and clearAllTables empties the table from a background thread.
 */
package com.dalvanix.domain.auth.local;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import userhistory.data.UserHistoryDao;
import userhistory.data.UserHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressLint("RestrictedApi")
public final class AVLDatabase_Impl extends AVLDatabase {
    /**
     * Volatile so that a thread reading it outside the lock in getUserDao sees a fully built DAO;
     * it is set at most once.
     */
    private volatile UserHistoryDao authDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1 goes to the delegate; the first string passed after the delegate is the
        // same value createAllTables writes into room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The columns, NOT NULL flags and primary key here must agree with the map built
                // in onValidateSchema. Otherwise the check there fails with an expected/found message.
                db.execSQL("CREATE TABLE IF NOT EXISTS `usersHistory` (`userid` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `imageurl` TEXT NOT NULL, `lastlogindate` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`userid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps the row keyed 42 unique if creation runs again on a file
                // that already has it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91a0e2cc8c0224f8f5a444bae660fdb8')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only usersHistory is dropped. Afterwards each callback, when there are any, gets
                // its onDestructiveMigration call with the same db.
                db.execSQL("DROP TABLE IF EXISTS `usersHistory`");
                // mCallbacks may be null when none were registered; otherwise the callbacks run in
                // list order.
                if (AVLDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AVLDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AVLDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                if (AVLDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AVLDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AVLDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is assigned first, so the tracker and each callback run with it already set.
                AVLDatabase_Impl.this.mDatabase = db;
                // The tracker is initialised with the open database before any callback's onOpen
                // runs.
                AVLDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AVLDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AVLDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AVLDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing needs to happen before a migration.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Runs after migrations and removes FTS sync triggers through DBUtil.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Must list the same seven columns and types as the CREATE statement in createAllTables. Any
                // difference from what TableInfo.read reads from the file makes the result false.
                final HashMap<String, TableInfo.Column> _columnsUsersHistory = new HashMap<String, TableInfo.Column>(7);
                // Column arguments are name, type, NOT NULL flag, primary-key position and
                // default; userid alone has position 1, and 0 on the others marks them as outside
                // the key.
                _columnsUsersHistory.put("userid", new TableInfo.Column("userid", "TEXT", true, 1, null, 1));
                _columnsUsersHistory.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("imageurl", new TableInfo.Column("imageurl", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("lastlogindate", new TableInfo.Column("lastlogindate", "INTEGER", true, 0, null, 1));
                _columnsUsersHistory.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                // No foreign keys or indices are expected, so adding one to the stored table makes
                // validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsersHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsersHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsersHistory = new TableInfo("usersHistory", _columnsUsersHistory, _foreignKeysUsersHistory, _indicesUsersHistory);
                // TableInfo.read takes the actual columns, keys and indices from the opened file.
                final TableInfo _existingUsersHistory = TableInfo.read(db, "usersHistory");
                if (!_infoUsersHistory.equals(_existingUsersHistory)) {
                    // The message names the table and its entity class, then prints both schemas
                    // so the difference can be read off.
                    return new RoomOpenHelper.ValidationResult(false, "usersHistory(com.dalvanix.domain.auth.local.UserEntity).\n"
                            + " Expected:\n" + _infoUsersHistory + "\n"
                            + " Found:\n" + _existingUsersHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "91a0e2cc8c0224f8f5a444bae660fdb8", "574f6e306f80b04bf080d5556316764f");
        // The helper is named config.name and is built by whatever factory the configuration
        // carries, with the RoomOpenHelper as its callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so only writes to usersHistory itself reach
        // observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "usersHistory");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO class is mapped to the converter classes it reports; only UserHistoryDao is
        // listed.
        _typeConvertersMap.put(UserHistoryDao.class, UserHistoryDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migration specs, and getAutoMigrations returns an empty list to match.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Arrays.asList with no arguments yields an empty fixed-size list.
        return Arrays.asList();
    }

    @Override
    public void clearAllTables() {
        // Room's assertion rejects calls made from the main thread.
        super.assertNotMainThread();
        // Only rows are deleted; the table itself and room_master_table stay in place.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `usersHistory`");
    }

    @Override
    public UserHistoryDao getUserDao() {
        // Fast path without locking once the DAO exists.
        if (authDao != null) {
            return authDao;
        } else {
            synchronized(this) {
                // Checked again under the lock so that two threads that both saw null still create
                // only one instance.
                if(authDao == null) {
                    authDao = new UserHistoryDaoImpl(this);
                }
                return authDao;
            }
        }
    }
}
