/*
 * Connects layout attributes to the live-tracking participant cards and a few plain views through
 * data binding. Data binding picks each adapter, a static companion method, by the attribute name
 * and the view's type. One attribute such as participantColor or eventRaceSummary therefore maps
 * to a different card method for each card class. Most adapters pass the bound value, null
 * included, straight to a setter on the card. The rest tint a progress spinner, load an image,
 * rewrite a bottom margin, or animate a view between a collapsed and an expanded state before
 * setting its visibility.
 */
package com.dornevik.eventapp.livetracking.participant.view

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.animation.doOnEnd
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.api.models.results.ParticipantResult
import com.dornevik.eventapp.api.models.results.SplitResult
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.models.SportType
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse
import com.dornevik.eventapp.livetracking.models.social.SocialResponse
import com.dornevik.eventapp.livetracking.participant.view.cards.CountdownCard
import com.dornevik.eventapp.livetracking.participant.view.cards.ExternalPhotosCard
import com.dornevik.eventapp.livetracking.participant.view.cards.FinishTimeCard
import com.dornevik.eventapp.livetracking.participant.view.cards.LivePhotoCard
import com.dornevik.eventapp.livetracking.participant.view.cards.LiveRankingCard
import com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportResultSplitsCard
import com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportSplitsCard
import com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportStatsCard
import com.dornevik.eventapp.livetracking.participant.view.cards.PersonalVideoCard
import com.dornevik.eventapp.livetracking.participant.view.cards.PersonalizedSelfieCard
import com.dornevik.eventapp.livetracking.participant.view.cards.RaceStartRunCard
import com.dornevik.eventapp.livetracking.participant.view.cards.ResultsCard
import com.dornevik.eventapp.livetracking.participant.view.cards.SingleSportSplitsCard
import com.dornevik.eventapp.livetracking.participant.view.cards.SingleSportStatsCard
import com.dornevik.eventapp.livetracking.participant.view.cards.SocialCard
import com.dornevik.eventapp.util.converters.DpConverter

import java.util.Date

import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Holds no state of its own; it only hosts the companion whose methods the generated binding code
 * calls.
 */
class BindingAdapters {

    companion object Factory {
        /**
         * The five participantColor overloads share one attribute, and the view's declared class
         * in the layout decides which one runs. A view that is none of these five types gets no
         * adapter from this group.
         */
        @BindingAdapter("participantColor")
        @JvmStatic
        fun setParticipantColor(view: CountdownCard, color: Int) {
            view.setColor(color)
        }

        @BindingAdapter("participantColor")
        @JvmStatic
        fun setParticipantColor(view: FinishTimeCard, color: Int) {
            view.setColor(color)
        }

        @BindingAdapter("participantColor")
        @JvmStatic
        fun setParticipantColor(view: ResultsCard, color: Int) {
            view.setColor(color)
        }

        @BindingAdapter("participantColor")
        @JvmStatic
        fun setParticipantColor(view: SingleSportStatsCard, color: Int) {
            view.setColor(color)
        }

        @BindingAdapter("participantColor")
        @JvmStatic
        fun setParticipantColor(view: MultiSportStatsCard, color: Int) {
            view.setColor(color)
        }

        /**
         * eventRaceSummary is bound on several card types. Each overload forwards to that card's
         * own setter, and the setter name differs between cards: setCurrentRace, setRaceSummary or
         * setEventRaceSummary.
         */
        @BindingAdapter("eventRaceSummary")
        @JvmStatic
        fun setCurrentRace(view: FinishTimeCard, currentRace: EventRacesModel.EventRaceSummary?) {
            view.setCurrentRace(currentRace)
        }

        @BindingAdapter("eventRaceSummary")
        @JvmStatic
        fun setCurrentRace(view: RaceStartRunCard, currentRace: EventRacesModel.EventRaceSummary?) {
            view.setCurrentRace(currentRace)
        }

        @BindingAdapter("participantSummary")
        @JvmStatic
        fun setParticipantSummary(view: FinishTimeCard, participantSummary: ParticipantSummary?) {
            view.setParticipantSummary(participantSummary)
        }

        @BindingAdapter("participantResult")
        @JvmStatic
        fun setParticipantResult(view: FinishTimeCard, participantResult: ParticipantResult?) {
            view.setParticipantResult(participantResult)
        }

        @BindingAdapter("raceName")
        @JvmStatic
        fun setRaceName(view: CountdownCard, raceName: String?) {
            view.setRaceName(raceName)
        }

        @BindingAdapter("raceDate")
        @JvmStatic
        fun setRaceDate(view: CountdownCard, raceDate: Date?) {
            view.setRaceDate(raceDate)
        }

        @BindingAdapter("participantResult")
        @JvmStatic
        fun setParticipantResult(view: ResultsCard, result: ParticipantResult?) {
            view.setParticipantResult(result)
        }

        @BindingAdapter("registration")
        @JvmStatic
        fun setRegistrationToPhotoCard(view: LivePhotoCard, registration: Registration?) {
            view.setRegistration(registration)
        }

        /**
         * The name attribute on a photo card goes to setText, while the same attribute on
         * ExternalPhotosCard goes to setName.
         */
        @BindingAdapter("name")
        @JvmStatic
        fun setNameToPhotoCard(view: LivePhotoCard, name: String?) {
            view.setText(name)
        }

        @BindingAdapter("photoModel")
        @JvmStatic
        fun setPhotoModel(view: LivePhotoCard, photos: ParticipantPhotoResponse?) {
            view.setPhotoModel(photos)
        }

        @BindingAdapter("registration")
        @JvmStatic
        fun setRegistration(view: LiveRankingCard, registration: Registration?) {
            view.setRegistration(registration)
        }

        @BindingAdapter("liveRankingSummary")
        @JvmStatic
        fun setLiveRankingSummary(view: LiveRankingCard, summary: LiveRankingsSummary?) {
            // A null summary is ignored, so the card keeps whatever summary it last received;
            // every other card adapter here passes null through.
            summary?.let {
                view.setLiverankingSummary(it)
            }
        }

        @BindingAdapter("progressDrawableColor")
        @JvmStatic
        fun setProgressDrawable(view: ProgressBar, color: Int) {
            // Only the indeterminate drawable is tinted, and if the bar has none the ?. call skips
            // the tint. MULTIPLY multiplies each drawable pixel by the color, so white areas take
            // the color fully and transparent areas stay transparent.
            view.indeterminateDrawable?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }

        @BindingAdapter("eventRaceSummary")
        @JvmStatic
        fun setEventRaceSummary(view: SingleSportStatsCard, model: EventRacesModel.EventRaceSummary?) {
            view.setRaceSummary(model)
        }

        @BindingAdapter("participantSummary")
        @JvmStatic
        fun setParticipantSummary(view: SingleSportStatsCard, model: ParticipantSummary?) {
            view.setParticipantSummary(model)
        }

        @BindingAdapter("sportType")
        @JvmStatic
        fun setSportType(view: SingleSportSplitsCard, type: SportType?) {
            view.setSportType(type)
        }

        @BindingAdapter("liveRacePosition")
        @JvmStatic
        fun setLiveRacePosition(view: SingleSportSplitsCard, position: LiveRacePosition?) {
            view.setLiveRacePosition(position)
        }

        @BindingAdapter("resultSplits")
        @JvmStatic
        fun setResultSplits(view: SingleSportSplitsCard, resultSplits: List<SplitResult>?) {
            view.setResultSplits(resultSplits)
        }

        @BindingAdapter("eventRaceSummary")
        @JvmStatic
        fun setRaceSummary(view: MultiSportStatsCard, model: EventRacesModel.EventRaceSummary?) {
            view.setRaceSummary(model)
        }

        @BindingAdapter("liveRacePosition")
        @JvmStatic
        fun setLiveRacePosition(view: MultiSportStatsCard, model: LiveRacePosition?) {
            view.setLiveRacePosition(model)
        }

        @BindingAdapter("participantResult")
        @JvmStatic
        fun setParticipantResult(view: MultiSportStatsCard, model: ParticipantResult?) {
            view.setParticipantResult(model)
        }

        @BindingAdapter("eventRaceSummary")
        @JvmStatic
        fun setRaceSummary(view: MultiSportSplitsCard, model: EventRacesModel.EventRaceSummary?) {
            view.setRaceSummary(model)
        }

        @BindingAdapter("liveRacePosition")
        @JvmStatic
        fun setLiveRacePosition(view: MultiSportSplitsCard, model: LiveRacePosition?) {
            view.setLiveRacePosition(model)
        }

        @BindingAdapter("eventRaceSummary")
        @JvmStatic
        fun setRaceSummary(view: MultiSportResultSplitsCard, model: EventRacesModel.EventRaceSummary?) {
            view.setEventRaceSummary(model)
        }

        @BindingAdapter("participantResult")
        @JvmStatic
        fun setParticipantResult(view: MultiSportResultSplitsCard, model: ParticipantResult?) {
            view.setParticipantResult(model)
        }

        @BindingAdapter("participantName")
        @JvmStatic
        fun setParticipantName(view: PersonalVideoCard, name: String?) {
            view.setParticipantName(name)
        }

        @BindingAdapter("backgroundImageUrl")
        @JvmStatic
        fun setBackgroundImageUrl(view: PersonalVideoCard, url: String?) {
            view.setBackgroundImageUrl(url)
        }

        @BindingAdapter("glideSrc")
        @JvmStatic
        fun centerCrop(view: ImageView, url: String?) {
            // Glide ties the request to the view's context and loads url into the view. No
            // transformation is requested here, so cropping follows the ImageView's own scale
            // type.
            Glide.with(view.context)
                    .load(url)
                    .into(view)
        }

        @BindingAdapter("name")
        @JvmStatic
        fun setName(view: ExternalPhotosCard, name: String?) {
            view.setName(name)
        }

        @BindingAdapter("url")
        @JvmStatic
        fun setUrl(view: ExternalPhotosCard, url: String?) {
            view.setUrl(url)
        }

        @BindingAdapter("socialResponse")
        @JvmStatic
        fun setSocialResponse(view: SocialCard, socialResponse: SocialResponse?) {
            view.setSocialResponse(socialResponse)
        }

        /**
         * Takes over android:layout_marginBottom for any View whose layout binds that attribute to
         * a Float expression.
         */
        @BindingAdapter("android:layout_marginBottom")
        @JvmStatic
        fun setBottomMargin(view: View, bottomMargin: Float) {
            // Precondition: the view's layout params must already be a MarginLayoutParams; the
            // cast fails for other param types or before any params are set.
            val marginLayoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Left, top and right margins are kept. The float is rounded to the nearest whole
            // pixel, so 12.5f becomes 13 and 12.4f becomes 12.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, Math.round(bottomMargin))
            // Assigning the params back to the view makes it apply the new margin on the next
            // layout pass.
            view.layoutParams = marginLayoutParams
        }

        @BindingAdapter("hashtag")
        @JvmStatic
        fun setHashtag(view: PersonalizedSelfieCard, hashtag: String?) {
            view.setHashtag(hashtag)
        }

        @BindingAdapter("externalId")
        @JvmStatic
        fun setExternalId(view: SocialCard, externalId: String?) {
            view.setExternalId(externalId)
        }

        @BindingAdapter("socialCardListener")
        @JvmStatic
        fun setSocialCardListener(view: SocialCard, listener: SocialCard.socialCardListener?) {
            view.setListener(listener)
        }

        /**
         * When the view becomes VISIBLE it slides down and grows; for any other value it plays the
         * reverse. The visibility itself is applied only when the animation ends.
         */
        @BindingAdapter("animatedVisibility")
        @JvmStatic
        fun setVisibility(view: View, visibility: Int) {
            // Binding the visibility the view already has starts no animation. The view's
            // visibility changes only at the end, so a rebind during an animation still compares
            // against the old value.
            if (view.visibility != visibility) {
                // 300 serves twice: as the animation length in milliseconds and as the vertical
                // slide distance in pixels.
                val distanceY = 300

                Timber.d("Animate called.")
        
                // This is the height of the collapsed state; the expanded height is 137 dp
                // converted to pixels.
                val normalWidth = 0f
            
                // Any value other than VISIBLE plays the collapse direction, so INVISIBLE and GONE
                // animate alike.
                val show = visibility == View.VISIBLE

                // The animated value runs from 0 to 100 and is only logged. Geometry is driven by
                // animatedFraction, which goes from 0 to 1.
                ValueAnimator.ofFloat(0f, 100f).apply {
                    duration = distanceY.toLong()
                    addUpdateListener {
                        Timber.d("Animation updating %s, fraction: %s.", animatedValue, animatedFraction)
                        // Showing uses the fraction as is and hiding reverses it, so both
                        // directions share one formula. For a hide at animatedFraction 0.25,
                        // fraction is 0.75, translationY is -300 + 0.75 * 300 = -75, and height is
                        // three quarters of the expanded height.
                        val fraction = if (show) it.animatedFraction else 1f - it.animatedFraction
                        view.translationY = interpolate(-distanceY.toFloat(), 0f, fraction)
                        // The height is written into the existing layout params on each frame and
                        // truncated to an int. It ends at 0 after a hide and at the full 137 dp
                        // after a show.
                        view.layoutParams.height = interpolate(normalWidth, DpConverter.dpToPx(137).toFloat(), fraction).toInt()
                    }
                    addListener(BindingAdaptersFactorySetVisibilityInlinedApplyLambda2(view))
                    // Registered after the update listener, so the view holds its final
                    // translation and height by the time its visibility is set.
                    doOnEnd { view.visibility = visibility }
                }.start()
            }
        }

        /**
         * Linear interpolation: fraction 0 gives a, fraction 1 gives b, and 0.5 gives their
         * midpoint. For a = -300, b = 0 and fraction 0.25 it returns -225. Fractions outside 0..1
         * extrapolate past the ends.
         */
        fun interpolate(a: Float, b: Float, fraction: Float): Float {
            return a + fraction * (b - a)
        }
    }
}
