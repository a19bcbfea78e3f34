/*
 * Process-wide mutable static settings, read and written directly with no synchronization.
 */
package googlepay.core;

public final class GooglePayState {

    public static boolean initialized = false;
    public static String sourceName = "";
    public static String sourceTag = "";
    public static boolean debugEnabled = false;
}
