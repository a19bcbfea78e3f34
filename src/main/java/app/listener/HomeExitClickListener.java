/*
 * Handles the exit button by running the activity's default back behaviour and unregistering the
 * ad loader. It then posts ExitRunnable to the main looper so the process is killed 500 ms later.
 */
package app.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sysalor.ad.AdLoad;
import com.sysalor.faceplus.ui.activity.HomeActivity;

public final class HomeExitClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeExitClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.callSuperOnBackPressed();
        AdLoad.INSTANCE.unregister();
        new Handler(Looper.getMainLooper()).postDelayed(ExitRunnable.instance, 500L);
    }
}
