/*
 * Holds one static, mutable Intent that callers share. It starts out empty.
 */
package app.share;

import android.content.Intent;

public final class IntentHolder {
    public static final IntentHolder NONE = null;
    public static Intent sharedIntent = new Intent();
}
