/*
 * Prints the stack trace of each Throwable it receives; the shared INSTANCE holds no state.
 */
package app.gallery.tabs;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T>
        implements Consumer {

    public static final ErrorLogger INSTANCE = new ErrorLogger();


    @Override
    public final void accept(Object it) {
        ((Throwable) it).printStackTrace();
    }
}
