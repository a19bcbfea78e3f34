/*
 * Holds the Room database and the prepared-statement adapters that the VIP record callables in
 * this package run against. The insertion adapter writes all eight columns with INSERT OR REPLACE,
 * so a row that conflicts with an existing one on a unique key replaces it instead of failing. The
 * deletion adapter removes rows by product_id. The callables reach these fields directly and
 * handle transactions themselves.
 */
package googlepay.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GooglePayVipDaoImpl implements GooglePayVipDao {

    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<GooglePayVipInfoBean> deletionAdapter;
    public final EntityInsertionAdapter<GooglePayVipInfoBean> insertionAdapter;

    public GooglePayVipDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<GooglePayVipInfoBean>(roomDatabase) {
            @Override
            public String createQuery() {
                // Placeholder positions 1 to 8 must match the bind indexes used in bind below, so
                // adding a column means changing both places.
                return "INSERT OR REPLACE INTO `GooglePayVipInfoBean` (`product_id`,`product_type`,`order_id`,`purchase_time`,`purchase_token`,`vip_status`,`has_show_account_hold_tips`,`notification_type`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GooglePayVipInfoBean entity) {
                GooglePayVipInfoBean bean = entity;
                // Nullable string fields are bound as SQL NULL explicitly, while numeric fields
                // are bound directly as longs.
                if (bean.getProductId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bean.getProductId());
                }
                statement.bindLong(2, (long) bean.getProductType());
                if (bean.getOrderId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bean.getOrderId());
                }
                statement.bindLong(4, bean.getPurchaseTime());
                if (bean.getPurchaseToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bean.getPurchaseToken());
                }
                statement.bindLong(6, (long) bean.getVipStatus());
                // The boolean is stored as 1 or 0, and the query callables read it back with
                // getInt != 0.
                statement.bindLong(7, bean.getHasShowAccountHoldTips() ? 1 : 0);
                statement.bindLong(8, (long) bean.getNotificationType());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GooglePayVipInfoBean>(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes every row whose product_id equals the bound value. A null product id
                // binds NULL, and = NULL matches no row in SQL.
                return "DELETE FROM `GooglePayVipInfoBean` WHERE `product_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GooglePayVipInfoBean entity) {
                GooglePayVipInfoBean bean = entity;
                if (bean.getProductId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bean.getProductId());
                }
            }
        };
        new AtomicBoolean(false);
    }
}
