/*
 * Wraps one FreePlanInfoBean upsert as a Callable that FreePlanDaoImpl.insert passes to Room's
 * coroutine runner. Its call method opens a transaction on the DAO's database, inserts through the
 * DAO's shared adapter and commits.
 */
package app.db.dao;

import com.sysalor.faceplus.db.bean.FreePlanInfoBean;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class FreePlanInsertTask implements Callable<Unit> {

    public final FreePlanDaoImpl dao;
    public final FreePlanInfoBean bean;
    public FreePlanInsertTask(FreePlanDaoImpl dao, FreePlanInfoBean bean) {
        this.dao = dao;
        this.bean = bean;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(bean);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
