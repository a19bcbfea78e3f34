package com.sysalor.faceplus;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.sysalor.common.BaseContext;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The application. Callers reach it in several forms (getApp(), instance, holder, Companion...); each returns this
 * one object. The VIP state is kept here and mirrored into BaseContext for the libraries.
 */
public class App extends Application {
    public static App instance;
    public static App app;
    public static Holder holder;
    public static final Companion Companion = new Companion();

    private final MutableStateFlow<Boolean> vipState = StateFlowKt.MutableStateFlow(false);
    private boolean showSplash;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        app = this;
        holder = new Holder(this);
    }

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

    public boolean isVip() {
        return vipState.getValue();
    }

    public boolean getVip() {
        return isVip();
    }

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

    /** The application as a Context, for callers that hold it as one. */
    public static final class Holder extends ContextWrapper {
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

        public boolean isVip() {
            return instance.isVip();
        }

        public boolean getVip() {
            return instance.isVip();
        }
    }

    /** For Java callers written against a Kotlin companion. */
    public static final class Companion {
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
