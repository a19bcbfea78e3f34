/*
 * Holds the Room adapters for ImgUseUploadRecordingBean rows, each an id and a recording date. One
 * adapter upserts beans and the other deletes them by id. The adapters are public because
 * ImgUseUploadInsertTask and ImgUseUploadDeleteTask drive them inside transactions those tasks
 * open on the same database.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean;

public final class ImgUseUploadDaoImpl implements ImgUseUploadDao
{
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ImgUseUploadRecordingBean> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<ImgUseUploadRecordingBean> deletionAdapter;

    public ImgUseUploadDaoImpl(RoomDatabase database)
    {
        super();

        this.database = database;


        this.insertionAdapter = new EntityInsertionAdapter<ImgUseUploadRecordingBean>( database) {
            @Override
            public String createQuery()
            {
                // nullif binds an id of 0 as NULL. Since the version 5 migration creates id as an
                // INTEGER primary key, SQLite then assigns the next rowid. A nonzero id replaces
                // the row with that id.
                return "INSERT OR REPLACE INTO `ImgUseUploadRecordingBean` (`id`,`recording_date`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImgUseUploadRecordingBean value)
            {
                statement.bindLong( 1, value.getId());
                statement.bindLong( 2, value.getRecordingDate());
            }
        };

        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ImgUseUploadRecordingBean>( database)
        {
            @Override
            public String createQuery()
            {
                // Only the id is bound, so a bean whose other fields differ still deletes the
                // stored row; an id with no row deletes nothing.
                return "DELETE FROM `ImgUseUploadRecordingBean` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImgUseUploadRecordingBean value)
            {
                statement.bindLong( 1, value.getId());
            }
        };

    }


}
