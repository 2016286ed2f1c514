// Stand-in for the volley "plus" add-on (com.android.volley.plus): file download with progress.
package com.android.volley.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadsManager {

    public interface ProgressListener {
        void onProgress(long progressInBytes, long sizeInBytes);

        void downloadFinish(String path);

        void downloadFailure();
    }

    private static final DownloadsManager INSTANCE = new DownloadsManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Download current;

    public static DownloadsManager getInstance() {
        return INSTANCE;
    }

    /**
     * 后台线程下载 url 到应用外部文件目录下的 fileName，回调在主线程
     */
    public void downLoadApk(Context context, String url, String fileName, ProgressListener listener) {
        current = new Download(url, new File(context.getExternalFilesDir(null), fileName), listener);
        new Thread(current).start();
    }

    // 取消当前下载
    public void removeUpLoad() {
        Download download = current;
        if (download != null) {
            download.cancelled = true;
        }
    }

    private class Download implements Runnable {
        private final String url;
        private final File file;
        private final ProgressListener listener;
        volatile boolean cancelled;

        Download(String url, File file, ProgressListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                final long size = conn.getContentLength();
                long done = 0;
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final long progress = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress, size);
                            }
                        });
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (cancelled) {
                    file.delete();
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.downloadFinish(file.getAbsolutePath());
                    }
                });
            } catch (Exception e) {
                file.delete();
                if (!cancelled) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.downloadFailure();
                        }
                    });
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
