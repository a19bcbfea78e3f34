/*
 * An Action whose run does nothing; callers share the single INSTANCE.
 */
package app.settings.listeners;

public final class NoOpAction
        implements io.reactivex.functions.Action {

    public static final NoOpAction INSTANCE = new NoOpAction();


    @Override
    public final void run() {
    }
}
