package googlepay.db;

import androidx.room.RoomDatabase;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.atomic.AtomicBoolean;

import u.b0.a.f.f;
import u.z.c;
import u.z.d;

public final class GooglePayVipDaoImpl implements GooglePayVipDao {

    public final RoomDatabase database;
    public final c<GooglePayVipInfoBean> deletionAdapter;
    public final d<GooglePayVipInfoBean> insertionAdapter;

    /**
     * Builds one insert adapter and one delete adapter, both bound to this database.
     */
    public GooglePayVipDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new d<GooglePayVipInfoBean>(roomDatabase) {
            @Override // u.z.d
            public String b() {
                // INSERT OR REPLACE makes a row with a conflicting key overwrite the stored row
                // instead of failing.
                return "INSERT OR REPLACE INTO `GooglePayVipInfoBean` (`product_id`,`product_type`,`order_id`,`purchase_time`,`purchase_token`,`vip_status`,`has_show_account_hold_tips`,`notification_type`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override // u.z.d
            public void d(f statement, GooglePayVipInfoBean entity) {
                GooglePayVipInfoBean bean = entity;
                if (bean.getProductId() == null) {
                    statement.c.bindNull(1);
                } else {
                    statement.c.bindString(1, bean.getProductId());
                }
                statement.c.bindLong(2, (long) bean.getProductType());
                if (bean.getOrderId() == null) {
                    statement.c.bindNull(3);
                } else {
                    statement.c.bindString(3, bean.getOrderId());
                }
                statement.c.bindLong(4, bean.getPurchaseTime());
                if (bean.getPurchaseToken() == null) {
                    statement.c.bindNull(5);
                } else {
                    statement.c.bindString(5, bean.getPurchaseToken());
                }
                statement.c.bindLong(6, (long) bean.getVipStatus());
                // Booleans are stored as 1 for true and 0 for false.
                statement.c.bindLong(7, bean.getHasShowAccountHoldTips() ? 1 : 0);
                statement.c.bindLong(8, (long) bean.getNotificationType());
            }
        };
        this.deletionAdapter = new c<GooglePayVipInfoBean>(roomDatabase) {
            @Override // u.z.c
            public String b() {
                return "DELETE FROM `GooglePayVipInfoBean` WHERE `product_id` = ?";
            }

            @Override // u.z.c
            public void d(f statement, GooglePayVipInfoBean entity) {
                GooglePayVipInfoBean bean = entity;
                // Deletion matches on product_id alone. A null id binds NULL, and "= NULL" never
                // matches, so nothing is deleted.
                if (bean.getProductId() == null) {
                    statement.c.bindNull(1);
                } else {
                    statement.c.bindString(1, bean.getProductId());
                }
            }
        };
        new AtomicBoolean(false);
    }
}
