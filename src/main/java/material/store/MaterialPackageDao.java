/*
 * Storage contract for material package rows: batch insert and delete, a live query by categories,
 * a lookup by theme id, and a paged, filtered query.
 */
package material.store;

import androidx.lifecycle.LiveData;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.List;

/**
 * Written by hand in MaterialPackageDaoImpl.
 */
public interface MaterialPackageDao {
    void insertAll(List<MaterialPackageBean> packageBeans);

    LiveData<List<MaterialPackageBean>> findByCategoryIds(List<Integer> categoryIds);

    List<MaterialPackageBean> findByThemeId(String themeId);

    /**
     * offset counts the rows to skip, and limit caps the page size.
     */
    List<MaterialPackageBean> findPage(List<Integer> categoryIds, List<Integer> adLocks, int offset, int limit);

    void delete(List<MaterialPackageBean> packageBeans);
}
