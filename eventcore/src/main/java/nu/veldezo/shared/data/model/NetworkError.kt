package nu.veldezo.shared.data.model

import activity.BaseActivity
import moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkError(
    val message: String?,
    val messageRes: Int? = null,
    val errors: Map<String, List<String>>? = null,
    val status: Int = 0
) {
    fun getDisplayMessage(context: BaseActivity): String? =
        if (!errors.isNullOrEmpty()) {
            errors.values.firstOrNull()?.firstOrNull()
        } else if (messageRes != null && messageRes != -1) {
            "${context.getString(messageRes)} ($status)"
        } else if (!message.isNullOrEmpty()) {
            "$message ($status)"
        } else {
            null
        }
}
