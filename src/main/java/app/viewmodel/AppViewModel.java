package app.viewmodel;

import android.app.Application;

import u.q.a;

/**
 * Holds no state of its own; it only passes the Application to its superclass.
 */
public final class AppViewModel extends a {
    public AppViewModel(Application application) {
        super(application);
    }
}
