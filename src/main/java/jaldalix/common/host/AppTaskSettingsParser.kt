/*
 * Wraps JSONObject's string constructor, so malformed settings text reaches the caller as a
 * JSONException.
 */
package jaldalix.common.host

import org.json.JSONException
import org.json.JSONObject

/**
 * The app task builder settings that the server sends, as text, read into their JSON form.
 */
internal object AppTaskSettingsParser {
    @Throws(JSONException::class)
    fun parseSettings(settings: String): JSONObject = JSONObject(settings)
}
