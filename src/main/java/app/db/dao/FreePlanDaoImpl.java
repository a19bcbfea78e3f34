/*
 * Persists the plan row held by FreePlanInfoBean through Room. insert and getFreePlanInfo are
 * suspending: each builds a Callable (a FreePlanInsertTask or an inner query) and hands it, with
 * the caller's continuation, to CoroutinesRoom.execute, which runs it off the calling thread.
 * deleteAll instead runs synchronously in its own transaction. The insertion adapter and the
 * delete statement are built once in the constructor and shared by every call. update is the same
 * upsert as insert.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.faceplus.db.bean.FreePlanInfoBean;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FreePlanDaoImpl implements FreePlanDao
{
    public final RoomDatabase database;

    /**
     * FreePlanInsertTask reaches this through the public field and uses it inside the transaction
     * that task opens.
     */
    public final EntityInsertionAdapter<FreePlanInfoBean> insertionAdapter;

    /**
     * Compiled once and reused; every acquire must be paired with a release.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public FreePlanDaoImpl(RoomDatabase database)
    {
        super();

        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<FreePlanInfoBean>( database)
        {
            @Override
            public String createQuery()
            {
                // nullif turns a bound id of 0 into NULL, so a bean that has never been stored
                // does not get written as row 0 and the database supplies its key. Any other id
                // makes OR REPLACE overwrite the row that has that id.
                return "INSERT OR REPLACE INTO `FreePlanInfoBean` (`id`,`free_count`,`excitation_number`,`excitation_has_notify_users`,`use_count`,`is_week`,`plan_start_date`,`plan_end_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FreePlanInfoBean value)
            {
                statement.bindLong( 1, value.getId());
                statement.bindLong( 2, value.getFreeCount());
                statement.bindLong( 3, value.getExcitationNumber());
                // SQLite has no boolean type, so flags are stored as 1 or 0 and read back with
                // nonzero meaning true.
                statement.bindLong( 4,  value.getExcitationHasNotifyUsers()? 1L:0L);
                statement.bindLong( 5, value.getUseCount());
                statement.bindLong( 6,  value.isWeek()? 1L:0L);
                statement.bindLong( 7, value.getPlanStartDate());
                statement.bindLong( 8, value.getPlanEndDate());
            }
        };


        this.deleteAllStatement = new SharedSQLiteStatement( database)
        {
            @Override
            public String createQuery()
            {
                return "DELETE FROM freeplaninfobean";
            }
        };
    }





    public Object insert(FreePlanInfoBean freePlanInfoBean1, Continuation<? super Unit> continuation)
    {
        // The flag true sends the task to Room's transaction dispatcher. The returned Object is
        // either the result or the suspension marker, as with any suspending call seen from Java.
        return CoroutinesRoom.execute( this.database, true, new FreePlanInsertTask(this, freePlanInfoBean1), continuation);
    }

    /**
     * The bean carries the stored row's id, so the insert's REPLACE rewrites that row in place.
     */
    public Object update(FreePlanInfoBean freePlanInfoBean, Continuation<? super Unit> continuation)
    {
        return insert(freePlanInfoBean, continuation);
    }

    public void deleteAll()
    {
        // This method blocks, so it refuses to run inside a suspending Room transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Hands the shared statement back so the next deleteAll can reuse it.
            deleteAllStatement.release(statement);
        }
    }

    public Object getFreePlanInfo(Continuation<? super FreePlanInfoBean> continuation)
    {
        // The query is acquired on the calling thread but released inside the callable. Each call
        // therefore takes a fresh pooled query that lives until its read finishes.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from freeplaninfobean", 0);
        // false marks a plain read, which Room runs on its query dispatcher.
        return CoroutinesRoom.execute( this.database, false, new Callable<FreePlanInfoBean>() {

            @Override
            public FreePlanInfoBean call() throws Exception {

                Cursor _cursor = DBUtil.query( database, statement, false, null);

                FreePlanInfoBean result = null;

                try
                {
                    int idIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "id");
                    int freeCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "free_count");
                    int excitationNumberIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "excitation_number");
                    int excitationHasNotifyUsersIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "excitation_has_notify_users");
                    int useCountIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "use_count");
                    int isWeekIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "is_week");
                    int planStartDateIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "plan_start_date");
                    int planEndDateIndex = CursorUtil.getColumnIndexOrThrow( _cursor, "plan_end_date");

                    // With no ORDER BY, the row taken is whichever one SQLite returns first; an
                    // empty table gives null.
                    if ( _cursor.moveToFirst())
                    {
                        FreePlanInfoBean bean = new FreePlanInfoBean();


                        // The id read here is the one update must carry in order to overwrite this
                        // row.
                        bean.setId( _cursor.getInt(idIndex));
                        bean.setFreeCount( _cursor.getInt(freeCountIndex));

                        bean.setExcitationNumber( _cursor.getInt(excitationNumberIndex));
                        bean.setExcitationHasNotifyUsers( _cursor.getInt(excitationHasNotifyUsersIndex) != 0);
                        bean.setUseCount( _cursor.getInt(useCountIndex));
                        boolean isWeek = _cursor.getInt(isWeekIndex) != 0;
                        bean.setWeek(isWeek);
                        bean.setPlanStartDate( _cursor.getLong(planStartDateIndex));
                        bean.setPlanEndDate( _cursor.getLong(planEndDateIndex));
                        result = bean;
                    }

                    return result;
                }
                finally
                {
                    _cursor.close();
                    statement.release();
                }
            }
        }, continuation);

    }
}
