/*
 * Deletes one stored VIP record, matched by product id, inside its own database transaction, using
 * the deletion adapter that GooglePayVipDaoImpl builds.
 */
package googlepay.db;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteVipInfoCallable implements Callable<Unit> {
    public final GooglePayVipInfoBean bean;
    public final GooglePayVipDaoImpl dao;

    public DeleteVipInfoCallable(GooglePayVipDaoImpl dao, GooglePayVipInfoBean googlePayVipInfoBean) {
        this.dao = dao;
        this.bean = googlePayVipInfoBean;
    }

    @Override
    public Unit call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the delete back.
            this.dao.deletionAdapter.handle(this.bean);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
