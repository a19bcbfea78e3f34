/*
 * Declares only a public static field of its own type, and nothing here assigns it.
 */
package app.shared.holder;

public class SharedHolder {

    public static SharedHolder instance;
}
