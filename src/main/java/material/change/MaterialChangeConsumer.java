package material.change;

import com.sysalor.material.data.local.MaterialLocalData;
import com.sysalor.material.service.MaterialCenterLocalDataRepository;
import com.sysalor.material.util.MaterialChangeStatus;

import u.q.u_2;

import z.s.a.l;

/**
 * Reacts only to a status that passes both checks, one against categoryIds and one against types;
 * onChange then gets the status type.
 */
public final class MaterialChangeConsumer<T> implements u_2 {
    public final MaterialLocalData localData;
    public final Integer[] categoryIds;
    public final Integer[] types;
    public final l onChange;
    public final boolean notifyChange;

    public MaterialChangeConsumer(MaterialLocalData localData, Integer[] categoryIds, Integer[] types, l onChange, boolean notifyChange) {
        this.localData = localData;
        this.categoryIds = categoryIds;
        this.types = types;
        this.onChange = onChange;
        this.notifyChange = notifyChange;
    }

    @Override
    public void a(Object o) {
        // Anything other than a MaterialChangeStatus throws here. A null status is ignored.
        MaterialChangeStatus status = (MaterialChangeStatus) o;
        if (status != null && w.a.e0.a.H(categoryIds, status.getCategoryId()) && w.a.e0.a.H(types, status.getType())) {
            onChange.invoke(status.getType());
            // The reset is posted only after onChange returns.
            if (notifyChange) {
                // reset the shared change status once it has been handled
                MaterialCenterLocalDataRepository.Companion.getInstance()
                        .postMaterialChange(MaterialChangeStatus.Companion.NormalStatus());
            }
        }
    }
}
