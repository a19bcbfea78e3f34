/*
 * Re-sends requests whose URL ends in v3/changeFacePic or v3/changeFaceVideo while the response is
 * non-2xx, making up to maxRetries extra attempts. Every other request gets exactly one attempt.
 */
package app.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Retries the failed face change requests.
 * */
public class RetryInterceptor implements Interceptor {
    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Timber.i(new StringBuilder("currentUrl:").append(request.url()).append("\n")
                .append(",response:")
                .append(response).toString());
        String url = request.url().toString();
        Timber.i("isRetryUrl:%s", url);
        boolean isRetryUrl = !url.isEmpty() && (url.endsWith("v3/changeFacePic")
                || url.endsWith("v3/changeFaceVideo"));

        if (isRetryUrl) {
            int retries = 0;
            // With maxRetries 2 and three failures in a row, there are three calls in total and
            // the last failed response is returned.
            while (!response.isSuccessful() && retries < maxRetries) {
                retries++;
                Timber.i("retryNum:%s", retries);
                // The discarded response is closed so its connection is released before the next
                // attempt.
                response.close();
                response = chain.proceed(request);
            }
        }
        return response;
    }
}
