/*
 * Maps the first row of a caller-supplied Room query to a GooglePayVipInfoBean, or returns null
 * when there are no rows. Unlike the other query callables here, call only closes the cursor, so
 * the same instance can run call more than once while the query stays held.
 */
package googlepay.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

public class QueryVipInfoFinalizeCallable implements Callable<GooglePayVipInfoBean> {
    public final RoomSQLiteQuery query;
    public final GooglePayVipDaoImpl dao;

    public QueryVipInfoFinalizeCallable(GooglePayVipDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public GooglePayVipInfoBean call() throws Exception {
        GooglePayVipInfoBean result;
        // The cursor comes straight from the database, with no copy and no cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_type");
            int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
            int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_time");
            int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_token");
            int vipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vip_status");
            int holdTipsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_show_account_hold_tips");
            int notificationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification_type");
            // An empty result leaves moveToFirst false and yields null; any extra rows are
            // ignored.
            if (cursor.moveToFirst()) {
                GooglePayVipInfoBean bean = new GooglePayVipInfoBean();
                bean.setProductId(cursor.getString(productIdIndex));
                bean.setProductType(cursor.getInt(productTypeIndex));
                bean.setOrderId(cursor.getString(orderIdIndex));
                bean.setPurchaseTime(cursor.getLong(purchaseTimeIndex));
                bean.setPurchaseToken(cursor.getString(purchaseTokenIndex));
                bean.setVipStatus(cursor.getInt(vipStatusIndex));
                bean.setHasShowAccountHoldTips(cursor.getInt(holdTipsIndex) != 0);
                bean.setNotificationType(cursor.getInt(notificationTypeIndex));
                result = bean;
            } else {
                result = null;
            }
            return result;
        } finally {
            // Only the cursor is closed here, so the query stays usable for later calls.
            cursor.close();
        }
    }

    // 查询在对象回收时才释放
    @Override
    public void finalize() {
        // Finalization runs on garbage collection at an unspecified time, and possibly never, so
        // this release is not tied to any call.
        this.query.release();
    }
}
