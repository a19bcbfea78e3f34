package material.store;

/**
 * Declares nothing; the queries and inserts are on MaterialPackageDaoImpl.
 */
public interface MaterialPackageDao {
}
