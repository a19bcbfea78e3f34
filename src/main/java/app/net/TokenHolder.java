/*
 * Holds one process-wide mutable token, which starts out empty.
 */
package app.net;

public final class TokenHolder {
    public static String token = "";
}
