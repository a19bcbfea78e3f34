/*
 * Runs a caller-supplied Room query and maps every result row to a GooglePayVipInfoBean, returning
 * the beans in cursor order. The query must select all eight VIP columns by name, or
 * getColumnIndexOrThrow fails before any row is read. The finally block closes the cursor and
 * releases the query whether mapping succeeds or throws, so the query serves one call only.
 */
package googlepay.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class QueryAllVipInfoCallable implements Callable<List<GooglePayVipInfoBean>> {
    public final RoomSQLiteQuery query;
    public final GooglePayVipDaoImpl dao;

    public QueryAllVipInfoCallable(GooglePayVipDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public List<GooglePayVipInfoBean> call() throws Exception {
        // Passing false for the copy flag returns the database cursor directly instead of a copy,
        // and null passes no cancellation signal.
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
            // The list is presized to the row count; an empty result gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                GooglePayVipInfoBean bean = new GooglePayVipInfoBean();
                bean.setProductId(cursor.getString(productIdIndex));
                bean.setProductType(cursor.getInt(productTypeIndex));
                bean.setOrderId(cursor.getString(orderIdIndex));
                bean.setPurchaseTime(cursor.getLong(purchaseTimeIndex));
                bean.setPurchaseToken(cursor.getString(purchaseTokenIndex));
                bean.setVipStatus(cursor.getInt(vipStatusIndex));
                // The stored 1 or 0 becomes a boolean; any nonzero value reads as true.
                bean.setHasShowAccountHoldTips(cursor.getInt(holdTipsIndex) != 0);
                bean.setNotificationType(cursor.getInt(notificationTypeIndex));
                arrayList.add(bean);
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
