package com.sysalor.faceplus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import stubserver.StubServer;

/**
 * The start command (see README): the stand-in server, then the app from its launcher intent until Home
 * shows, agreeing to privacy and closing the guide on the way. Prints each screen and saves a screenshot
 * of it under target/screens. Not a *Test, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        System.setProperty("faceplay.server", StubServer.start(0));
        File dir = new File("target/screens");
        dir.mkdirs();
        AppRun run = new AppRun();
        run.onScreen = activity -> {
            System.out.println("screen " + run.screens.size() + ": " + activity.getClass().getName());
            save(activity, new File(dir, run.screens.size() + "-" + activity.getClass().getSimpleName() + ".png"));
        };
        Activity top = run.start(RuntimeEnvironment.getApplication(), StartApp::act);
        if (run.unbuilt != null) System.out.println("then starts (not in the build): " + run.unbuilt.getComponent().getClassName());
        System.out.println("screens: " + String.join(" -> ", run.screens) + "; on top: " + (top == null ? "none" : top.getClass().getSimpleName()));
        StubServer.stop();
    }

    /** What a user does on each screen before Home; true on Home. */
    public static boolean act(Activity activity) {
        if (activity.getClass().getSimpleName().equals("HomeActivity")) return true;
        if (!acted.add(activity)) return false;
        switch (activity.getClass().getSimpleName()) {
            case "PrivacyTipsActivity":
                activity.findViewById(R.id.switch_agree).performClick();
                activity.findViewById(R.id.tv_start).performClick();
                return false;
            case "GuideActivity":
                activity.findViewById(R.id.iv_close).performClick();
                return false;
            case "VipPropagandaActivity":
            case "VipFreeTrialActivity":
                activity.onBackPressed();
                return false;
            default:
                return false;
        }
    }

    /** Screens already acted on: each is acted on once while it waits for its next screen. */
    private static final Set<Activity> acted = Collections.newSetFromMap(new WeakHashMap<>());

    static void save(Activity activity, File file) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
