/*
 * Opens web links in a Custom Tab and keeps a connection to the Custom Tabs service so that pages
 * can be hinted for preloading. bindCustomTabsService registers this object as the connection, and
 * the service callback stores and warms up the client. After that, mayLaunchUrl gets a session
 * from getSession and passes the URL hint to it. Unbinding or disconnection clears the client, and
 * getSession then drops the cached session. tryOpenUrl does not depend on the binding.
 */
package com.dornevik.eventapp.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import javax.inject.Inject
import timber.log.Timber

class CustomTabWrapper @Inject
constructor() : CustomTabsServiceConnection() {

    // Non-null only between the connected callback and an unbind or disconnect; while null, no
    // hints are sent.
    private var customTabsClient: CustomTabsClient? = null
    private var mCustomTabsSession: CustomTabsSession? = null

    init {
        Timber.d("init")
    }

    // A null or empty url does nothing, and launch exceptions are logged rather than rethrown.
    fun tryOpenUrl(context: Context, url: String?, color: Int) {
        if (!url.isNullOrEmpty()) {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(color)
            builder.enableUrlBarHiding()
            builder.setShowTitle(true)

            val customTabsIntent = builder.build()

            try {
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    // Returns false when the service is not connected, the uri is null, or the session rejects the
    // hint.
    fun mayLaunchUrl(uri: Uri?): Boolean {
        if (customTabsClient == null) {
            return false
        }

        val session = getSession()
        return session != null && uri != null && session.mayLaunchUrl(uri, null, null)
    }

    // One session is cached per connected client, and it is cleared here once the client is gone.
    private fun getSession(): CustomTabsSession? {
        if (customTabsClient == null) {
            mCustomTabsSession = null
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = customTabsClient!!.newSession(null)
        }
        return mCustomTabsSession
    }

    fun bindCustomTabsService(activity: Activity) {
        val packageName = activity.packageName

        // Passes the activity's own package name as the service package; the outcome arrives later
        // through the callbacks below.
        CustomTabsClient.bindCustomTabsService(activity, packageName, this)
    }

    fun unbindCustomTabsService(activity: Activity) {
        // unbindService throws if this connection is not bound, so an extra unbind only logs.
        try {
            activity.unbindService(this)
        } catch (exception: Exception) {
            Timber.e(exception)
        }

        customTabsClient = null
        mCustomTabsSession = null
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        customTabsClient = client
        customTabsClient!!.warmup(0L)
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        // Only the client is cleared here; the next getSession call also drops the stale session.
        customTabsClient = null
    }
}
