package sdkconfig

import android.content.Context

/** The SDK's keys, set by EventApplication when the host app configures them. */
object AppConfigs {
    @JvmField
    var applicationId: String? = null

    @JvmField
    var clientKey: String? = null

    @JvmStatic
    var applicationContext: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        checkNotNull(applicationId) { "applicationId not set" }
        applicationContext = context.applicationContext
    }
}
