package app.material.guide;

public final class DownloadDoneLogger implements w.a.a0.a {

    public static final DownloadDoneLogger INSTANCE = new DownloadDoneLogger();

    /**
     * Logs a completion message under the guide tag and takes no input.
     */
    @Override
    public final void run() {
        g0.a.a.a("引导").b("下载完成");
    }
}
