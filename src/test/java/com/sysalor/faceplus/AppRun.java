package com.sysalor.faceplus;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the launcher does: the manifest's providers and MAIN/LAUNCHER activity, then every activity the
 * screens start (results go back to the screen that asked) and every service the app starts, on Robolectric's clock.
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

    /** Runs a service the app started, as the system does. */
    @SuppressWarnings("unchecked")
    private boolean run(Intent service) {
        try {
            Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
                    .create().startCommand(0, 1);
            return true;
        } catch (ClassNotFoundException e) {
            unbuilt = service;
            return false;
        }
    }

    /** Follows started and finished screens and started services once; false when nothing changed. */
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
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return service != null && run(service);
    }

    /** Starts the launcher activity and runs until the top screen satisfies done (or nothing is left to run). */
    @SuppressWarnings("unchecked")
    public Activity start(Context context, Predicate<Activity> done) {
        // Robolectric creates no manifest providers: they are created as the app's process starts on a device
        // (androidx.startup's starts WorkManager, Firebase's starts Messaging).
        try {
            for (ProviderInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
