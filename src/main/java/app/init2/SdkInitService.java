/*
 * Declares one hook that initializes SDKs with an Android context.
 */
package app.init2;

import android.content.Context;

public interface SdkInitService {
    void init(Context context);
}
