/*
 * Interface whose only member is a shared constant holder. That holder exposes a read-only list of
 * three image file suffixes: .png, .jpg and .webp.
 */
package app.material.suffix;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface SuffixChecker {

    SuffixConstants CONSTANTS = SuffixConstants.INSTANCE;

    final class SuffixConstants {

        public static final SuffixConstants INSTANCE = new SuffixConstants();

        public static final List<String> SUFFIXES = CollectionsKt.listOf(".png", ".jpg", ".webp");
    }
}
