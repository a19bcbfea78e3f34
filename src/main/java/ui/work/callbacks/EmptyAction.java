/*
 * RxJava Action that does nothing, shared as the single INSTANCE.
 */
package ui.work.callbacks;

public final class EmptyAction implements io.reactivex.functions.Action {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final void run() {
    }
}
