// Stand-in for EpMedia (not served here; it runs FFmpeg, a native library). No FFmpeg runs on a JVM:
// every edit reports onFailure, which the callers take as "keep the input".
package VideoHandle;

import android.content.Context;

import java.util.List;

public final class EpEditor {
    public enum Format { MP3, MP4 }

    public static final class OutputOption {
        public final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public static void demuxer(String inputPath, String outputPath, Format format, OnEditorListener listener) {
        listener.onFailure();
    }

    public static void mergeByLc(Context context, List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        listener.onFailure();
    }

    public static void music(String videoPath, String musicPath, String outputPath, float videoVolume,
                             float musicVolume, OnEditorListener listener) {
        listener.onFailure();
    }
}
