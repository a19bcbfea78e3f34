/*
 * Produces one page of material packages as JSON for an RxJava Observable. On subscription it asks
 * the database repository for rows matching the category and ad-lock filters, serialises them with
 * Gson, emits that single string and completes.
 */
package material.change;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.data.local.MaterialLocalDataByNormal;
import com.sysalor.material.repositorys.material.MaterialDbRepository;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class PackageListOnSubscribe<T> implements ObservableOnSubscribe<String> {
    public final List<Integer> categoryIds;
    public final List<Integer> adLocks;
    public final int page;
    public final int pageSize;

    public PackageListOnSubscribe(List<Integer> categoryIds, List<Integer> adLocks, int page, int pageSize) {
        this.categoryIds = categoryIds;
        this.adLocks = adLocks;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> it) {
        MaterialLocalDataByNormal.getInstance();
        // page is 1-based, the query takes a row offset
        List<MaterialPackageBean> list = MaterialDbRepository.getInstance()
                .getMaterialPackageBeans(categoryIds, adLocks, (page - 1) * pageSize, pageSize);
        // With page 3 and pageSize 20 the offset is 40, so at most 20 rows after the first 40 are
        // emitted together as one JSON array string.
        it.onNext(new Gson().toJson(list));
        it.onComplete();
    }
}
