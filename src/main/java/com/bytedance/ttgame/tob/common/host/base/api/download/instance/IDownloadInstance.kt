/*
 * Declares one download's handle: its source, target, status and id, with calls to start, pause,
 * resume, restart, cancel, clear and install it.
 */
package com.bytedance.ttgame.tob.common.host.base.api.download.instance

import android.content.Context
import org.json.JSONException
import osdk.com.ss.android.socialbase.appdownloader.AppTaskBuilder
import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo

/**
 * One download, named by its url and the path it is saved to.
 */
interface IDownloadInstance {
    val context: Context
    val downloadUrl: String
    val savePath: String
    val status: Int
    val downloadId: Int
    /**
     * Nullable, so callers must handle a download that has no info.
     */
    val downloadInfo: DownloadInfo?
    val baseAppTaskBuilder: AppTaskBuilder

    @Throws(JSONException::class)
    fun start(appTaskBuilder: AppTaskBuilder): Int

    @Throws(JSONException::class)
    fun nextStatus()

    fun pause(cancelNotification: Boolean)

    fun pause(cancelNotification: Boolean, immediate: Boolean)

    fun canResume(): Boolean

    @Throws(JSONException::class)
    fun resume()

    @Throws(JSONException::class)
    fun restart()

    fun cancel(deleteTargetFile: Boolean)

    fun clearDownloadData(deleteTargetFile: Boolean)

    fun startInstall(): Boolean
}
