/*
 * Reads the first row of the query it is given and maps it to a FreePlanInfoBean, or returns null
 * when the query yields no row. The DAO and the query come in through the constructor, and call
 * runs the query against the DAO's database. The query must therefore be fully bound beforehand.
 * Because call never releases the query, call can run more than once on the same task.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.faceplus.db.bean.FreePlanInfoBean;

import java.util.concurrent.Callable;

public class FreePlanQueryTask implements Callable<FreePlanInfoBean> {

    public final FreePlanDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FreePlanQueryTask(FreePlanDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public FreePlanInfoBean call() throws Exception {
        Cursor _cursor = DBUtil.query( this.dao.database, this.statement, false, null);

        FreePlanInfoBean result = null;

        try
        {
            // All eight columns are required by name; a query that selects fewer makes this throw
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "id");
            int freeCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "free_count");
            int excitationNumberIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "excitation_number");
            int excitationHasNotifyUsersIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "excitation_has_notify_users");
            int useCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "use_count");
            int isWeekIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "is_week");
            int planStartDateIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "plan_start_date");
            int planEndDateIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "plan_end_date");

            // Only the first row is mapped; any further rows are ignored.
            if ( _cursor.moveToFirst())
            {
                FreePlanInfoBean bean = new FreePlanInfoBean();

                bean.setId( _cursor.getInt(idIndex));
                bean.setFreeCount( _cursor.getInt(freeCountIndex));
                bean.setExcitationNumber( _cursor.getInt(excitationNumberIndex));
                // Any stored integer other than 0 counts as true, so both 1 and 2 map to true.
                bean.setExcitationHasNotifyUsers( _cursor.getInt(excitationHasNotifyUsersIndex) != 0);
                bean.setUseCount( _cursor.getInt(useCountIndex));

                boolean isWeek = _cursor.getInt(isWeekIndex) != 0;
                bean.setWeek( isWeek);

                bean.setPlanStartDate( _cursor.getLong(planStartDateIndex));
                bean.setPlanEndDate( _cursor.getLong(planEndDateIndex));
                result = bean;
            }

            return result;
        }
        finally
        {
            // Only the cursor closes here; the query stays acquired for the next call.
            _cursor.close();
        }
    }

    // The query is kept for repeated calls and released only when this task is collected.
    @Override
    public void finalize() {
        statement.release();
    }
}
