/*
 * Process-wide holder for a Context. Its one instance is created in SingletonHolder and copied
 * into INSTANCE when this class is initialized.
 */
package googlepay.core;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContextSingleton {

    public static final ContextSingleton SELF = null;
    public static final ContextSingleton INSTANCE;
    public Context context;

    static {
        SingletonHolder holder = SingletonHolder.SELF;
        INSTANCE = SingletonHolder.INSTANCE;
    }

    public ContextSingleton(DefaultConstructorMarker marker) {
    }

}
