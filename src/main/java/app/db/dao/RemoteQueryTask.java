/*
 * Reads every row of a given RemoteBean query into a list, one bean per row, in cursor order. The
 * query must select remote_key and remote_value by name. call closes the cursor and releases the
 * query, so each task serves one call, and RemoteDaoImpl.getAll builds a new task each time.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.remote.RemoteBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RemoteQueryTask implements Callable<List<RemoteBean>> {

    public final RemoteDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public RemoteQueryTask(RemoteDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<RemoteBean> call() throws Exception {

        Cursor _cursor = DBUtil.query( dao.database, statement, false, null);

        List<RemoteBean> beans;
        try
        {
            int remoteKeyIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "remote_key");
            int remoteValueIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "remote_value");
            beans = new ArrayList<>(_cursor.getCount());

            while ( _cursor.moveToNext())
            {
                String key = _cursor.getString(remoteKeyIndex);
                String value = _cursor.getString(remoteValueIndex);

                // The RemoteBean constructor rejects null, so a row with a NULL key or value makes
                // call throw; the finally block still closes the cursor and releases the query.
                RemoteBean iBean = new RemoteBean(key, value);
                beans.add(iBean);

            }
            return beans;
        }
        finally {
            _cursor.close();
            statement.release();
        }
    }

}
