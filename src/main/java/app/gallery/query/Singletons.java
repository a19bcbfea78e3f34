/*
 * Holds a static instance field and a static Placeholder object whose constructor ignores its
 * marker argument.
 */
package app.gallery.query;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Singletons {

    public static Singletons instance;
    public static final Placeholder placeholder = new Placeholder(null);

    public static final class Placeholder {
        public Placeholder(DefaultConstructorMarker marker) {
        }
    }
}
