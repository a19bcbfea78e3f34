package com.sysalor.faceplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the launcher does: the manifest's MAIN/LAUNCHER activity, then every activity the
 * screens start (results go back to the screen that asked), on Robolectric's clock.
 */
public final class AppRun {
    public final List<String> screens = new ArrayList<>();
    /** A started intent whose class is not in the build; the run stops there. */
    public Intent unbuilt;
    public Consumer<Activity> onScreen = a -> { };
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();

    public static Intent launcherIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(context, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private boolean open(ShadowActivity.IntentForResult started) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            unbuilt = started.intent;
            return false;
        }
        if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) c.get().finish();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started.intent).setup();
        stack.add(controller);
        requests.add(started);
        screens.add(type.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        onScreen.accept(controller.get());
        return true;
    }

    /** Follows started and finished screens once; false when nothing changed. */
    private boolean follow() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) return open(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) continue;
            ShadowActivity shadow = shadowOf(controller.get());
            ShadowActivity.IntentForResult request = requests.get(i);
            stack.remove(i);
            requests.remove(i);
            controller.pause().stop().destroy();
            if (request.requestCode >= 0 && i > 0) {
                shadowOf(stack.get(i - 1).get()).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            return true;
        }
        return false;
    }

    /** Starts the launcher activity and runs until the top screen satisfies done (or nothing is left to run). */
    public Activity start(Context context, Predicate<Activity> done) {
        // Robolectric creates no manifest providers: WorkManager starts as androidx.startup's provider starts it.
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
        open(new ShadowActivity.IntentForResult(launcherIntent(context), -1, null));
        return runUntil(done);
    }

    /**
     * Runs the main looper, jumping the clock to each next task (ad timeouts, delays) and letting the
     * app's background threads finish their work, until done holds for the top screen.
     */
    public Activity runUntil(Predicate<Activity> done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + 60_000_000_000L;
        while (System.nanoTime() < deadline && unbuilt == null) {
            looper.idle();
            if (follow()) continue;
            Activity top = top();
            if (top != null && done.test(top)) return top;
            if (looper.getNextScheduledTaskTime().toMillis() > 0) looper.runToNextTask();
            else Thread.onSpinWait();
        }
        return top();
    }
}
