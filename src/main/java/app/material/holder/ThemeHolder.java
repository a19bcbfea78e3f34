/*
 * Keeps one lazily created ThemeHolder, reached through Companion.getInstance. That method returns
 * an existing instance without locking, and otherwise creates one while holding the Companion's
 * monitor.
 */
package app.material.holder;

public final class ThemeHolder {

    public static ThemeHolder instance;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final ThemeHolder getInstance() {
            ThemeHolder holder = ThemeHolder.instance;
            if (holder == null) {
                synchronized (this) {
                    // Read again under the lock, so a thread that waited here does not create a
                    // second holder.
                    holder = ThemeHolder.instance;
                    if (holder == null) {
                        holder = new ThemeHolder();
                        ThemeHolder.instance = holder;
                    }
                }
            }
            return holder;
        }
    }
}
