/*
 * Deletes a batch of ImgUseUploadRecordingBean rows by id as one Callable for a coroutine runner.
 * All the deletes share one transaction, so if any of them throws, none is kept. An empty array
 * commits an empty transaction.
 */
package app.db.dao;

import com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class ImgUseUploadDeleteTask implements Callable<Unit> {

    public final ImgUseUploadDaoImpl dao;
    public final ImgUseUploadRecordingBean[] beans;

    public ImgUseUploadDeleteTask(ImgUseUploadDaoImpl dao, ImgUseUploadRecordingBean[] beans) {
        this.dao = dao;
        this.beans = beans;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            // Binds and deletes each bean on one shared statement, released afterwards.
            dao.deletionAdapter.handleMultiple(beans);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }


}
