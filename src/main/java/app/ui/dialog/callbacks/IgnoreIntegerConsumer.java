/*
 * Drops every Integer it receives; MusicSelectItemClickListener passes INSTANCE as the onNext
 * handler so a download's Integer emissions are ignored.
 */
package app.ui.dialog.callbacks;

import io.reactivex.functions.Consumer;

public final class IgnoreIntegerConsumer<T> implements Consumer<Integer> {
    public static final IgnoreIntegerConsumer INSTANCE = new IgnoreIntegerConsumer();

    public IgnoreIntegerConsumer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Integer num) {
    }
}
