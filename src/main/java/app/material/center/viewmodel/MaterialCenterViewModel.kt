/*
 * The material center's ViewModel. One method watches the stored package table through Room's
 * invalidation tracker. The other starts a package download and delivers its progress on Android's
 * main thread.
 */
package app.material.center.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.sysalor.material.MaterialManager
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.util.download.Config
import com.sysalor.material.util.download.MaterialDownloadManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import material.store.MaterialDatabase

class MaterialCenterViewModel : ViewModel() {
    /** The stored package of themeId, or null while it is not downloaded; follows the table. */
    fun getMaterialByThemeId(themeId: String): LiveData<MaterialPackageBean?> =
        MaterialDatabase.getInstance(MaterialManager.instance.context).invalidationTracker
            .createLiveData(arrayOf("material_package_bean"), false) {
                // Room reruns this query whenever material_package_bean changes while the LiveData
                // is observed, and the false flag means it runs outside a transaction. firstOrNull
                // gives null when no stored row matches themeId.
                MaterialDbRepository.getInstance().queryPackageByThemeId(themeId).firstOrNull()
            }

    /** Progress 0..100 on the main thread. */
    fun downloadMaterial(bean: MaterialPackageBean): Observable<Int>? =
        MaterialDownloadManager.newBuilder().setConfig(Config()).setMaterialPackageBean(bean).startDownload()
            .observeOn(AndroidSchedulers.mainThread())
}
