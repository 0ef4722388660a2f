/*
 * Groups the pieces a file upload needs: a MIME type guessed from the file, a callback that
 * receives the uploaded URL or a failure with no detail, and a generic response wrapper whose data
 * holds that URL.
 */
package com.ralbetec.jalnoren.pay.http.flow;

import java.io.File;
import java.net.URLConnection;

/**
 * 文件上传（日志等）的请求与应答
 */
public class PayRequest {

    /**
     * Only the file name's extension is used, not the contents. A null file, or a name with no
     * known extension, gets application/octet-stream.
     */
    public static String getContentType(File file) {
        String type = file != null ? URLConnection.guessContentTypeFromName(file.getName()) : null;
        return type != null ? type : "application/octet-stream";
    }

    public interface RequestCallback {
        void onSuccess(String url);

        void onFail();
    }

    public static class UploadResponse<T> {
        private int status;
        private T data;

        /**
         * Both 1 and 200 count as success. Any other status fails, including the default 0 when
         * the field is absent.
         */
        public boolean isSuccess() {
            return status == 1 || status == 200;
        }

        public T getData() {
            return data;
        }
    }

    public static class UploadData {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
