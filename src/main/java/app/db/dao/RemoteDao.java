package app.db.dao;

/**
 * Declares nothing; RemoteDaoImpl exposes its operations directly.
 */
public interface RemoteDao {
}
