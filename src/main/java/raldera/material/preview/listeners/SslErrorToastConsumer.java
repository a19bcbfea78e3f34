/*
 * Handles errors from an RxJava stream by showing a long toast at the bottom of the screen, but
 * only when the error is an SSLException; any other value is ignored. INSTANCE is a single shared
 * instance with no state.
 */
package raldera.material.preview.listeners;

import com.sysalor.common.util.ToastUtil;
import com.hilyfux.gles.R;

import javax.net.ssl.SSLException;

import io.reactivex.functions.Consumer;

public final class SslErrorToastConsumer<T> implements Consumer {

    public static final SslErrorToastConsumer INSTANCE = new SslErrorToastConsumer();

    @Override
    public final void accept(Object obj) {
        if (obj instanceof SSLException) {
            ToastUtil.longBottom((int) R.string.p191);
        }
    }

}
