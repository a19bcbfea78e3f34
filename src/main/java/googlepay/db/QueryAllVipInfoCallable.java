package googlepay.db;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import u.z.k;
import u.z.r.b;

public class QueryAllVipInfoCallable implements Callable<List<GooglePayVipInfoBean>> {
    public final k query;
    public final GooglePayVipDaoImpl dao;

    public QueryAllVipInfoCallable(GooglePayVipDaoImpl dao, k roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public List<GooglePayVipInfoBean> call() throws Exception {
        Cursor cursor = b.b(this.dao.database, this.query, false, null);
        try {
            int productIdIndex = MediaSessionCompat.R(cursor, "product_id");
            int productTypeIndex = MediaSessionCompat.R(cursor, "product_type");
            int orderIdIndex = MediaSessionCompat.R(cursor, "order_id");
            int purchaseTimeIndex = MediaSessionCompat.R(cursor, "purchase_time");
            int purchaseTokenIndex = MediaSessionCompat.R(cursor, "purchase_token");
            int vipStatusIndex = MediaSessionCompat.R(cursor, "vip_status");
            int holdTipsIndex = MediaSessionCompat.R(cursor, "has_show_account_hold_tips");
            int notificationTypeIndex = MediaSessionCompat.R(cursor, "notification_type");
            // Capacity is sized from the row count, so the list does not grow while it fills.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
                GooglePayVipInfoBean bean = new GooglePayVipInfoBean();
                bean.setProductId(cursor.getString(productIdIndex));
                bean.setProductType(cursor.getInt(productTypeIndex));
                bean.setOrderId(cursor.getString(orderIdIndex));
                bean.setPurchaseTime(cursor.getLong(purchaseTimeIndex));
                bean.setPurchaseToken(cursor.getString(purchaseTokenIndex));
                bean.setVipStatus(cursor.getInt(vipStatusIndex));
                // Any nonzero stored value reads as true.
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
