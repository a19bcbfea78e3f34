package ui.work.callbacks;

/**
 * Shared instance whose run does nothing, for callers that require an action.
 */
public final class EmptyAction implements w.a.a0.a {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override // w.a.a0.a
    public final void run() {
    }
}
