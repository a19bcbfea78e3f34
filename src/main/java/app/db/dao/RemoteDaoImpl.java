/*
 * Keeps RemoteBean key/value string pairs in one table through Room. The writes block: insert
 * upserts a whole list in one transaction, and deleteAll empties the table; both refuse to run
 * inside a suspending Room transaction. The reads suspend: getAll hands a RemoteQueryTask to
 * CoroutinesRoom and getRemoteValue hands it an inner Callable, and each releases its pooled query
 * when its read is done. The insertion adapter and the delete statement are created once and
 * shared by all calls.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.remote.RemoteBean;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class RemoteDaoImpl implements RemoteDao
{
    public final RoomDatabase database;

    public final EntityInsertionAdapter<RemoteBean> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;


    public RemoteDaoImpl(RoomDatabase database)
    {
        super();

        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<RemoteBean>( database)
        {
            @Override
            public String createQuery()
            {
                // OR REPLACE resolves any key clash by replacing the stored row instead of failing
                // the batch.
                return "INSERT OR REPLACE INTO `RemoteBean` (`remote_key`,`remote_value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RemoteBean value)
            {
                String remoteKey = value.remoteKey;

                // Null fields bind as SQL NULL rather than throwing. The constructor rejects
                // nulls, but the public fields can still be set to null later.
                if ( remoteKey == null) {
                    statement.bindNull( 1);
                } else {
                    statement.bindString( 1, (String)remoteKey);
                }

                String remoteValue = value.remoteValue;

                if ( remoteValue == null) {
                    statement.bindNull( 2);
                } else {
                    statement.bindString( 2, (String)remoteValue);
                }
            }
        };


        this.deleteAllStatement = new SharedSQLiteStatement( database)
        {
            @Override
            public String createQuery()
            {
                return "DELETE FROM RemoteBean";
            }
        };

    }


    public void deleteAll()
    {

        database.assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = deleteAllStatement.acquire();

        // A failed delete skips setTransactionSuccessful, so endTransaction rolls it back and the
        // table keeps its rows.
        database.beginTransaction();
        try {

            statement.executeUpdateDelete();

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();

            deleteAllStatement.release(statement);
        }
    }




    public void insert(List<RemoteBean> list)
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is written in one transaction, so a failing row undoes the rows
            // before it; an empty list writes nothing.
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public Object getAll(Continuation<? super List<RemoteBean>> continuation)
    {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM RemoteBean", 0);
        // The task, not this method, releases the query once its read finishes.
        return CoroutinesRoom.execute( database, false, new RemoteQueryTask(this, statement), continuation);
    }

    public Object getRemoteValue(String str, Continuation<? super String> continuation)
    {

        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT remote_value FROM RemoteBean WHERE remote_key =?", 1);

        // A null key binds NULL. Since remote_key = NULL is never true in SQL, the read then finds
        // no row and yields null.
        if ( str == null) statement.bindNull(1);
        else statement.bindString( 1, str);


        return CoroutinesRoom.execute( database, false, new Callable<String>() {

            @Override
            public String call() throws Exception {

                Cursor _cursor = DBUtil.query( database, statement, false, null);

                String remoteValue = null;


                try {

                    if ( _cursor.moveToFirst())
                    {
                        // Column 0 is remote_value, the only selected column. When several rows
                        // match, only the first returned counts; a missing key gives null.
                        remoteValue = _cursor.getString(0);
                    }
                    return remoteValue;
                }
                finally
                {
                    _cursor.close();
                    statement.release();
                }
            }
        }, continuation);

    }

}
