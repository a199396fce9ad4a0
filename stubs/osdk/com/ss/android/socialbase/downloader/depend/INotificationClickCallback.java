/*
 * Stand-in for the app downloader engine (not served by any registry): told of a tap on a
 * download's notification; true when the tap was handled.
 */
package osdk.com.ss.android.socialbase.downloader.depend;

import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface INotificationClickCallback {
    boolean onClickWhenSuccess(DownloadInfo downloadInfo);

    boolean onClickWhenUnSuccess(DownloadInfo downloadInfo);

    boolean onClickWhenInstalled(DownloadInfo downloadInfo);
}
