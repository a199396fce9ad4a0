/*
 * Drives one download, identified by its URL and save path, through the shared Downloader and
 * AppDownloader singletons. The status, id and info properties are looked up again on every read,
 * so the only state an instance keeps is the last builder passed to start. start applies the save
 * path and the cloud task settings from DownloadSettings to a builder, records it and queues it.
 * nextStatus, resume and restart queue that recorded builder again when the downloader has no
 * matching record. pause can cancel the notification later through a main-thread Handler that all
 * instances share.
 */
package jaldalix.common.host

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.ActivityLifecycleManager

import jaldalix.android.support.v4.content.FileProvider

import java.io.File

import org.json.JSONException

import osdk.com.ss.android.socialbase.appdownloader.AppDownloader
import osdk.com.ss.android.socialbase.appdownloader.AppTaskBuilder
import osdk.com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider
import osdk.com.ss.android.socialbase.downloader.depend.INotificationClickCallback
import osdk.com.ss.android.socialbase.downloader.downloader.Downloader
import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo
import osdk.com.ss.android.socialbase.downloader.notification.DownloadNotificationManager

internal class DownloadInstanceImpl(
    override val context: Context,
    override val downloadUrl: String,
    override val savePath: String
) : IDownloadInstance {
    companion object {
        private const val TAG = "DownloadInstance"

        /**
         * Built on first use by MainHandlerInitializer and bound to the main looper, so delayed
         * notification cancels run on the UI thread.
         */
        val mainHandler: Handler by lazy(MainHandlerInitializer)
    }

    /**
     * Stays null until start runs, so before that every retry path does nothing.
     */
    private var lastTaskBuilder: AppTaskBuilder? = null

    override val status: Int
        get() = Downloader.getInstance(context).getStatus(downloadId)

    /**
     * The id comes from downloadUrl and savePath, so it matches the task that start queued after
     * it applied savePath to the builder.
     */
    override val downloadId: Int
        get() = Downloader.getInstance(context).getDownloadId(downloadUrl, savePath)

    override val downloadInfo: DownloadInfo?
        get() = Downloader.getInstance(context).getDownloadInfo(downloadUrl, savePath)

    /**
     * A new builder is made on every read: progress updates at least 1200 ms apart, 5 retries and
     * 2 backup-URL retries. Callers adjust it and pass it to start.
     */
    override val baseAppTaskBuilder: AppTaskBuilder
        get() {
            val builder = AppTaskBuilder(context, downloadUrl)
            builder.minProgressTimeMsInterval(1200)
            builder.retryCount(5)
            builder.backUpUrlRetryCount(2)
            builder.fileUriProvider(object : IDownloadFileUriProvider {
                override fun getUriForFile(authority: String?, filePath: String?): Uri? {
                    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Uri.parse("file://$filePath")
                    } else {
                        // Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        FileProvider.getUriForFile(context, authority, File(filePath))
                    }
                }

            })
            // Only clicks on a download that has not succeeded are handled here; the success and
            // installed cases return false.
            builder.notificationClickCallback(object : INotificationClickCallback {
                override fun onClickWhenSuccess(downloadInfo: DownloadInfo?): Boolean {
                    return false
                }

                override fun onClickWhenUnSuccess(downloadInfo: DownloadInfo?): Boolean {
                    try {
                        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                        // With no tracked top activity the launch intent is started unchanged.
                        if (ActivityLifecycleManager.getInstance().topActivity == null) {
                            context.startActivity(launchIntent)
                        } else if (launchIntent != null) {
                            if (!launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                            }
                            // Clearing the package, adding the LAUNCHER category and
                            // RESET_TASK_IF_NEEDED makes the intent match a home-screen launch, so
                            // an existing task comes to the front. NEW_TASK is needed because
                            // context may not be an activity.
                            launchIntent.setPackage(null)
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(launchIntent)
                        }
                        // Returns true whenever nothing threw, even if launchIntent was null and
                        // no activity was started.
                        return true
                    } catch (t: Throwable) {
                        ALogger.w(TAG, "onClickWhenUnSuccess, start activity error", t)
                    }
                    return false
                }

                override fun onClickWhenInstalled(downloadInfo: DownloadInfo?): Boolean {
                    return false
                }
            })
            return builder
        }


    @Throws(JSONException::class)
    override fun start(appTaskBuilder: AppTaskBuilder): Int {
        // A mismatch is only logged, and the builder is queued anyway.
        if (appTaskBuilder.url != downloadUrl) {
            ALogger.w(TAG, "app task builder url error, url in init is $downloadUrl but in builder is ${appTaskBuilder.url}")
        }
        appTaskBuilder.savePath(savePath)
        // With the default "{}" there are no keys, so nothing is added to the builder's settings.
        // Any other key is copied into the builder's download settings.
        val cloudSettings = AppTaskSettingsParser
                .parseSettings(DownloadSettings.loadSettings().appTaskBuilderSettings)
        for (key in cloudSettings.keys()) {
            key?.let { appTaskBuilder.downloadSetting.put(key, cloudSettings.opt(key)) }
        }
        // The builder is stored before it is queued, so retryLastTask replays it through start and
        // the save path and settings are applied again.
        lastTaskBuilder = appTaskBuilder
        return AppDownloader.getInstance().addDownloadTask(appTaskBuilder)
    }

    @Throws(JSONException::class)
    private fun retryLastTask() {
        lastTaskBuilder?.let {
            start(it)
        }
    }

    @Throws(JSONException::class)
    override fun nextStatus() {
        // Reading the property into a local takes a single lookup, so the id and status passed on
        // come from the same record.
        val downloadInfo = downloadInfo
        if (downloadInfo != null) {
            AppDownloader.getInstance().handleStatusClick(context, downloadInfo.id, downloadInfo.status)
        } else {
            retryLastTask()
        }
    }

    override fun pause(cancelNotification: Boolean) {
        pause(cancelNotification, false)
    }

    /**
     * Does nothing when the downloader has no record for this url and path.
     */
    override fun pause(cancelNotification: Boolean, immediate: Boolean) {
        val downloadInfo = downloadInfo
        if (downloadInfo != null) {
            Downloader.getInstance(context).pause(downloadInfo.id)
            if (cancelNotification) {
                if (immediate) {
                    DownloadNotificationManager.getInstance().cancel(downloadInfo.id)
                } else {
                    // Cancel the notification after a delay instead of immediately
                    mainHandler.postDelayed(CancelNotificationTask(downloadInfo), 2000)
                }
            }
        }
    }

    override fun canResume(): Boolean {
        val downloadInfo = downloadInfo
        return if (downloadInfo != null) {
            Downloader.getInstance(context).canResume(downloadInfo.id)
        } else {
            false
        }
    }

    @Throws(JSONException::class)
    override fun resume() {
        val downloadInfo = downloadInfo
        // Falls back to queueing the last builder both when there is no record and when the record
        // cannot be resumed.
        if (downloadInfo != null && canResume()) {
            Downloader.getInstance(context).resume(downloadInfo.id)
        } else {
            retryLastTask()
        }
    }

    @Throws(JSONException::class)
    override fun restart() {
        val downloadInfo = downloadInfo
        if (downloadInfo != null) {
            Downloader.getInstance(context).restart(downloadInfo.id)
        } else {
            retryLastTask()
        }
    }

    /**
     * Unlike resume and restart, there is no fallback here: with no record nothing happens.
     */
    override fun cancel(deleteTargetFile: Boolean) {
        val downloadInfo = downloadInfo
        if (downloadInfo != null) {
            Downloader.getInstance(context).cancel(downloadInfo.id, deleteTargetFile)
        }
    }

    override fun clearDownloadData(deleteTargetFile: Boolean) {
        val downloadInfo = downloadInfo
        if (downloadInfo != null) {
            Downloader.getInstance(context).clearDownloadData(downloadInfo.id, deleteTargetFile)
        }
    }

    override fun startInstall(): Boolean {
        val downloadInfo = downloadInfo
        return if (downloadInfo != null) {
            // Returns false when there is no record to install from.
            AppDownloader.getInstance().startInstall(context, downloadInfo.id)
        } else {
            false
        }
    }

    private class CancelNotificationTask(private val downloadInfo: DownloadInfo) : Runnable {
        override fun run() {
            DownloadNotificationManager.getInstance().cancel(downloadInfo.id)
        }
    }

    /**
     * Serves as the lazy initializer, so by default the Handler is created once and in a
     * synchronized way.
     */
    private object MainHandlerInitializer : () -> Handler {
        override fun invoke(): Handler = createMainHandler()

        fun createMainHandler(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }
}
