/*
 * Sets up the application process. onCreate first publishes this object through the static fields.
 * It then installs crash handling and an activity tracker, plants the log tree and starts each SDK
 * and library in a fixed order, and applies the saved language last. The static getters, the
 * Holder and the Companion all read the same instance field, so they return null until onCreate
 * has run. VIP status lives in a state flow that setVip also copies into BaseContext. showSplash
 * is switched on by the attribution callback.
 */
package com.sysalor.faceplus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.sysalor.common.BaseContext;
import com.sysalor.common.util.AppUtil;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.exception.manager.ExceptionManager;
import com.sysalor.common.util.LanguageUtil;
import com.sysalor.common.util.SPUtil;
import com.sysalor.component.util.AutoServiceUtil;
import com.sysalor.faceplus.init.AIServiceLibSdkInit;
import com.sysalor.faceswap.FaceSwapLib;
import com.sysalor.faceplus.init.AdSdkInit;
import com.sysalor.faceplus.init.ContextInit;
import com.sysalor.faceplus.init.MaterialLanguageChange;
import com.sysalor.material.MaterialManager;

import app.analytics2.FaceJoyAnalytics;
import app.analytics2.FirebaseAnalyticsEntity;
import app.init2.SdkInitService;
import app.share.ShareLogTree;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import timber.log.Timber;

/**
 * The application. Callers reach it in several forms (getApp(), instance, holder, Companion...); each returns this
 * one object. The VIP state is kept here and mirrored into BaseContext for the libraries.
 */
public class App extends Application {
    /**
     * Set in onCreate and read by every accessor below; it is null before then.
     */
    public static App instance;
    /**
     * The same object as instance, set at the same moment.
     */
    public static App app;
    /**
     * Created after instance is set, so its getters return this app.
     */
    public static Holder holder;
    public static final Companion Companion = new Companion();

    /**
     * Starts false on each launch and changes only through setVip; collectors of getVipState see
     * every change.
     */
    private final MutableStateFlow<Boolean> vipState = StateFlowKt.MutableStateFlow(false);
    /**
     * Stays false until the attribution callback in onCreate sets it.
     */
    private boolean showSplash;

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any init call, so code those calls run can already reach the app
        // through the static accessors.
        instance = this;
        app = this;
        holder = new Holder(this);
        // The crash handler re-enters the main loop and exits the process on a crash; under Robolectric
        // (FINGERPRINT "robolectric") that loop ends the test run, so there it is left out.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            ExceptionManager.Companion.getINSTANCE().initCrashHandler();
        }
        // This runs on every build, test runs included, unlike the crash handler above.
        ExceptionManager.Companion.getINSTANCE().handleSamsungSystemService(this);
        // Registered before the SDKs start, so the crash handler has the front activity from the
        // first resume onwards.
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        Timber.plant(new ShareLogTree());
        new ContextInit().initialize(this);
        new AdSdkInit().initialize(this);
        new AIServiceLibSdkInit().initialize(this);
        FaceSwapLib.INSTANCE.init(this, AppUtil.INSTANCE.getLanguageCountryUnderLine(this), "GOOGLEPLAY");
        MaterialManager.instance.init(this, new MaterialLanguageChange(), new FaceJoyAnalytics());
        // Null when no SdkInitService implementation is registered, and then this step is skipped.
        SdkInitService sdkInitService = AutoServiceUtil.load(SdkInitService.class);
        if (sdkInitService != null) {
            sdkInitService.init(this);
        }
        AnalyticsKt.getAnalyticsEntities().add(new FirebaseAnalyticsEntity());
        // The callback stores this install's AppsFlyer id in preferences and then marks the splash
        // as ready. start then launches the SDK with this context.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionData -> {
            SPUtil.setSP("SP_APPS_FLYER_REFERRER_CUSTOM_ID", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
            setShowSplash(true);
        }, this).start(this);
        // Applied last, once every library above has been set up.
        LanguageUtil.INSTANCE.updateApplicationLanguage(this);
    }

    /**
     * These static getters all return the same field and differ only in name.
     */
    public static App getApp() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static App get() {
        return instance;
    }

    public static App obtainApp() {
        return instance;
    }

    public static App getCxt() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    public static App getAppContext() {
        return instance;
    }

    public static App getGlobalViewModel() {
        return instance;
    }

    public static App getHolder() {
        return instance;
    }

    public static App getVipHolder() {
        return instance;
    }

    /**
     * Reads the flow's current value; getVip makes the same check.
     */
    public boolean isVip() {
        return vipState.getValue();
    }

    public boolean getVip() {
        return isVip();
    }

    /**
     * Updates the flow first and then BaseContext, so both hold the same value once this returns.
     */
    public void setVip(boolean vip) {
        vipState.setValue(vip);
        BaseContext.INSTANCE.setVip(vip);
    }

    public StateFlow<Boolean> getVipState() {
        return vipState;
    }

    /** True once the install attribution has answered; the free plan waits for it. */
    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    /** Keeps the crash handler's current activity: the one in front. */
    private static final class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // The crash handler's current activity becomes the one just resumed. It is not cleared
            // on pause or stop.
            ExceptionManager.Companion.getINSTANCE().setCurrentActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Each destroyed activity is passed, together with the app, to ExceptionManager's
            // Samsung leak handling.
            ExceptionManager.Companion.getINSTANCE().handleSamsungMemoryLeak(activity, instance);
        }

        /**
         * The remaining callbacks are left empty.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /** The application as a Context, for callers that hold it as one. */
    public static final class Holder extends ContextWrapper {
        /**
         * Wraps the given app as the base context. The getters below read the static instance,
         * which is the same object once onCreate has run.
         */
        Holder(App app) {
            super(app);
        }

        public App get() {
            return instance;
        }

        public App getApp() {
            return instance;
        }

        public App getInstance() {
            return instance;
        }

        public Context getContext() {
            return instance;
        }

        /**
         * Delegates to the app's flow, so it reflects setVip at once.
         */
        public boolean isVip() {
            return instance.isVip();
        }

        public boolean getVip() {
            return instance.isVip();
        }
    }

    /** For Java callers written against a Kotlin companion. */
    public static final class Companion {
        /**
         * Like the static getters, these return null before onCreate has run.
         */
        public App getApp() {
            return instance;
        }

        public App getAppContext() {
            return instance;
        }

        public App getContext() {
            return instance;
        }
    }
}
