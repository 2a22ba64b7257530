/*
 * Uploads a file to object storage as an HTTP PUT of its raw bytes, sent to the bucket address
 * plus the object name. Every upload shares the one OkHttpClient of the lazily created singleton.
 * Head images and videos go to one bucket and card images to another, and all three public calls
 * end in upload. Progress is reported while the body is written. Afterwards the callback gets the
 * object name for a 2xx answer, and an empty string for a null path, a transport error or any
 * other status.
 */
package com.elritia.cloud.product.oss;

import android.content.Context;

import com.elritia.cloud.product.net.Api;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads files to the object store: a PUT of the file's bytes under the object name. The
 * callback runs on a worker thread, with the object name on success and "" on failure.
 */
public class MyOSSUtils {

    private static final String BUCKET = "http://oss-bucket.example/";
    private static final String CARD_BUCKET = "http://card-bucket.example/";

    private static MyOSSUtils instance;
    private OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that two threads calling this at the same moment still end up with one
     * shared instance.
     */
    public static synchronized MyOSSUtils getInstance() {
        if (instance == null) {
            instance = new MyOSSUtils();
        }
        return instance;
    }

    public void uploadHeadImage(Context context, OssUpCallback callback, String objectName, String localPath) {
        upload(BUCKET, callback, objectName, localPath);
    }

    /** Card images go to the card bucket, where UploadCardActivity shows them from. */
    public void uploadCardImage(Context context, OssUpCallback callback, String objectName, String localPath) {
        upload(CARD_BUCKET, callback, objectName, localPath);
    }

    public void upVideo(Context context, OssUpCallback callback, String objectName, String localPath) {
        upload(BUCKET, callback, objectName, localPath);
    }

    private void upload(String bucket, final OssUpCallback callback, final String objectName, String localPath) {
        // A null path reports failure at once on the caller's thread. Every other outcome arrives
        // later on an OkHttp worker thread.
        if (localPath == null) {
            callback.UploadSuccess("");
            return;
        }
        final File file = new File(localPath);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // A known length lets OkHttp send a Content-Length header instead of chunked
                // transfer.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long current = 0;
                long read;
                Source source = Okio.source(file);
                try {
                    // Each read moves at most 8192 bytes into the sink's buffer and is flushed at
                    // once, so progress climbs in steps: with full reads, a 20000-byte file
                    // reports 8192, 16384 and then 20000.
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        current += read;
                        callback.inProgress(current, total);
                    }
                } finally {
                    // Closes the file even when writing stops midway with an exception.
                    source.close();
                }
            }
        };
        Request request = new Request.Builder().url(Api.at(bucket) + objectName).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.UploadSuccess("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // The response is closed before the callback runs, so its connection is freed
                // whatever the callback then does.
                response.close();
                callback.UploadSuccess(ok ? objectName : "");
            }
        });
    }

    public interface OssUpCallback {
        void UploadSuccess(String objectName);

        void inProgress(long currentSize, long totalSize);
    }
}
