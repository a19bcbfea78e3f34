/*
 * Maps AppDataInfoBean rows, keyed by in_time, to and from SQLite through Room. The constructor
 * builds an insertion adapter that upserts a whole bean. getByInTime reads back at most one row
 * for a given in_time, as a blocking query on the calling thread. Both work on the single
 * RoomDatabase passed to the constructor.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.faceplus.db.bean.AppDataInfoBean;

public final class AppDataDaoImpl implements AppDataDao {
    public final RoomDatabase database;

    /**
     * Reused for every upsert: its compiled statement comes from createQuery and is filled by
     * bind.
     */
    public final EntityInsertionAdapter<AppDataInfoBean> insertionAdapter;


    public AppDataDaoImpl(RoomDatabase database)
    {
        super();

        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<AppDataInfoBean>( database)
        {
            @Override
            public String createQuery()
            {
                // OR REPLACE makes an insert that clashes with a stored key overwrite that row
                // instead of failing. The six placeholders match bind indexes 1 to 6 below.
                return "INSERT OR REPLACE INTO `AppDataInfoBean` (`in_time`,`number_of_entries`,`show_interstitial_count`,`show_native_count`,`show_banner_ad_count`,`show_free_trial_count`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppDataInfoBean value)
            {
                statement.bindLong( 1, value.getInTime());
                statement.bindLong( 2, value.getNumber_of_entries());
                // The counters are int in the bean and are widened to long, because bindLong is
                // the only integer bind the statement offers.
                statement.bindLong( 3,  (long)value.getShowInterstitialCount());
                statement.bindLong( 4,  (long)value.getShowNativeCount());
                statement.bindLong( 5,  (long)value.getShowBannerAdCount());
                statement.bindLong( 6,  (long)value.getShowFreeTrialCount());
            }
        };

    }




    public AppDataInfoBean getByInTime(long inTime)
    {
        AppDataInfoBean result = null;
        RoomSQLiteQuery statement = null;
        RoomDatabase database = null;

        // Takes a pooled query sized for one argument; it must go back to the pool with release,
        // which the finally block does.
        statement = RoomSQLiteQuery.acquire("SELECT * FROM appdatainfobean WHERE in_time=?", 1);

        statement.bindLong( 1, inTime);

        database = this.database;
        // Fails fast when called inside a suspending Room transaction, which a blocking DAO method
        // must not join.
        database.assertNotSuspendingTransaction();

        database = this.database;

        Cursor _cursor = DBUtil.query( database, statement, false, null);

        try
        {
            // Indexes are looked up by column name, so the column order in the table does not
            // matter; a missing column throws here.
            int inTimeIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "in_time");
            int numberOfEntriesIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "number_of_entries");
            int showInterstitialCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "show_interstitial_count");
            int showNativeCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "show_native_count");
            int showBannerAdCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "show_banner_ad_count");
            int showFreeTrialCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "show_free_trial_count");

            AppDataInfoBean bean = null;
            // Only the first row is read, and no match returns null. Example: with rows for
            // in_time 100 and 200, an argument of 300 yields null.
            if ( _cursor.moveToFirst()) {
                bean = new AppDataInfoBean();

                bean.setInTime( _cursor.getLong(inTimeIndex));
                bean.setNumber_of_entries( _cursor.getInt(numberOfEntriesIndex));
                bean.setShowInterstitialCount( _cursor.getInt(showInterstitialCountIndex));
                bean.setShowNativeCount( _cursor.getInt(showNativeCountIndex));
                bean.setShowBannerAdCount( _cursor.getInt(showBannerAdCountIndex));
                bean.setShowFreeTrialCount( _cursor.getInt(showFreeTrialCountIndex));
                result = bean;
            }
        }
        finally {
            // The cursor closes before the query goes back to the pool, and both steps run even
            // when the mapping throws.
            _cursor.close();
            statement.release();
        }
        return result;


    }
}
