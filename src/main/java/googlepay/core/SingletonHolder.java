/*
 * Creates the one ContextSingleton that ContextSingleton.INSTANCE then refers to.
 */
package googlepay.core;

public final class SingletonHolder {
    public static final SingletonHolder SELF = null;
    // 共享的 ContextSingleton 实例
    public static final ContextSingleton INSTANCE = new ContextSingleton(null);

}
