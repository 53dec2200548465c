/*
 * Lists event news, Twitter updates or notifications, chosen by the integer mNewsSource. onCreate
 * takes that value from saved state, then onCreateView takes it from the arguments. onResume
 * starts the request for the chosen source, and every request (swipe refreshes and EventBus
 * Notification posts included) reports to the one newsRequestCallback. That callback fills the
 * RecyclerView or shows a placeholder. onStop cancels pending calls and leaves the bus; for
 * notifications, onPause stores how many items were last loaded as the count seen for the event.
 */
package com.dornevik.eventapp.homescreen.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventInfoServiceApi
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.EventNewsItem
import com.dornevik.eventapp.api.models.EventNewsModel
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.homescreen.HomeScreenSettings
import com.dornevik.eventapp.notifications.models.Notification

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Call

class EventUpdatesFragment : BaseFragment() {

    /**
     * Handles of requests in flight, kept so onStop can cancel them. Starting another request for
     * the same source replaces the handle.
     */
    private var getNewsUpdateCall: Call<EventNewsModel>? = null
    private var getEventTwitterUpdatesCall: Call<EventNewsModel>? = null
    private var getEventNotificationsCall: Call<EventNewsModel>? = null
    private var getEventFacebookUpdatesCall: Call<EventNewsModel>? = null
    /**
     * Last successful response; onPause reads its item count.
     */
    private var mEventNotifs: EventNewsModel? = null
    /**
     * Passed unchanged to each EventUpdatesAdapter this fragment builds.
     */
    private var mNotifsCounter =  0



    /**
     * Defaults to NEWS (3). Values other than 2, 3 and 4 load the news feed, leave the placeholder
     * text unset and give an empty title.
     */
    protected var mNewsSource = 3
    /**
     * Shared by all sources. A failure only shows the placeholder and leaves any list already
     * shown in place.
     */
    private val newsRequestCallback: ApiCallback<EventNewsModel> = object : ApiCallback<EventNewsModel>() {
        override fun onSuccess(eventNewsModel: EventNewsModel) {
            setProgressIndicator(false)
            mEventNotifs = eventNewsModel
            showNewsCards(eventNewsModel.items)
        }

        override fun onFailure(error: Throwable) {
            setProgressIndicator(false)
            setPlaceHolderText()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registration is needed for onEvent to receive Notification posts; onStop undoes it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)

        getEventFacebookUpdatesCall?.cancel()
        getEventTwitterUpdatesCall?.cancel()
        getNewsUpdateCall?.cancel()
        getEventNotificationsCall?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment restores the source here. onCreateView runs later and
        // overrides it whenever arguments are set.
        if (savedInstanceState != null) {
            mNewsSource = savedInstanceState.getInt(NEWSSOURCEKEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.event_updates_fragment, container, false)
        // Goes through activityListener, which onAttach has set by now if the host implements
        // ActivityListener.
        setTranslucentStatusBar(true)

        // Arguments win over saved state. If the type key is missing, Bundle.getInt returns 0,
        // which matches no source constant.
        if (arguments != null) {
            mNewsSource = arguments?.getInt(EXTRA_VIEW_TYPE) ?: 3
            mNotifsCounter = arguments?.getInt(EXTRA_NOTIFS_COUNTER, 0) ?: 0
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.eventUpdatesRecyclerView)?.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.eventUpdatesRecyclerView)?.isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.eventUpdatesRecyclerView)?.setHasFixedSize(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.eventUpdatesSwipeRefresh)?.setColorSchemeResources(R.color.brand_background_dark, R.color.brand_contrast_main, R.color.brand_background_dark)
        // A swipe uses the Refresh variants for news and Twitter and reports the analytics screen.
        // Unknown sources refresh news without an analytics report.
        requireView().findViewById<SwipeRefreshLayout>(R.id.eventUpdatesSwipeRefresh)?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (mNewsSource == TWITTER) {
                    AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_event_twitter))
                    refreshNewsUpdatesTwitter()
                } else if (mNewsSource == NEWS) {
                    AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_event_updates))
                    refreshNewsUpdates()
                } else if (mNewsSource == NOTIFICATIONS) {
                    AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_event_notifs))
                    refreshNotifications()
                } else {
                    refreshNewsUpdates()
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(NEWSSOURCEKEY, mNewsSource)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the fragment re-requests the current source. The
        // event id must be non-null or the !! throws.
        setProgressIndicator(true)
        if (mNewsSource == TWITTER) {
            getEventTwitterUpdatesCall = EventInfoServiceApi.GetEventTwitterUpdates(EventApp.getApp().eventId!!, newsRequestCallback)
        } else if (mNewsSource == NEWS) {
            getNewsUpdateCall = EventInfoServiceApi.GetEventNewsUpdates(EventApp.getApp().eventId!!, newsRequestCallback)
        } else if (mNewsSource == NOTIFICATIONS) {
            getEventNotificationsCall = EventInfoServiceApi.getEventNotifications(EventApp.getApp().eventId!!, newsRequestCallback)
        } else {
            getNewsUpdateCall = EventInfoServiceApi.GetEventNewsUpdates(EventApp.getApp().eventId!!, newsRequestCallback)
        }
    }

    override fun onPause() {
        super.onPause()

        // Only the notifications tab records a count. For example, 5 loaded items store 5 for the
        // current event through HomeScreenSettings.
        if (mNewsSource == NOTIFICATIONS) {
            if (mEventNotifs?.items != null) {
                HomeScreenSettings.setNotificationsCount(context, mEventNotifs!!.items.size)
            }
        }
    }

    private fun setProgressIndicator(isRunning: Boolean) {
        // Uses view? so it does nothing once the view is destroyed. Passing false also stops the
        // swipe-refresh spinner.
        view?.findViewById<ProgressBar>(R.id.eventUpdatesProgressBar)?.visibility = if (isRunning) View.VISIBLE else View.GONE
        view?.findViewById<ProgressBar>(R.id.eventUpdatesProgressBar)?.isIndeterminate = isRunning
        view?.findViewById<SwipeRefreshLayout>(R.id.eventUpdatesSwipeRefresh)?.isRefreshing = isRunning
    }

    fun setNewsSource(newsSource: Int) {
        mNewsSource = newsSource
    }

    private fun showNewsCards(newsItems: List<EventNewsItem>?) {
        setProgressIndicator(false)

        // A null or empty list shows the source's placeholder instead of an adapter.
        if (newsItems == null || newsItems.isEmpty()) {
            setPlaceHolderText()
        } else {
            requireView().findViewById<TextView>(R.id.eventUpdatesPlaceHolderView)?.visibility = View.GONE
            // The adapter is built with its constructor rather than by Hilt, so its
            // customTabWrapper is set by hand from this fragment's injected one.
            requireView().findViewById<RecyclerView>(R.id.eventUpdatesRecyclerView)?.adapter = EventUpdatesAdapter(context, newsItems, mNewsSource, mNotifsCounter)
                .also { EventUpdatesAdapter_MembersInjector.injectCustomTabWrapper(it, customTabWrapper) }
        }
    }

    private fun refreshNewsUpdates() {
        getNewsUpdateCall = EventInfoServiceApi.RefreshEventNewsUpdates(EventApp.getApp().eventId!!, newsRequestCallback)
    }

    private fun refreshNewsUpdatesTwitter() {
        getEventTwitterUpdatesCall = EventInfoServiceApi.RefreshEventTwitterUpdates(EventApp.getApp().eventId!!, newsRequestCallback)
    }

    private fun refreshNotifications() {
        getEventNotificationsCall = EventInfoServiceApi.getEventNotifications(EventApp.getApp().eventId!!, newsRequestCallback)
    }

    private fun setPlaceHolderText() {
        // Returns when detached, because getString below needs an attached context.
        if (activity == null) return
        requireView().findViewById<TextView>(R.id.eventUpdatesPlaceHolderView)?.visibility = View.VISIBLE

        // For other source values the placeholder keeps whatever text it already has.
        when {
            mNewsSource == TWITTER -> requireView().findViewById<TextView>(R.id.eventUpdatesPlaceHolderView)?.text = getString(R.string.event_news_twitter_no_updates)
            mNewsSource == NEWS -> requireView().findViewById<TextView>(R.id.eventUpdatesPlaceHolderView)?.text = getString(R.string.event_news_news_no_updates)
            mNewsSource == NOTIFICATIONS -> requireView().findViewById<TextView>(R.id.eventUpdatesPlaceHolderView)?.text = getString(R.string.no_notifications)
        }
    }

    /**
     * Each Notification posted on the default bus while this fragment is started triggers a new
     * notifications request.
     */
    @Subscribe
    fun onEvent(event: Notification) {
        refreshNotifications()
    }

    override fun getToolbar(): Toolbar? {
        // Called from BaseFragment.onViewCreated, after the view exists, so requireView succeeds
        // there.
        return requireView().findViewById(R.id.shared_toolbar)
    }

    override fun getActionBarTitle(): String {
        // Unknown sources yield an empty string, which BaseFragment still sets as the title
        // because it only skips null.
        return when {
            mNewsSource == NEWS -> {
                getString(R.string.latest_updates)
            }
            mNewsSource == TWITTER -> {
                getString(R.string.twitter)
            }
            mNewsSource == NOTIFICATIONS -> {
                getString(R.string.notifs_title)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Pops the activity's back stack and reports the press as handled. The fragment must be
     * attached for activity!! to succeed.
     */
    fun onBackPressed(): Boolean {
        activity!!.supportFragmentManager.popBackStack()
        return true
    }

}
