/*
 * Stand-in for the app downloader engine (not served by any registry): a small real downloader.
 * Each task fetches its url over HTTP on a background thread into its savePath; a paused task
 * goes on from the bytes it has where the server answers a range request.
 */
package osdk.com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import osdk.com.ss.android.socialbase.appdownloader.AppTaskBuilder;
import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo;
import osdk.com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

public class Downloader {
    private static Downloader instance;
    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<Integer, Run> running = new ConcurrentHashMap<>();
    private final Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public int getDownloadId(String url, String savePath) {
        return (url + "|" + savePath).hashCode();
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return infos.get(getDownloadId(url, savePath));
    }

    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    /** 0 when there is no record of the download. */
    public int getStatus(int id) {
        DownloadInfo info = infos.get(id);
        return info == null ? 0 : info.getStatus();
    }

    /** Starts the builder's task, or goes on with the record that it already has. */
    public int start(AppTaskBuilder builder) {
        int id = getDownloadId(builder.getUrl(), builder.getSavePath());
        DownloadInfo info = infos.computeIfAbsent(id, key -> new DownloadInfo(key, builder));
        info.setBuilder(builder);
        int status = info.getStatus();
        if (running.containsKey(id) || status == DownloadInfo.STATUS_SUCCESSFUL) {
            return id;
        }
        run(info, status == DownloadInfo.STATUS_PAUSED);
        return id;
    }

    private void run(DownloadInfo info, boolean append) {
        info.setStatus(DownloadInfo.STATUS_PENDING);
        DownloadNotificationManager.getInstance().notify(info.getId());
        Run run = new Run();
        running.put(info.getId(), run);
        executor.execute(() -> download(info, append, run));
    }

    /** One run of a task; once stopped, it writes and reports nothing more. */
    private static class Run {
        volatile boolean stopped;
    }

    private void download(DownloadInfo info, boolean append, Run run) {
        int attempts = info.getBuilder().getRetryCount() + 1;
        try {
            for (int attempt = 1; ; attempt++) {
                try {
                    fetch(info, append, run);
                    finish(info, run, DownloadInfo.STATUS_SUCCESSFUL);
                    return;
                } catch (Exception e) {
                    if (attempt >= attempts || run.stopped) {
                        finish(info, run, DownloadInfo.STATUS_FAILED);
                        return;
                    }
                }
            }
        } finally {
            running.remove(info.getId(), run);
        }
    }

    private static void finish(DownloadInfo info, Run run, int status) {
        synchronized (run) {
            if (!run.stopped) {
                info.setStatus(status);
            }
        }
    }

    private void fetch(DownloadInfo info, boolean append, Run run) throws Exception {
        File file = new File(info.getSavePath());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(info.getBuilder().getUrl()).openConnection();
        long have = append && file.exists() ? file.length() : 0;
        if (have > 0) {
            connection.setRequestProperty("Range", "bytes=" + have + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            finish(info, run, DownloadInfo.STATUS_RUNNING);
            OutputStream target;
            synchronized (run) {
                if (run.stopped) {
                    return;
                }
                target = new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = target) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    synchronized (run) {
                        if (run.stopped) {
                            return;
                        }
                        out.write(buffer, 0, read);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void stop(int id) {
        Run run = running.remove(id);
        if (run != null) {
            synchronized (run) {
                run.stopped = true;
            }
        }
    }

    public void pause(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && info.getStatus() <= DownloadInfo.STATUS_RUNNING) {
            stop(id);
            info.setStatus(DownloadInfo.STATUS_PAUSED);
        }
    }

    public boolean canResume(int id) {
        return getStatus(id) == DownloadInfo.STATUS_PAUSED;
    }

    public void resume(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && canResume(id)) {
            run(info, true);
        }
    }

    public void restart(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            stop(id);
            new File(info.getSavePath()).delete();
            run(info, false);
        }
    }

    public void cancel(int id, boolean deleteTargetFile) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            stop(id);
            info.setStatus(DownloadInfo.STATUS_CANCELED);
            DownloadNotificationManager.getInstance().cancel(id);
            if (deleteTargetFile) {
                new File(info.getSavePath()).delete();
            }
        }
    }

    public void clearDownloadData(int id, boolean deleteTargetFile) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            cancel(id, deleteTargetFile);
            infos.remove(id);
        }
    }
}
