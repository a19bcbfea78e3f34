package app.share;

import androidx.fragment.app.FragmentActivity;

import com.sysalor.faceplus.util.KtExpansionKt$requestAllPermission$1;
import com.sysalor.faceplus.util.KtExpansionKt$requestAllPermission$2;
import com.sysalor.faceplus.util.KtExpansionKt$requestAllPermission$3;
import com.sysalor.faceplus.util.KtExpansionKt$requestAllPermission$4;
import com.sysalor.faceplus.util.KtExpansionKt$requestAllPermission$5;

import app.callback.ResultListener;

import i.n.a.e;
import i.n.a.i_2;

import io.reactivex.internal.functions.Functions;

import u.e0.u_2;

public final class PermissionKt {
    /**
     * Mask bits stand in for default arguments. Bit 2 replaces granted with a default. Bit 4
     * passes a default gallery action; otherwise null is passed.
     */
    public static void requestAllPermission(FragmentActivity fragmentActivity, String permission, z.s.a.a granted, z.s.a.a galleryAction, int mask) {
        if ((mask & 2) != 0) {
            granted = KtExpansionKt$requestAllPermission$1.INSTANCE;
        }
        KtExpansionKt$requestAllPermission$2 defaultGalleryAction;
        if ((mask & 4) != 0) {
            defaultGalleryAction = KtExpansionKt$requestAllPermission$2.INSTANCE;
        } else {
            defaultGalleryAction = null;
        }
        // Three outcomes: granted, rationale, and denied. The rationale and denied handlers
        // receive the activity and permission so they can act again.
        hasPermission(fragmentActivity, permission, new KtExpansionKt$requestAllPermission$3(granted), new KtExpansionKt$requestAllPermission$4(fragmentActivity, permission, granted, defaultGalleryAction), new KtExpansionKt$requestAllPermission$5(fragmentActivity, permission));
    }

    public static final void hasPermission(FragmentActivity fragmentActivity, String permission, z.s.a.a<z.m> granted, z.s.a.a<z.m> rationale, z.s.a.a<z.m> denied) {
        // Already held: granted runs at once and no request is made.
        if (new i_2(fragmentActivity).a(permission)) {
            granted.invoke();
        } else {
            // Exactly one callback runs per result. A grant takes precedence over the rationale
            // check.
            ResultListener listener = new ResultListener() {
                @Override
                public final void onResult(e result) {
                    // b: granted, c: the rationale should be shown
                    if (result.b) {
                        granted.invoke();
                    } else if (result.c) {
                        rationale.invoke();
                    } else {
                        denied.invoke();
                    }
                }
            };
            // Requests the permission and hands the result to the listener; errors are ignored.
            u_2.c0(permission, fragmentActivity).p(new PermissionConsumer<>(listener), ErrorConsumer.INSTANCE, Functions.c, Functions.d);
        }
    }
}
