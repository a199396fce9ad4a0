/*
 * Implements the host download service by building a fresh DownloadInstanceImpl on each call,
 * passing the context, URL and save path through unchanged.
 */
package jaldalix.common.host

import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.download.IDownloadService
import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance

class DownloadService : IDownloadService {
    override fun createDownloadInstance(context: Context, downloadUrl: String, savePath: String): IDownloadInstance =
        DownloadInstanceImpl(context, downloadUrl, savePath)
}
