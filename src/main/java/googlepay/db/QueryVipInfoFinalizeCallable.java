package googlepay.db;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.Callable;

import u.z.k;
import u.z.r.b;

public class QueryVipInfoFinalizeCallable implements Callable<GooglePayVipInfoBean> {
    public final k query;
    public final GooglePayVipDaoImpl dao;

    public QueryVipInfoFinalizeCallable(GooglePayVipDaoImpl dao, k roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public GooglePayVipInfoBean call() throws Exception {
        GooglePayVipInfoBean result;
        Cursor cursor = b.b(this.dao.database, this.query, false, null);
        try {
            // Column positions are found by name before the first row is read.
            int productIdIndex = MediaSessionCompat.R(cursor, "product_id");
            int productTypeIndex = MediaSessionCompat.R(cursor, "product_type");
            int orderIdIndex = MediaSessionCompat.R(cursor, "order_id");
            int purchaseTimeIndex = MediaSessionCompat.R(cursor, "purchase_time");
            int purchaseTokenIndex = MediaSessionCompat.R(cursor, "purchase_token");
            int vipStatusIndex = MediaSessionCompat.R(cursor, "vip_status");
            int holdTipsIndex = MediaSessionCompat.R(cursor, "has_show_account_hold_tips");
            int notificationTypeIndex = MediaSessionCompat.R(cursor, "notification_type");
            if (cursor.moveToFirst()) {
                GooglePayVipInfoBean bean = new GooglePayVipInfoBean();
                bean.setProductId(cursor.getString(productIdIndex));
                bean.setProductType(cursor.getInt(productTypeIndex));
                bean.setOrderId(cursor.getString(orderIdIndex));
                bean.setPurchaseTime(cursor.getLong(purchaseTimeIndex));
                bean.setPurchaseToken(cursor.getString(purchaseTokenIndex));
                bean.setVipStatus(cursor.getInt(vipStatusIndex));
                // A nonzero integer is read as true.
                bean.setHasShowAccountHoldTips(cursor.getInt(holdTipsIndex) != 0);
                bean.setNotificationType(cursor.getInt(notificationTypeIndex));
                result = bean;
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    // 查询在对象回收时才释放
    @Override
    public void finalize() {
        this.query.release();
    }
}
