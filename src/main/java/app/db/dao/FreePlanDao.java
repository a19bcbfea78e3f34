package app.db.dao;

/**
 * Declares nothing; FreePlanDaoImpl exposes its operations directly.
 */
public interface FreePlanDao {
}
