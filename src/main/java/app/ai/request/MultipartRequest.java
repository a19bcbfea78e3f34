/*
 * Each AI request builds its own multipart form parts and names the action it invokes.
 */
package app.ai.request;

import com.sysalor.aiservice.api.AiFunAction;

import java.io.FileNotFoundException;
import java.util.List;

import okhttp3.MultipartBody;

public interface MultipartRequest {

    List<MultipartBody.Part> getMultipartBodyParts() throws FileNotFoundException;

    AiFunAction getAction();
}
