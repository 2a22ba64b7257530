/*
 * Unlike OkGo's FileCallback, which can take a target folder and file name and otherwise reads the
 * name from the Content-Disposition header, this stub always saves into the app's Download folder.
 * It names the file after the last URL path segment only.
 */
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's FileCallback (see com.lzy.okgo.OkGo): saves the body under the app's
 * external files "Download" folder, named after the last segment of the address, and reports
 * the progress on the main thread.
 */
public abstract class FileCallback extends Callback<File> {

    public void downloadProgress(Progress progress) {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("OkGo.getInstance().init(app) was not called");
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        File file = new File(dir, name.isEmpty() ? "download" : name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        int reported = -1;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != reported) {
                    reported = percent;
                    report(percent / 100f);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        if (reported != 100) {
            report(1f);
        }
        return file;
    }

    private void report(float fraction) {
        final Progress progress = new Progress();
        progress.fraction = fraction;
        OkGo.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
