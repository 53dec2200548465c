/*
 * Loads a URL into a WebView with JavaScript enabled and puts a title from the intent in the
 * toolbar; for elite participants it adds a follow menu action. The launch helpers write every
 * parameter as an intent extra, and onCreate and the menu callbacks read them back from that same
 * intent.
 */
package com.dornevik.eventapp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.models.FollowRequest
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil

/**
 * Shows a web page inside the app, with the page's title in the toolbar.
 * Started through the nav graph (action_global_browserActivity: title, url, addBurger, showFollowButton, Registration)
 * or with [start] and [startEliteParticipant].
 */
class BrowserActivity : BaseActivity() {

    /**
     * The extra keys use the same names as the nav graph arguments, so both launch paths fill the
     * same extras.
     */
    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
        private const val EXTRA_ADD_BURGER = "addBurger"
        private const val EXTRA_SHOW_FOLLOW_BUTTON = "showFollowButton"
        private const val EXTRA_REGISTRATION = "Registration"
        /**
         * The id of the only menu item this activity adds; onOptionsItemSelected matches on it.
         */
        private const val MENU_FOLLOW = Menu.FIRST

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
        // The Up arrow shows unless addBurger is true; a missing extra counts as false.
        supportActionBar?.setDisplayHomeAsUpEnabled(!intent.getBooleanExtra(EXTRA_ADD_BURGER, false))
        // Goes through BaseActivity.setTitle; the toolbar is set one line above, so the title is
        // not dropped.
        setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")

        val webView = findViewById<WebView>(R.id.browserWebView)
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    /** The follow button: follows the participant whose page this is */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Both the flag and the registration are required; start() sets neither, so pages opened
        // with it have no follow action.
        if (intent.getBooleanExtra(EXTRA_SHOW_FOLLOW_BUTTON, false) && intent.hasExtra(EXTRA_REGISTRATION)) {
            menu.add(Menu.NONE, MENU_FOLLOW, Menu.NONE, R.string.event_timing_live_tracking_follow)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_FOLLOW) {
            // Follows the registration passed at launch; the menu item stays visible afterwards.
            FollowRequestUtil.followParticipant(this, intent.getParcelableExtra<Registration>(EXTRA_REGISTRATION), FollowRequest(true), true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like Back and returns to whichever screen opened the browser.
        onBackPressed()
        return true
    }
}
