// Stand-in for EpMedia (not served here; its FFmpeg is a native Android library): EpEditor runs the ffmpeg
// executable of the served org.bytedeco:ffmpeg.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
