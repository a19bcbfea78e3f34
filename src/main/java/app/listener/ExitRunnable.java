/*
 * Ends the whole process with status zero when run, through one shared instance.
 */
package app.listener;

public final class ExitRunnable implements Runnable {
    public static final ExitRunnable instance = new ExitRunnable();

    @Override
    public final void run() {
        System.exit(0);
    }
}
