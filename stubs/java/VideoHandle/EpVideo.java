// Stand-in for EpMedia (not served here; it runs FFmpeg, a native library). No FFmpeg runs on a JVM:
// every edit reports onFailure, which the callers take as "keep the input".
package VideoHandle;

public final class EpVideo {
    public final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }
}
