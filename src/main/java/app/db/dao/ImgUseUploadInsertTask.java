/*
 * Upserts a batch of ImgUseUploadRecordingBean rows as one Callable. The whole array is written in
 * one transaction on the DAO's database, so a failure partway leaves none of the batch written.
 * Beans with id 0 receive new ids from the database.
 */
package app.db.dao;

import com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class ImgUseUploadInsertTask implements Callable<Unit> {

    public final ImgUseUploadDaoImpl dao;
    public final ImgUseUploadRecordingBean[] beans;

    public ImgUseUploadInsertTask(ImgUseUploadDaoImpl dao, ImgUseUploadRecordingBean[] beans) {
        this.dao = dao;
        this.beans = beans;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            // Binds and inserts each bean on one shared statement, released afterwards.
            dao.insertionAdapter.insert(beans);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }


}
