/*
 * Creates a download handle for one url and one target path, tied to a context.
 */
package com.bytedance.ttgame.tob.common.host.base.api.download

import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance

interface IDownloadService {
    fun createDownloadInstance(context: Context, downloadUrl: String, savePath: String): IDownloadInstance
}
