package app.db.dao;

import com.sysalor.faceplus.db.bean.AppDataInfoBean;

/**
 * Declares the blocking lookup; inserts go through AppDataDaoImpl's adapter directly.
 */
public interface AppDataDao {

    AppDataInfoBean getByInTime(long inTime);
}
