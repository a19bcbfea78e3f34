/*
 * Holds two app-wide LiveData booleans, one starting false and one starting true, that any code
 * can observe or set.
 */
package app.share;

import androidx.lifecycle.MutableLiveData;

public final class ShareFlags {
    public static final ShareFlags INSTANCE = new ShareFlags();
    public static MutableLiveData<Boolean> disabledFlag = new MutableLiveData<>(Boolean.valueOf(false));
    public static MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>(Boolean.valueOf(true));
}
