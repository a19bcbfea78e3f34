package app.material.guide;

import w.a.a0.g;

public final class DownloadProgressLogger implements g {

    public static final DownloadProgressLogger INSTANCE = new DownloadProgressLogger();

    /**
     * Logs each progress value under the guide tag. Input must be an Integer.
     */
    @Override
    public void accept(Object o) {
        Integer t = (Integer) o;
        g0.a.a.a("引导").b("下载进度:" + t);
    }
}
