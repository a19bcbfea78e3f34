/*
 * RxJava Action that logs a fixed debug message under a fixed Timber tag each time it runs.
 */
package app.material.guide;

import timber.log.Timber;

public final class DownloadDoneLogger implements io.reactivex.functions.Action {

    public static final DownloadDoneLogger INSTANCE = new DownloadDoneLogger();

    @Override
    public final void run() {
        Timber.tag("引导").d("下载完成");
    }
}
