/*
 * RxJava Consumer that prints the stack trace of each received Throwable. Any other value fails
 * the cast.
 */
package app.material.guide;

import io.reactivex.functions.Consumer;

public final class ErrorPrinter implements Consumer {

    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    @Override
    public void accept(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
