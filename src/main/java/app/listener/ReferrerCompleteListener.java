/*
 * Completion callback for a Play services Task that yields a String. When the task succeeds with a
 * non-empty result, it reports that value as a pseudo user id through the statistics SDK's
 * install-referrer event.
 */
package app.listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal;

import kotlin.jvm.internal.Intrinsics;

public final class ReferrerCompleteListener<TResult> implements OnCompleteListener<String> {
    public static final ReferrerCompleteListener instance = new ReferrerCompleteListener<>();

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        try {
            if (task.isSuccessful()) {
                String result = task.getResult();
                boolean isEmpty = true;
                // A null result and an empty result both count as empty, so nothing is reported
                // for them, and failed tasks are skipped as well.
                if (!(result == null || result.length() == 0)) {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    String string = result;
                    Intrinsics.checkNotNullExpressionValue(string, "userPseudoId");
                    Intrinsics.checkNotNullParameter(string, "userPseudoId");
                    EnjoyStaInternal.getInstance().eventReportGpInstallReferrer(string);
                }
            }
        } catch (Throwable th) {
            // Any throwable, including one from the report call, is caught and printed, so the
            // callback never passes it on.
            th.printStackTrace();
        }
    }
}
