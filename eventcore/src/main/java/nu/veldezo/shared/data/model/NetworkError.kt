/*
 * Holds an error reply and picks its display text: the first field error, else the resource
 * string, else the raw message, with the status appended to the last two.
 */
package nu.veldezo.shared.data.model

import activity.BaseActivity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkError(
    @JvmField val message: String?,
    @JvmField val messageRes: Int? = null,
    @JvmField val errors: Map<String, List<String>>? = null,
    @JvmField val status: Int = 0
) {
    fun getDisplayMessage(context: BaseActivity): String? =
        if (!errors.isNullOrEmpty()) {
            // An empty first error list yields null without falling back to the other choices.
            errors.values.firstOrNull()?.firstOrNull()
        } else if (messageRes != null && messageRes != -1) {
            "${context.getString(messageRes)} ($status)"
        } else if (!message.isNullOrEmpty()) {
            "$message ($status)"
        } else {
            null
        }
}
