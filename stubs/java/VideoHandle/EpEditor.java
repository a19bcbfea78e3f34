// Stand-in for EpMedia (not served here; its FFmpeg is a native Android library): each edit runs the ffmpeg
// executable of the served org.bytedeco:ffmpeg, found through JavaCPP's Loader, and reports how it ended.
package VideoHandle;

import android.content.Context;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
        if (format == Format.MP3) {
            exec(listener, "-i", inputPath, "-vn", "-acodec", "libmp3lame", outputPath);
        } else {
            exec(listener, "-i", inputPath, "-vcodec", "copy", "-an", outputPath);
        }
    }

    /** Joins the videos one after another (FFmpeg's concat demuxer, streams copied). */
    public static void mergeByLc(Context context, List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        try {
            File list = File.createTempFile("merge", ".txt", context.getCacheDir());
            StringBuilder lines = new StringBuilder();
            for (EpVideo video : videos) {
                lines.append("file '").append(video.videoPath.replace("'", "'\\''")).append("'\n");
            }
            Files.writeString(list.toPath(), lines);
            exec(listener, "-f", "concat", "-safe", "0", "-i", list.getPath(), "-c", "copy", option.outPath);
            list.delete();
        } catch (IOException e) {
            listener.onFailure();
        }
    }

    /** The music under the video, at musicVolume, mixed with the video's own sound when videoVolume is above 0; as long as the shorter of the two. */
    public static void music(String videoPath, String musicPath, String outputPath, float videoVolume,
                             float musicVolume, OnEditorListener listener) {
        String audio = videoVolume > 0
                ? "[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + musicVolume + "[a1];[a0][a1]amix=inputs=2:duration=first[a]"
                : "[1:a]volume=" + musicVolume + "[a]";
        exec(listener, "-i", videoPath, "-i", musicPath, "-filter_complex", audio, "-map", "0:v", "-map", "[a]",
                "-c:v", "copy", "-shortest", outputPath);
    }

    private static void exec(OnEditorListener listener, String... args) {
        List<String> command = new ArrayList<>(Arrays.asList(Loader.load(ffmpeg.class), "-nostdin", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        try {
            if (new ProcessBuilder(command).inheritIO().start().waitFor() == 0) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        } catch (IOException | InterruptedException e) {
            listener.onFailure();
        }
    }
}
