package app.db.dao;

/**
 * Declares nothing; getByInTime is called on AppDataDaoImpl directly.
 */
public interface AppDataDao {
}
