/*
 * Implements SuffixChecker without adding members, so it carries only the interface's CONSTANTS.
 */
package app.material.suffix;

public final class AltSuffixChecker implements SuffixChecker {
}
