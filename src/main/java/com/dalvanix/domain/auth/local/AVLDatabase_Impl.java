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

import p0.b_2;
import p0.d_2;
import r0.j_2;
import r0.k_2;

@SuppressLint("RestrictedApi")
public final class AVLDatabase_Impl extends AVLDatabase {
    private volatile UserHistoryDao authDao;

    @NonNull
    @Override
    protected k_2 h(@NonNull DatabaseConfiguration config) {
        // The version given to Delegate is 1. The hash inserted into room_master_table must stay
        // identical to the first hash string passed below.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(@NonNull final j_2 db) {
                // The columns, NOT NULL flags and primary key here must agree with the map built
                // in g. Otherwise the check in g fails with an expected/found message.
                db.u("CREATE TABLE IF NOT EXISTS `usersHistory` (`userid` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `imageurl` TEXT NOT NULL, `lastlogindate` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`userid`))");
                db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash. INSERT OR REPLACE keeps a single row,
                // even when this runs again.
                db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91a0e2cc8c0224f8f5a444bae660fdb8')");
            }

            @Override
            public void b(@NonNull final j_2 db) {
                // Only usersHistory is dropped. Afterwards each entry of h, when h is set, gets
                // its b call with the same db.
                db.u("DROP TABLE IF EXISTS `usersHistory`");
                if (AVLDatabase_Impl.this.h != null) {
                    final int _size = AVLDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AVLDatabase_Impl.this.h.get(_i).b(db);
                    }
                }
            }

            @Override
            public void c(@NonNull final j_2 db) {
                if (AVLDatabase_Impl.this.h != null) {
                    final int _size = AVLDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AVLDatabase_Impl.this.h.get(_i).a(db);
                    }
                }
            }

            @Override
            public void d(@NonNull final j_2 db) {
                // a is assigned first, so u and each h entry's c run with it already set.
                AVLDatabase_Impl.this.a = db;
                AVLDatabase_Impl.this.u(db);
                if (AVLDatabase_Impl.this.h != null) {
                    final int _size = AVLDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AVLDatabase_Impl.this.h.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(@NonNull final j_2 db) {
            }

            @Override
            public void f(@NonNull final j_2 db) {
                b_2.a(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult g(@NonNull final j_2 db) {
                // Must list the same seven columns and types as the CREATE statement in a. Any
                // difference from what d_2.a reads from the file makes the result false.
                final HashMap<String, d_2.a_2> _columnsUsersHistory = new HashMap<String, d_2.a_2>(7);
                _columnsUsersHistory.put("userid", new d_2.a_2("userid", "TEXT", true, 1, null, 1));
                _columnsUsersHistory.put("username", new d_2.a_2("username", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("email", new d_2.a_2("email", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("imageurl", new d_2.a_2("imageurl", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("lastlogindate", new d_2.a_2("lastlogindate", "INTEGER", true, 0, null, 1));
                _columnsUsersHistory.put("sessionId", new d_2.a_2("sessionId", "TEXT", true, 0, null, 1));
                _columnsUsersHistory.put("token", new d_2.a_2("token", "TEXT", true, 0, null, 1));
                // The table has no foreign keys or indices, so any added to the CREATE statement
                // must also appear here.
                final HashSet<d_2.c_2> _foreignKeysUsersHistory = new HashSet<d_2.c_2>(0);
                final HashSet<d_2.e_2> _indicesUsersHistory = new HashSet<d_2.e_2>(0);
                final d_2 _infoUsersHistory = new d_2("usersHistory", _columnsUsersHistory, _foreignKeysUsersHistory, _indicesUsersHistory);
                final d_2 _existingUsersHistory = d_2.a(db, "usersHistory");
                if (!_infoUsersHistory.equals(_existingUsersHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "usersHistory(com.dalvanix.domain.auth.local.UserEntity).\n"
                            + " Expected:\n" + _infoUsersHistory + "\n"
                            + " Found:\n" + _existingUsersHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "91a0e2cc8c0224f8f5a444bae660fdb8", "574f6e306f80b04bf080d5556316764f");
        final k_2.b_2 _sqliteConfig = k_2.b_2.a(config.a)
                .c(config.b)
                .b(_openCallback)
                .a();
        final k_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @NonNull
    @Override
    protected InvalidationTracker g() {
        // There are no shadow tables or views; usersHistory is the only table tracked for
        // invalidation.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "usersHistory");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserHistoryDao.class, UserHistoryDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<Object>> o() {
        // There are no auto-migration specs, and j returns an empty list to match.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<o0.a_2> j(
            @NonNull final Map<Class<Object>, Object> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public UserHistoryDao getUserDao() {
        // The volatile field lets this unlocked read skip the lock once it is set. The second
        // check inside the lock stops two threads from each creating an instance.
        if (authDao != null) {
            return authDao;
        } else {
            synchronized(this) {
                if(authDao == null) {
                    authDao = new UserHistoryDaoImpl(this);
                }
                return authDao;
            }
        }
    }
}
