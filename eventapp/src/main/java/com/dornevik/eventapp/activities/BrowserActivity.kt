package com.dornevik.eventapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration

/**
 * Shows a web page inside the app, with the page's title in the toolbar.
 * Started through the nav graph (action_global_browserActivity: title, url, addBurger, showFollowButton, Registration)
 * or with [start] and [startEliteParticipant].
 */
class BrowserActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
        private const val EXTRA_ADD_BURGER = "addBurger"
        private const val EXTRA_SHOW_FOLLOW_BUTTON = "showFollowButton"
        private const val EXTRA_REGISTRATION = "Registration"

        @JvmStatic
        fun start(context: Context, title: String?, url: String?, addBurger: Boolean) {
            context.startActivity(Intent(context, BrowserActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_ADD_BURGER, addBurger))
        }

        /** Opens the bio page of an elite participant, who can be followed from there. */
        @JvmStatic
        fun startEliteParticipant(activity: Activity, registration: Registration) {
            activity.startActivity(Intent(activity, BrowserActivity::class.java)
                    .putExtra(EXTRA_TITLE, registration.displayName)
                    .putExtra(EXTRA_URL, registration.athleteBioUrl)
                    .putExtra(EXTRA_SHOW_FOLLOW_BUTTON, true)
                    .putExtra(EXTRA_REGISTRATION, registration as android.os.Parcelable))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.browser_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.shared_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(!intent.getBooleanExtra(EXTRA_ADD_BURGER, false))
        setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")

        val webView = findViewById<WebView>(R.id.browserWebView)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
