/*
 * Maps every row of a given query into a list of ImgUseUploadRecordingBean, in cursor order. The
 * query must select id and recording_date and be bound before call runs. call releases the query
 * when it finishes, so each task instance serves one call.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ImgUseUploadQueryTask implements Callable<List<ImgUseUploadRecordingBean>> {

    public final ImgUseUploadDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ImgUseUploadQueryTask(ImgUseUploadDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<ImgUseUploadRecordingBean> call() throws Exception {

        Cursor _cursor = DBUtil.query( dao.database, statement, false, null);

        List<ImgUseUploadRecordingBean> beans;
        try
        {
            int idIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "id");
            int recordingDateIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "recording_date");

            // The list is sized from the row count up front; an empty result gives an empty list,
            // not null.
            beans = new ArrayList<>(_cursor.getCount());

            while ( _cursor.moveToNext())
            {
                ImgUseUploadRecordingBean iBean = new ImgUseUploadRecordingBean();

                iBean.setId( _cursor.getInt(idIndex));
                iBean.setRecordingDate( _cursor.getLong(recordingDateIndex));
                beans.add(iBean);

            }
            return beans;
        }
        finally {
            _cursor.close();
            // Releasing returns the query to the pool, so the task must not be called again
            // afterwards.
            statement.release();
        }
    }

}
