/*
 * Keeps a participant's likes and comments current for a data-binding layout and sends the user's
 * likes and comments to the live social service. Once a registration is set and polling is
 * started, a ticker coroutine calls getSocialData every 30 seconds. Each result is stored in
 * socialResponseField and announced through notifyPropertyChanged, so the bindable counts and
 * flags re-read it. User actions post through the same service and then fetch again. stop cancels
 * polling until the next resume or setRegistration.
 */
package com.dornevik.eventapp.livetracking.participant.viewmodel

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableField
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.BR
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.GenericModel
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.livetracking.models.social.PostCommentModel
import com.dornevik.eventapp.livetracking.models.social.PostLikeModel
import com.dornevik.eventapp.livetracking.models.social.SocialResponse
import com.dornevik.eventapp.livetracking.participant.view.cards.SocialCard
import com.dornevik.eventapp.settings.UserSettings
import com.dornevik.eventapp.settings.debug.DebugSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import timber.log.Timber

class ParticipantSocialViewModel : BaseObservable() {
    private var socialResponseField: ObservableField<SocialResponse?> = ObservableField()
    var comment = ObservableField<String>()
    private var registration: Registration? = null
    /**
     * The click handlers for commenting read this, so setListener must run before any of them
     * fires, or the lateinit access throws.
     */
    private lateinit var viewModelListener: listener
    private var tickerChannel: ReceiveChannel<Unit>? = null
    private fun startSocialDataTimer() {
        // Without a registration there is no externalId to query, so polling waits until
        // setRegistration supplies one.
        if (registration == null) {
            return
        }
        // This check stops repeated resume or setRegistration calls from starting a second polling
        // loop. stop resets the channel to null so a later call can start a fresh one.
        if (tickerChannel == null) {
            // The initial delay is 0, so the first fetch happens at once and then every 30000 ms.
            tickerChannel = ticker(socialRefreshTime, 0)
            GlobalScope.launch {
                // The loop ends when stop cancels the channel.
                for (event in tickerChannel!!) {
                    getSocialData()
                }
            }
        }
    }

    fun resume() {
        startSocialDataTimer()
    }

    fun stop() {
        tickerChannel?.cancel()
        tickerChannel = null
    }

    fun setRegistration(registration: Registration) {
        this.registration = registration
        startSocialDataTimer()
    }

    private fun getSocialData() {
        // Results are delivered on the main thread, so the bindable getters are read there. On
        // error the previous response is kept and the error is only logged.
        EventApiClient.getLiveSocialService().getSocialData(EventApp.getApp().eventId, registration!!.externalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: SocialResponse ->
                socialResponseField.set(response)
                // Getters declared with @Bindable(value = ["socialResponse"]), such as
                // commentCount, also refresh from this notification.
                notifyPropertyChanged(BR.socialResponse)
                notifyPropertyChanged(BR.showSocialFeatures)
                notifyPropertyChanged(BR.likedByMe)
                notifyPropertyChanged(BR.likeCount)
            }) { e: Throwable ->
                Timber.e(e)
            }
    }

    @get:Bindable
    val socialResponse: SocialResponse?
        get() = socialResponseField.get()

    /**
     * The debug flag overrides everything else. Otherwise all three must hold: the social feature
     * is enabled, a response has arrived, and the registration's privacy level is not Hidden. A
     * null registration passes the privacy test.
     */
    @get:Bindable(value = ["socialResponse"])
    val showSocialFeatures: Boolean
        get() = if (DebugSettings.getForceSocial(EventApp.getApp())) true else ConfigManager.eventConfigurationModel.configuration
            .featureSocialLikeComments && socialResponseField.get() != null && registration?.privacyLevel != PrivacyLevel.Hidden

    /**
     * Shows 0 until a response with a non-null Comments list arrives.
     */
    @get:Bindable(value = ["socialResponse"])
    val commentCount: Int
        get() = if (socialResponseField.get() != null && socialResponseField.get()!!.Comments != null) socialResponseField.get()!!
            .Comments.size else 0

    @get:Bindable(value = ["socialResponse"])
    val likeCount: Int
        get() = if (socialResponseField.get() != null) socialResponseField.get()!!.LikeCount else 0

    @get:Bindable(value = ["socialResponse"])
    val likedByMe: Boolean
        get() = if (socialResponseField.get() != null) socialResponseField.get()!!.LikedByMe else false

    /**
     * Logged-out and guest users are sent to the login UI. A comment that is null, empty or
     * whitespace only is silently ignored.
     */
    fun onPostCommentButtonClick(v: View?) {
        AnalyticsWrapper.sendEvent("live_tracking_participant_post_comment_click")
        if (!UserSettings().isLoggedIn || UserSettings().isGuestUser) {
            viewModelListener.showLoginUi()
        } else if (comment.get() != null && !comment.get()!!.isEmpty() && !comment.get()!!.isBlank()) {
            // The author name is userNaam when set, otherwise userName.
            EventApiClient.getLiveSocialService()
                .postComment(EventApp.getApp().eventId, registration!!.externalId,
                    PostCommentModel(
                        Date(),
                        if (UserSettings().userNaam != null) UserSettings().userNaam else UserSettings().userName,
                        comment.get()
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model: GenericModel ->
                    if (model.IsOk) {
                        Timber.d("Posted comment!")
                        comment.set(null)
                        viewModelListener.closeKeyboard()
                    }
                    getSocialData()
                }) { e: Throwable ->
                    Timber.e(e)
                }
        }
    }

    /**
     * Each read of this property builds a new listener, whose only job is to trigger a fetch.
     */
    val socialCardListener: SocialCard.socialCardListener
        get() = object : SocialCard.socialCardListener {
            override fun refreshSocialData() {
                getSocialData()
            }
        }

    fun onCommentButtonClicked(v: View?) {
        AnalyticsWrapper.sendEvent("live_tracking_participant_comment_click")
        viewModelListener.showCommentUi()
    }

    fun onLikeButtonClicked(v: View?) {
        AnalyticsWrapper.sendEvent("live_tracking_participant_like_click")
        if (registration == null) {
            return
        }
        // The flag sent is the opposite of the current LikedByMe, so the call toggles the like. It
        // sends true when no response has loaded yet; for example, LikedByMe true sends false.
        EventApiClient.getLiveSocialService().postLike(
            EventApp.getApp().eventId,
            registration!!.externalId,
            PostLikeModel(socialResponseField.get() == null || !socialResponseField.get()!!.LikedByMe, Date())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: GenericModel? ->
                Timber.d("Posted like!")
                getSocialData()
            }) { e: Throwable ->
                Timber.e(e)
            }
    }

    fun setListener(listener: listener) {
        this.viewModelListener = listener
    }

    interface listener {
        fun showCommentUi()
        fun closeKeyboard()
        fun showLoginUi()
    }

    companion object {
        /**
         * A value of 30000 ms means one poll every 30 seconds.
         */
        private const val socialRefreshTime: Long = 30000 // msecs
    }
}
