package app.material.guide;

import w.a.a0.g;

public final class ErrorPrinter implements g {

    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    /**
     * Prints the stack trace of each received Throwable. Nothing is rethrown.
     */
    @Override
    public void accept(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
