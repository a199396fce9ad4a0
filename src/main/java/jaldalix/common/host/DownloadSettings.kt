/*
 * Holds the download configuration that SettingsJsonParser loads under a fixed settings name, with
 * fields mapped by Gson keys. When parsing returns null, defaults are used: empty JSON objects as
 * strings, and the receiver flag off.
 */
package jaldalix.common.host

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser
import com.google.gson.annotations.SerializedName

internal class DownloadSettings {
    @SerializedName("app_task_builder_settings")
    var appTaskBuilderSettings = "{}"

    @SerializedName("downloader_init_settings")
    var downloaderInitSettings = "{}"

    @SerializedName("app_install_receiver")
    var appInstallReceiver = false

    companion object {
        private const val SETTINGS_NAME = "osdk_download_config"

        fun loadSettings(): DownloadSettings {
            return SettingsJsonParser.parse(DownloadSettings::class.java, SETTINGS_NAME) ?: DownloadSettings()
        }
    }
}
