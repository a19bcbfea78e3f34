/*
 * Handles taps on the multi-type material center activity held in target. Mode 0 runs its back
 * handling, and mode 1 opens the material manager as a fragment inside the activity. The manager
 * gets the activity's list of manageable categories through its arguments bundle. It is put into
 * the detail container with slide animations and a back-stack entry, so a back press can return
 * from it. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sysalor.material.R;
import com.sysalor.material.ui.activity.MultipleTypeMaterialCenterActivity;
import com.sysalor.material.ui.fragment.MultipleTypeMaterialManagerFragment;

import java.util.ArrayList;

/**
 * 素材中心点击事件
 */
public final class MaterialCenterClickListener implements View.OnClickListener {

    /**
     * 模式
     * 0:点击返回
     * 1:点击打开多合一素材管理
     */
    public final int mode;

    /**
     * 目标
     */
    public final Object target;

    /**
     * @param mode   模式
     * @param target 目标
     */
    public MaterialCenterClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MultipleTypeMaterialCenterActivity activity1 = (MultipleTypeMaterialCenterActivity) target;

                activity1.onBackPressed();
                break;
            case 1:
                MultipleTypeMaterialCenterActivity activity2 = (MultipleTypeMaterialCenterActivity) target;

                // 进入多合一素材管理
                ArrayList<Integer> supportManageMaterialCategories = activity2.supportManageMaterialCategories;
                MultipleTypeMaterialManagerFragment multipleTypeMaterialManagerFragment = new MultipleTypeMaterialManagerFragment();
                Bundle bundle = new Bundle();
                // The category list is stored under the key "support_manage_material_categories".
                bundle.putIntegerArrayList("support_manage_material_categories", supportManageMaterialCategories);
                multipleTypeMaterialManagerFragment.setArguments(bundle);

                FragmentManager manager = activity2.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                // The enter animation slides in and the pop-exit animation slides out. Exit and
                // pop-enter are 0, so the fragment being replaced and the one returning are not
                // animated.
                transaction.setCustomAnimations(R.anim.material_slide_in, 0, 0, R.anim.material_slide_out);
                // replace removes whatever fragment sits in fl_detail_content and adds the manager
                // with the tag "singleFragment".
                transaction.replace(R.id.fl_detail_content, multipleTypeMaterialManagerFragment, "singleFragment");
                // The back-stack entry is named after the fragment's simple class name, so it can
                // also be popped by that name.
                transaction.addToBackStack(MultipleTypeMaterialManagerFragment.class.getSimpleName());
                // commit schedules the transaction to run later on the main thread rather than at
                // once.
                transaction.commit();
                break;
            default:
                throw null;
        }
    }
}
