/*
 * RxJava Consumer that logs each received value as a debug message under a fixed Timber tag. A
 * value that is not an Integer fails the cast.
 */
package app.material.guide;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

public final class DownloadProgressLogger implements Consumer {

    public static final DownloadProgressLogger INSTANCE = new DownloadProgressLogger();

    @Override
    public void accept(Object o) {
        Integer t = (Integer) o;
        Timber.tag("引导").d("下载进度:" + t);
    }
}
