package app.net;

import com.sysalor.faceplus.api.FaceJoyApi;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

/**
 * A mapper apply file download, write content to local file.
 * */
@SuppressWarnings("NullableProblems")
public final class ResponseToFileMapper<T, R> implements io.reactivex.functions.Function<ResponseBody, R> {

    public final String directory;
    public final String fileName;

    public ResponseToFileMapper(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    /**
     * Writes the body to the local file, or uses the existing file path when the body is empty.
     *
     * @param responseBody the input value
     * @return an observable of the file path
     *
     * @throws IOException on error
     */
    @Override
    public R apply(ResponseBody responseBody) throws IOException {
        // A body of length 0 is not written. The path of directory/fileName is returned without
        // checking that the file exists. An unknown length of -1 counts as content and is written.
        if (responseBody.contentLength() != 0) {
            File realFile = FaceJoyApi.instance.writeBodyToFile(responseBody, directory, fileName);
            String absolutePath = realFile.getAbsolutePath();
            if (absolutePath == null) {
                absolutePath = "";
            }

            return (R) Observable.just(absolutePath);
        } else {
            File realFile = new File(directory, fileName);
            String path = realFile.getAbsolutePath();
            return (R) Observable.just(path);
        }
    }
}
