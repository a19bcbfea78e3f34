/*
 * Filters shared material change statuses by category and type, runs a callback for each status
 * that matches, and can post a normal status back to the shared repository afterwards. It is an
 * androidx Observer, so every value it observes reaches it through onChanged.
 */
package material.change;

import com.sysalor.material.data.local.MaterialLocalData;
import com.sysalor.material.service.MaterialCenterLocalDataRepository;
import com.sysalor.material.util.MaterialChangeStatus;

import androidx.lifecycle.Observer;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class MaterialChangeConsumer<T> implements Observer {
    public final MaterialLocalData localData;
    public final Integer[] categoryIds;
    public final Integer[] types;
    public final Function1 onChange;
    public final boolean notifyChange;

    public MaterialChangeConsumer(MaterialLocalData localData, Integer[] categoryIds, Integer[] types, Function1 onChange, boolean notifyChange) {
        this.localData = localData;
        this.categoryIds = categoryIds;
        this.types = types;
        this.onChange = onChange;
        this.notifyChange = notifyChange;
    }

    @Override
    public void onChanged(Object o) {
        MaterialChangeStatus status = (MaterialChangeStatus) o;
        // Both lookups compare with equals. With categoryIds {3, 5} and types {1}, a status of
        // category 5 and type 1 calls onChange with 1. A status of category 4 does nothing.
        if (status != null && ArraysKt.contains(categoryIds, status.getCategoryId()) && ArraysKt.contains(types, status.getType())) {
            onChange.invoke(status.getType());
            if (notifyChange) {
                // reset the shared change status once it has been handled
                MaterialCenterLocalDataRepository.Companion.getInstance()
                        .postMaterialChange(MaterialChangeStatus.Companion.NormalStatus());
            }
        }
    }
}
