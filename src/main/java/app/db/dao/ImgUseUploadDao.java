/*
 * Empty type that ImgUseUploadDaoImpl implements; the work is done through the implementation's
 * public adapters.
 */
package app.db.dao;

public interface ImgUseUploadDao {
}
