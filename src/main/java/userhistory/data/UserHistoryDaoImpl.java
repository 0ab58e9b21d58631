/*
 * Stores and reads UserEntity rows in the SQLite table usersHistory through Room. The constructor
 * prepares reusable statements once. Each call then binds its arguments, runs on the calling
 * thread and frees what it acquired in a finally block. Reads take a pooled RoomSQLiteQuery and
 * map each row's seven columns into a UserEntity by looked-up column index. Writes run inside a
 * database transaction that commits only when the statement finishes without throwing.
 */
package userhistory.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvanix.domain.auth.local.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserHistoryDaoImpl implements UserHistoryDao {

    private final RoomDatabase database;

    /**
     * Compiles the insert-or-replace statement and binds an entity's fields into it; only
     * insertUser uses it.
     */
    private final EntityInsertionAdapter<UserEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteUserIdStatement;

    private final SharedSQLiteStatement deleteSessionStatement;

    /**
     * Used by deleteByToken, which acquires it, binds one argument and releases it on every call.
     */
    private final SharedSQLiteStatement deleteTokenStatement;

    public UserHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        // The column order in the query fixes the bind positions below: 1 userid, 2 username, 3
        // email, 4 imageurl, 5 lastlogindate, 6 sessionId, 7 token.
        insertionAdapter = new EntityInsertionAdapter<UserEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that collides with the new one
                // on a uniqueness constraint and then insert the new row. Saving a colliding user
                // therefore overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `usersHistory` (`userid`,`username`,`email`,`imageurl`,`lastlogindate`,`sessionId`,`token`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserEntity entity) {
                // Each string field is checked for null and bound as SQL NULL rather than passed
                // to bindString.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUsername());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getEmail());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImageUrl());
                }
                // The login date has no null branch; it is always bound as a 64-bit integer.
                statement.bindLong(5, entity.getLastLoginDate());
                if (entity.getSessionId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSessionId());
                }
                if (entity.getToken() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getToken());
                }
            }
        };
        // A SharedSQLiteStatement compiles its query on first acquire and hands the same compiled
        // statement back whenever it is not already in use.
        deleteUserIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM usersHistory WHERE userid=?";
            }
        };
        deleteSessionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM usersHistory WHERE sessionId=?";
            }
        };
        deleteTokenStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM usersHistory WHERE token=?";
            }
        };
    }

    /**
     * Returns an empty list because every column maps to a String or a long, so no type converters
     * are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override

    public UserEntity findUserById(String userId) {
        // Only the first matching row is read below. The query has no ORDER BY, so if several rows
        // shared a userid, this code does not fix which one comes back.
        final String _sql = "SELECT * FROM usersHistory WHERE userid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, and in SQL `userid = NULL` is never true. The lookup then
        // finds no row and returns null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // The query runs blocking on the calling thread; Room throws here if the caller is inside
        // a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The cursor is read directly rather than copied first, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on the column order of
            // SELECT *. A renamed or dropped column makes this throw before any row is read.
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
            final int _cursorIndexOfLastlogindate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlogindate");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            // Stays null when the cursor has no row, which is how a missing user is reported to
            // the caller.
            UserEntity _result = null;
            if (_cursor.moveToFirst()) {
                final String _tmpUserid;
                if (_cursor.isNull(_cursorIndexOfUserid)) {
                    _tmpUserid = null;
                } else {
                    _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpImageurl;
                if (_cursor.isNull(_cursorIndexOfImageurl)) {
                    _tmpImageurl = null;
                } else {
                    _tmpImageurl = _cursor.getString(_cursorIndexOfImageurl);
                }
                final long _tmpLastlogindate;
                // Read with getLong and no isNull check, unlike the string columns.
                _tmpLastlogindate = _cursor.getLong(_cursorIndexOfLastlogindate);
                final String _tmpSessionId;
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _tmpSessionId = null;
                } else {
                    _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _result = new UserEntity(_tmpUserid, _tmpUsername, _tmpEmail, _tmpImageurl, _tmpLastlogindate, _tmpSessionId, _tmpToken);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override

    public List<UserEntity> getAllUsers() {
        final String _sql = "SELECT * FROM usersHistory";
        // Zero bind arguments and no ORDER BY, so the list order is whatever SQLite returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
            final int _cursorIndexOfLastlogindate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlogindate");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserEntity _item;
                final String _tmpUserid;
                if (_cursor.isNull(_cursorIndexOfUserid)) {
                    _tmpUserid = null;
                } else {
                    _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpImageurl;
                if (_cursor.isNull(_cursorIndexOfImageurl)) {
                    _tmpImageurl = null;
                } else {
                    _tmpImageurl = _cursor.getString(_cursorIndexOfImageurl);
                }
                final long _tmpLastlogindate;
                _tmpLastlogindate = _cursor.getLong(_cursorIndexOfLastlogindate);
                final String _tmpSessionId;
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _tmpSessionId = null;
                } else {
                    _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _item = new UserEntity(_tmpUserid, _tmpUsername, _tmpEmail, _tmpImageurl, _tmpLastlogindate, _tmpSessionId, _tmpToken);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertUser(UserEntity user) {
        // The transaction makes the insert all-or-nothing. setTransactionSuccessful is reached
        // only if insert returns; otherwise endTransaction rolls the write back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByToken(String token) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteTokenStatement.acquire();
        int _argIndex = 1;
        // A null token binds NULL, and `token = NULL` matches no row, so nothing is deleted.
        if (token == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, token);
        }
        database.beginTransaction();
        try {
            // Deletes every row carrying this token; the affected-row count it returns is
            // discarded.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally after endTransaction, so the shared statement is free for the
            // next caller even when the delete throws.
            deleteTokenStatement.release(_stmt);
        }
    }
}
