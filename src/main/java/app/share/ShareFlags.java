package app.share;

import u.q.t_2;

public final class ShareFlags {
    public static final ShareFlags INSTANCE = new ShareFlags();
    /**
     * Starts false; the holder below starts true. Both are shared mutable statics.
     */
    public static t_2<Boolean> disabledFlag = new t_2<>(Boolean.valueOf(false));
    public static t_2<Boolean> enabledFlag = new t_2<>(Boolean.valueOf(true));
}
