package app.db.dao;

import com.sysalor.faceplus.db.bean.FreePlanInfoBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The single-plan table: suspending reads and writes, and a blocking clear.
 */
public interface FreePlanDao {

    Object insert(FreePlanInfoBean freePlanInfoBean, Continuation<? super Unit> continuation);

    Object update(FreePlanInfoBean freePlanInfoBean, Continuation<? super Unit> continuation);

    Object getFreePlanInfo(Continuation<? super FreePlanInfoBean> continuation);

    void deleteAll();
}
