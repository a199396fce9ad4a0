/*
 * Stand-in for the app downloader engine (not served by any registry): the record of one
 * download, one per (url, savePath).
 */
package osdk.com.ss.android.socialbase.downloader.model;

import osdk.com.ss.android.socialbase.appdownloader.AppTaskBuilder;

public class DownloadInfo {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_SUCCESSFUL = 4;
    public static final int STATUS_FAILED = 5;
    public static final int STATUS_CANCELED = 6;

    private final int id;
    private final String savePath;
    private volatile int status = STATUS_PENDING;
    private volatile AppTaskBuilder builder;

    public DownloadInfo(int id, AppTaskBuilder builder) {
        this.id = id;
        this.savePath = builder.getSavePath();
        this.builder = builder;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSavePath() {
        return savePath;
    }

    public AppTaskBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(AppTaskBuilder builder) {
        this.builder = builder;
    }
}
