// Stand-in for EpMedia (not served here; its FFmpeg is a native Android library): EpEditor runs the ffmpeg
// executable of the served org.bytedeco:ffmpeg.
package VideoHandle;

public final class EpVideo {
    public final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }
}
