/*
 * Gives every activity in the app its shared behaviour. Each base context is wrapped with the
 * chosen locale, and also with ViewPump when dynamic colors apply, and every resource lookup goes
 * through EventAppResources. EventBus registration, the custom-tab service binding and the
 * activeActivities flag are tied to the started state between onStart and onStop. A Notification
 * arrives either from the launch intent on resume or as an EventBus post.
 * handleNotificationFromIntent may then switch the series event and start MainActivity, show a
 * dialog, or resolve a participant by external id and open the participant detail fragment or the
 * photo screen. Fragments are swapped through replaceFragment, which tags each one with its class
 * simple name so startParticipantDetailFragment can find an existing one.
 */
package com.dornevik.eventapp.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.api.EventLiveServiceApi
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.locale.LocaleManager
import com.dornevik.eventapp.customizations.ThemeSwitch
import com.dornevik.eventapp.customizations.dynamiccolors.DynamicColors
import com.dornevik.eventapp.customizations.dynamiccolors.EventAppResources
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse
import com.dornevik.eventapp.livetracking.models.FollowRequest
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment
import com.dornevik.eventapp.livetracking.personalphoto.PhotoDetailActivity
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil
import com.dornevik.eventapp.notifications.NotificationWrapper
import com.dornevik.eventapp.notifications.models.Notification
import com.dornevik.eventapp.notifications.models.NotificationType
import com.dornevik.eventapp.series.SeriesAppManager
import com.dornevik.eventapp.social.facebook.FacebookWrapper
import com.dornevik.eventapp.ui.customfont.ActionbarFontHelper
import com.dornevik.eventapp.util.ColorUtil
import com.dornevik.eventapp.util.CustomTabWrapper
import com.dornevik.eventapp.util.PermissionsManager
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.firebase.DeepLinkWrapper
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import timber.log.Timber

@AndroidEntryPoint
open class BaseActivity: Hilt_BaseActivity(), ActivityListener {
    /**
     * Built on the first getResources call and reused after that, so every lookup goes through the
     * same EventAppResources wrapper around the base resources.
     */
    private var eventAppResources: Resources? = null
    @JvmField
    var translucentStatusBar = true
    /**
     * Holds the most recent FindParticipants call; each lookup that goes to the server overwrites
     * it.
     */
    private var followParticipantCall: Call<FindParticipantsResponse>? = null

    /**
     * Assigned by BaseActivity_MembersInjector; as a lateinit property it throws if onStart
     * reaches it before injection.
     */
    @Inject
    lateinit var customTabWrapper: CustomTabWrapper

    override fun attachBaseContext(newBase: Context) {
        // The locale wrapper is applied first, so the ViewPump wrapper, when used, sits on top of
        // the localized context.
        val wrappedContext = LocaleManager.wrapContext(newBase)

        super.attachBaseContext(
            if(DynamicColors.shouldBeColorfull()) {
                ViewPumpContextWrapper.wrap(wrappedContext)
            } else {
                wrappedContext
            }
        )
    }

    override fun getResources(): Resources {
        // The first call wraps super.getResources(). The field is private and is never set back to
        // null in this class, so the !! below cannot fail.
        if (eventAppResources == null) {
            eventAppResources = EventAppResources(super.getResources())
        }
        return eventAppResources!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before subclasses call setContentView (BrowserActivity does so after
        // super.onCreate), so their layouts inflate with the theme chosen here.
        ThemeSwitch.setCorrectTheme(this)
    }

    override fun onStart() {
        super.onStart()
        // Because registration lasts from here until onStop, @Subscribe handlers such as
        // handleNotificationFromIntent receive posts only while this activity is started.
        EventBus.getDefault().register(this);
        // appHasActiveActivity reads these flags; onStop sets this instance's entry back to false.
        activeActivities[this.hashCode()] = true;
        customTabWrapper.bindCustomTabsService(this)
    }

    override fun onResume() {
        super.onResume()
        // Deep links are tried before any notification, on every resume, using the activity's
        // current intent.
        DeepLinkWrapper.tryHandleDeepLink(this, intent)
        tryDisplayPossibleNotification()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        activeActivities[this.hashCode()] = false;

        customTabWrapper.unbindCustomTabsService(this)
    }

    override fun setTranslucentStatusFlag(translucent: Boolean) {
        val win = window
        // FLAG_TRANSLUCENT_STATUS is touched only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val winParams = win.attributes
            if (translucent) {
                // The or sets only the translucent bit and the and with inv() clears only it, so
                // other window flags are kept.
                winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            } else {
                winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            }
            // Assigning the attributes back is what applies the changed flags to the window.
            win.attributes = winParams
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // When translucency is off, the status bar takes the dynamic primary color darkened
            // through ColorUtil.
            win.setStatusBarColor(if (translucent) Color.TRANSPARENT else ColorUtil.darken(DynamicColors.getPrimaryColor(this)))
        }
        translucentStatusBar = translucent
    }

    /**
     * Without a support action bar the title is dropped and super.setTitle is not called.
     */
    override fun setTitle(title: String) {
        if (supportActionBar != null) {
            ActionbarFontHelper.setSupportActionbarTitle(this, supportActionBar, title);
        }
    }

    private fun tryDisplayPossibleNotification() {
        // The notification is read from the "notification" extra, and nothing happens unless it
        // has an eventId.
        val notification = intent?.extras?.getParcelable<Notification>("notification")
        if (notification?.eventId == null) {
            return
        }

        AnalyticsWrapper.sendEvent("notification_clicked")
        handleNotificationFromIntent(notification)
        // The extra is removed after handling; because this runs on every resume, keeping it would
        // handle the same notification again.
        intent.removeExtra("notification")
    }

    /**
     * Called directly from tryDisplayPossibleNotification and also run by EventBus for any posted
     * Notification while the activity is started.
     */
    @Subscribe
    fun handleNotificationFromIntent(notification: Notification) {
        // Notifications with eventId 0 or an empty message are ignored.
        if (notification.eventId != 0 && !StringUtil.isNullOrEmpty(notification.message)) {
            var startEvent = false
            // Example: the current event is 12 and the parent is 10. A notification for 15 sets
            // startEvent, while one for 12 or 10 is handled without switching events.
            if ((notification.eventId != ConfigManager.getEventConfigurationModel().configuration.id) && (notification.eventId != ConfigManager.getParentModel().configuration.id)) {
                startEvent = true
            }

            // The current event's name is kept unless a parent sub-event has the notification's
            // id.
            var eventName = ConfigManager.getEventConfigurationModel().configuration.name
            if (startEvent) {
                for (subEvent in ConfigManager.getParentModel().subEvents) {
                    if (subEvent.configuration.id == notification.eventId) {
                        eventName = subEvent.configuration.name
                        break
                    }
                }
            }

            var inAppNotificationShown = false
            if (startEvent) {
                if (notification.showDialog) {
                    // In the dialog case the event switch and the MainActivity start wait for the
                    // button click. The notification is parcelled under the "notification" extra
                    // that tryDisplayPossibleNotification reads.
                    NotificationWrapper.getInstance().showNotificationDialog(this, eventName, notification, DialogInterface.OnClickListener { p0, p1 ->
                        SeriesAppManager.changeEventId(this, notification.eventId!!)

                        val startIntent = Intent(this, MainActivity::class.java)
                        val notificationBundle = Bundle()
                        notificationBundle.putParcelable("notification", notification)
                        startIntent.putExtras(notificationBundle)
                        startActivity(startIntent)
                    })
                    // Recorded so the fallback dialog further down is not shown a second time.
                    inAppNotificationShown = true
                } else {
                    // Without a dialog, the event switch and the start of MainActivity happen at
                    // once.
                    SeriesAppManager.changeEventId(this, notification.eventId!!)

                    val startIntent = Intent(this, MainActivity::class.java)
                    val notificationBundle = Bundle()
                    notificationBundle.putParcelable("notification", notification)
                    startIntent.putExtras(notificationBundle)
                    startActivity(startIntent)
                }
            }

            // This branch still runs after MainActivity was started above. A LivePhoto
            // notification opens the photo screen and a LiveTracking one opens the participant
            // detail; externalId must not be null for LiveTracking.
            if ((notification.type == NotificationType.LiveTracking || notification.type == NotificationType.LivePhoto) && !notification.showDialog) {
                if (notification.type == NotificationType.LivePhoto) {
                    getRegistrationFromPhotoNotification(notification)
                } else {
                    followParticipantFromExternalId(notification.externalId!!, true)
                }
            } else if (notification.showDialog && !inAppNotificationShown) {
                // This fallback dialog, which has no click action, is reached only when startEvent
                // was false.
                NotificationWrapper.getInstance().showNotificationDialog(this, eventName, notification, null)
            }
        }
    }

    private fun getTagForFragment(clazz: Class<*>): String {
        // For example, ParticipantDetailFragment gives the tag "ParticipantDetailFragment".
        // replaceFragment and startParticipantDetailFragment must use the same tag.
        return clazz.simpleName
    }

    fun getRegistrationFromPhotoNotification(notification: Notification) {
        // A participant that is already tracked and has a local registration opens the photo
        // screen without a network call.
        if (EventApp.getApp().liveTrackingManager.isBeingTracked(notification.externalId)) {
            val reg = EventApp.getApp().liveTrackingManager.getRegistrationByExternalId(notification.externalId)
            if (reg != null) {
                startPhotoDetailActivityFromNotification(reg)
                return
            }
        }

        // Asks the server for the current event (eventId!! throws if none is set), filtered as
        // "id:" plus the external id; for example "A12" gives "id:A12".
        followParticipantCall = EventLiveServiceApi.FindParticipants(EventApp.getApp().eventId!!, "id:" + notification.externalId, object : ApiCallback<FindParticipantsResponse>() {
            override fun onSuccess(response: FindParticipantsResponse?) {
                // Only the first registration is used, and an empty or null response does nothing.
                if (response != null && response.Registrations.size != 0 && response.Registrations[0] != null) {
                    val registration = response.Registrations[0]
                    // The participant is followed before the photo screen opens.
                    FollowRequestUtil.followParticipant(this@BaseActivity, registration, FollowRequest(true), true)
                    startPhotoDetailActivityFromNotification(registration)
                }
            }

            override fun onFailure(throwable: Throwable) {

            }
        })
    }

    private fun startPhotoDetailActivityFromNotification(registration: Registration) {
        PhotoDetailActivity.startActivity(this, registration, null, null, true)
    }

    fun followParticipantFromExternalId(externalId: String, startFragment: Boolean) {
        // Same local lookup as for photos. Only this local path checks startFragment; after a
        // server lookup the detail fragment opens whatever startFragment is.
        if (EventApp.getApp().liveTrackingManager.isBeingTracked(externalId)) {
            val reg = EventApp.getApp().liveTrackingManager.getRegistrationByExternalId(externalId)
            if (reg != null) {
                if (startFragment) {
                    startParticipantDetailFragment(reg)
                }
                return
            }
        }

        followParticipantCall = EventLiveServiceApi.FindParticipants(EventApp.getApp().eventId!!, "id:" + externalId, object : ApiCallback<FindParticipantsResponse>() {
            override fun onSuccess(response: FindParticipantsResponse?) {
                if (response != null && response.Registrations.size != 0 && response.Registrations[0] != null) {
                    val registration = response.Registrations[0]
                    FollowRequestUtil.followParticipant(this@BaseActivity, registration, FollowRequest(true), true)
                    startParticipantDetailFragment(registration)
                }
            }

            override fun onFailure(throwable: Throwable) {

            }
        })
    }

    /**
     * Nothing happens when a ParticipantDetailFragment is already attached under its class-name
     * tag. Inside MainActivity the fragment opens in place; other activities pass the work to
     * MainActivity.
     */
    protected fun startParticipantDetailFragment(registration: Registration) {
        val fragment = supportFragmentManager.findFragmentByTag(getTagForFragment(ParticipantDetailFragment::class.java))
        if (fragment == null || fragment !is ParticipantDetailFragment) {
            if (this is MainActivity) {
                ParticipantDetailFragment.start(this, registration, true)
            } else {
                MainActivity.startParticipantDetailFragment(this, registration)
            }
        }
    }

    override fun replaceFragment(container: Int, fragment: Fragment) {
        // Adds to the back stack and uses no animations.
        replaceFragment(container, fragment, true)
    }

    override fun replaceFragment(container: Int, fragment: Fragment, addToBackStack: Boolean) {
        // Zeros turn custom animations off through the nonzero check in the full overload.
        replaceFragment(container, fragment, 0, 0, 0, 0, addToBackStack)
    }

    override fun replaceFragment(container: Int, fragment: Fragment, enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int, addToBackStack: Boolean) {
        Timber.d("replaceFragment %s", fragment.javaClass.simpleName)
        val fm = supportFragmentManager
        val ft: FragmentTransaction? = fm.beginTransaction()
        // The class simple name is both the back stack entry name and the fragment tag.
        val tag = getTagForFragment(fragment.javaClass)

        if (addToBackStack) {
            ft?.addToBackStack(tag)
        }

        // Enter and exit must both be nonzero; pop animations are passed as given, even when zero.
        if (enterAnim != 0 && exitAnim != 0) {
            ft?.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        }
        ft?.replace(container, fragment, tag)

        commitFragmentTransaction(ft)
    }

    /**
     * Exceptions from commit, such as an IllegalStateException after state has been saved, are
     * logged and the transaction is dropped rather than crashing.
     */
    private fun commitFragmentTransaction(fragmentTransaction: FragmentTransaction?) {
        try {
            fragmentTransaction?.commit()
        } catch (ex: Exception) {
            Timber.e(ex);
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, so FacebookWrapper also sees requests it started.
        FacebookWrapper.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded the same way to PermissionsManager.
        PermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Tracks which activity instances are currently started, keyed by their hash code
    companion object {
        /**
         * Shared by all activity instances in the process.
         */
        val activeActivities = HashMap<Int, Boolean>()

        /**
         * Returns true as soon as one entry is true; an empty map gives false.
         */
        fun appHasActiveActivity(): Boolean {
            for (isActive in activeActivities.values) {
                if (isActive) {
                    return true
                }
            }
            return false
        }
    }
}
