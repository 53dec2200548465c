/*
 * Binds one participant detail layout to two view models: a ParticipantViewModel for the profile
 * header, bib state and race cards, and a ParticipantSocialViewModel for likes, comments and the
 * social card. Setters and the property handlers reached through onFieldChange only OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings then snapshots and clears those bits, reads
 * just the values whose bits are set, and pushes them into views through binding adapters. Clicks
 * arrive at _internalCallbackOnClick tagged with a source id and are forwarded to the current view
 * model, while typed comment text flows back into the social view model.
 */
package com.dornevik.eventapp.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.api.models.results.SplitResult;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;
import com.dornevik.eventapp.livetracking.models.LiveRacePosition;
import com.dornevik.eventapp.livetracking.models.ParticipantSummary;
import com.dornevik.eventapp.livetracking.models.SportType;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantVideoResponse;
import com.dornevik.eventapp.livetracking.models.social.SocialResponse;
import com.dornevik.eventapp.livetracking.participant.view.cards.SocialCard;
import com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantSocialViewModel;
import com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantViewModel;
import com.dornevik.eventapp.util.databinding.BindingAdapters;

import java.util.Date;
import java.util.List;

/**
 * Implementing OnClickListener.Listener lets every click listener built in the constructor call
 * back here with its own source id, so one switch in _internalCallbackOnClick serves all seventeen
 * clickable views.
 */
public class ParticipantDetailFragmentBindingImpl extends ParticipantDetailFragmentBinding implements com.dornevik.eventapp.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps android ids of views that carry no binding expression to their slot in the bindings
     * array; mapBindings uses it to fill slots 53 to 59, which are otherwise unreachable.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 53 to 55 come back in the constructor cast to the AppBarLayout,
        // CollapsingToolbarLayout and Toolbar passed to the base class, so a key changed here must
        // be matched by the cast there.
        sViewsWithIds.put(R.id.participantAppbarLayout, 53);
        sViewsWithIds.put(com.dornevik.eventapp.R.id.participantCollapsingToolbar, 54);
        sViewsWithIds.put(com.dornevik.eventapp.R.id.participantToolbar, 55);
        // Slot 56 is cast to a NestedScrollView and slot 57 to an AspectRatioImageView in the
        // private constructor.
        sViewsWithIds.put(com.dornevik.eventapp.R.id.participantScrollView, 56);
        sViewsWithIds.put(com.dornevik.eventapp.R.id.participantFooterBanner, 57);
        // Slots 58 and 59 become the ConstraintLayout and ImageView passed first to the base
        // constructor; the mix of imported R and fully qualified R references names the same
        // class.
        sViewsWithIds.put(com.dornevik.eventapp.R.id.commentInputLayout, 58);
        sViewsWithIds.put(R.id.commentIcon, 59);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Backdrop image, filled by BindingAdapters.centerCrop with backdropImageUrl whenever bit 9
     * (fieldId 15), bit 2 or bit 55 is set.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Clickable frame; mCallback2 carries source id 1, which calls editProfilePhoto on the
     * participant view model.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * Initials text: its background is the view model's rounded drawable and it is shown exactly
     * when showProfilePicture is false, so it and mboundView4 are never visible together.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Round profile picture loaded from profilePictureUrl through loadCircleImage; visible only
     * while showProfilePicture is true.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Visible while the user has claimed the bib, set with setIsVisible from userHasClaimedBib.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Shows displayName, the same string also pushed into the video card and the photo card.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Shows the participant view model's description string.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Follow chip: checked state, background color, label and text appearance all derive from
     * followingDisplayedParticipant, and taps go through mCallback3 (source id 2) to
     * onFollowButtonClick.
     */
    @NonNull
    private final com.google.android.material.chip.Chip mboundView8;
    /**
     * Shown through BindingAdapters.setVisibility while the bib is not claimed; mboundView20 uses
     * the same adapter with the opposite value, so the two swap.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Like row, visible with showSocialFeatures; taps go through mCallback4 (source id 3) to
     * onLikeButtonClicked on the social view model.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Like icon: the filled thumb drawable when likedByMe is true, the outlined one otherwise.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * Like label, switching between the liked and not-liked strings on likedByMe.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Like count text; hidden when the count is zero even though the text "0" is still set.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Plain view whose only binding is visibility from showSocialFeatures, like mboundView17 and
     * mboundView23.
     */
    @NonNull
    private final android.view.View mboundView14;
    /**
     * Comment row, visible with showSocialFeatures; taps reach onCommentButtonClicked through
     * source id 4.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    /**
     * Comment count text, hidden when the count is zero; mboundView22 receives the same text and
     * visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.view.View mboundView17;
    /**
     * Notification row; taps reach onNotificationButtonClick through source id 5.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    /**
     * Small notification icon, picked from notificationsEnabledForParticipant exactly like the
     * larger mboundView25.
     */
    @NonNull
    private final android.widget.ImageView mboundView19;
    /**
     * Visible while the bib is claimed, using BindingAdapters.setVisibility rather than
     * setIsVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    /**
     * Second comment entry point, visible with showSocialFeatures; source id 6 calls the same
     * onCommentButtonClicked as source id 4.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    /**
     * Repeats the comment count and its hide-on-zero rule from mboundView16.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.view.View mboundView23;
    /**
     * Second notification entry point; source id 7 calls onNotificationButtonClick like source id
     * 5.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView24;
    /**
     * Notification icon, filled when notifications are enabled for this participant and outlined
     * otherwise.
     */
    @NonNull
    private final android.widget.ImageView mboundView25;
    /**
     * Taps go through source id 8 to startBibClaimActivity with the constant argument 1.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView26;
    /**
     * GPS icon, location on or off with hasGpsPermission, paired with the label in
     * participantGpsTrackingButtonText.
     */
    @NonNull
    private final android.widget.ImageView mboundView27;
    /**
     * Selfie card: receives personalizedSelfieHashtag, visibility from
     * shouldShowPersonalizedSelfieCard, and taps to onPersonalizedSelfieCardClick through source
     * id 11.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.PersonalizedSelfieCard mboundView32;
    /**
     * Button whose text, visibility and click (source id 12, eliteParticipantButtonClick) all come
     * from the elite participant values of the view model.
     */
    @NonNull
    private final android.widget.Button mboundView33;
    /**
     * Receives firstName and personalPhotoLinkUrl, with visibility from showPersonalPhotosButton;
     * no click listener is attached to it here.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.ExternalPhotosCard mboundView34;
    /**
     * Video card: background image URL, display name, visibility from shouldShowVideoCard, and
     * taps to onPersonalVideoCardClick through source id 13.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.PersonalVideoCard mboundView35;
    /**
     * Photo card fed with displayName, photoModel and registration; visible with
     * shouldShowPhotoCard.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.LivePhotoCard mboundView36;
    /**
     * Countdown card: participant color, race date, race name and visibility from
     * showCountdownCard.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.CountdownCard mboundView37;
    /**
     * Finish time card: color, current race, participant result, participant summary and
     * visibility from showFinishTimeCard.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.FinishTimeCard mboundView38;
    /**
     * Single-sport stats card: color, race summary from currentRace, participant summary and
     * visibility.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.SingleSportStatsCard mboundView39;
    /**
     * Multi-sport stats card: color, race summary, participant result, live race position and
     * visibility.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportStatsCard mboundView40;
    /**
     * Results card: color, participant result and visibility from showResultsCard.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.ResultsCard mboundView41;
    /**
     * App rating card; its visibility comes from an int through the participant-view setVisibility
     * adapter, not from the boolean setIsVisible used elsewhere.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.AppRatingCard mboundView42;
    /**
     * Live ranking card: registration, ranking summary, visibility, and taps to
     * liveRankingCardClick through source id 14.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.LiveRankingCard mboundView43;
    /**
     * Single-sport splits card: result splits, sport type, live race position and visibility.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.SingleSportSplitsCard mboundView44;
    /**
     * Multi-sport splits card: race summary, live race position and visibility.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportSplitsCard mboundView45;
    /**
     * Multi-sport result splits card: race summary, participant result and visibility.
     */
    @NonNull
    private final com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportResultSplitsCard mboundView46;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each mCallbackN is created in the constructor with source id N minus 1; that id selects the
     * case in _internalCallbackOnClick, so renumbering a listener means renumbering its case too.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Inverse half of the two-way binding on messageEditText. It is installed as the text
     * watcher's change hook on a full refresh and copies every text change into
     * socialViewModel.comment; when that field's value changes it notifies
     * onChangeSocialViewModelComment, which marks bit 1 so the next pass writes the comment back
     * to the view.
     */
    @NonNull
    private InverseBindingListener messageEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of socialViewModel.comment.get()
            //         is socialViewModel.comment.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(messageEditText);
            // localize variables for thread safety
            // socialViewModel
            ParticipantSocialViewModel socialViewModel = mSocialViewModel;

            // With no social view model, or one whose comment field is null, typed text is simply
            // not stored anywhere.
            if (socialViewModel != null) {
                ObservableField<String> comment = socialViewModel.getComment();

                if (comment != null) {
                    comment.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Stale-value bits. Bit 0 is the social view model, bit 1 its comment field, bit 2 the
     * participant view model, bit 3 its video field, bits 4 to 54 single values or groups, and bit
     * 55 a full refresh. The all-ones start value is overwritten by invalidateAll in the
     * constructor before any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second flag word; invalidateAll zeroes it. executeBindings copies and clears it, then ORs
     * branch bits into the local copy, and the only bit read back from that copy is 0x200, marked
     * when the bib is claimed.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;

    /**
     * Entry point from inflation: mapBindings walks the root and fills a 60-slot array, locating
     * bound views and the id-mapped views in sViewsWithIds.
     */
    public ParticipantDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    /**
     * Consumes the filled slots: indices 28 to 31 and 47 to 59 go to views declared in the base
     * class, and 0 to 27 and 32 to 46 to the mboundViewN fields here.
     */
    private ParticipantDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registrations this binding can hold, matching local
        // ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[51]
            , (android.widget.Button) bindings[52]
            , (com.google.android.material.appbar.AppBarLayout) bindings[53]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.Button) bindings[30]
            , (com.dornevik.eventapp.ui.AspectRatioImageView) bindings[57]
            , (android.widget.TextView) bindings[28]
            , (com.dornevik.eventapp.livetracking.participant.view.cards.RaceStartRunCard) bindings[48]
            , (androidx.core.widget.NestedScrollView) bindings[56]
            , (android.widget.Button) bindings[50]
            , (androidx.appcompat.widget.Toolbar) bindings[55]
            , (com.dornevik.eventapp.livetracking.participant.view.cards.UnconnectBibCard) bindings[49]
            , (com.dornevik.eventapp.livetracking.participant.view.cards.BibClaimPrivacyCard) bindings[31]
            , (com.dornevik.eventapp.livetracking.participant.view.cards.SocialCard) bindings[47]
            );
        // Each bound view's tag is cleared once it has been located, since the tag only served
        // mapBindings in finding it.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.view.View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.ImageView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.ImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView32 = (com.dornevik.eventapp.livetracking.participant.view.cards.PersonalizedSelfieCard) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.Button) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (com.dornevik.eventapp.livetracking.participant.view.cards.ExternalPhotosCard) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (com.dornevik.eventapp.livetracking.participant.view.cards.PersonalVideoCard) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (com.dornevik.eventapp.livetracking.participant.view.cards.LivePhotoCard) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (com.dornevik.eventapp.livetracking.participant.view.cards.CountdownCard) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (com.dornevik.eventapp.livetracking.participant.view.cards.FinishTimeCard) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (com.dornevik.eventapp.livetracking.participant.view.cards.SingleSportStatsCard) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportStatsCard) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (com.dornevik.eventapp.livetracking.participant.view.cards.ResultsCard) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (com.dornevik.eventapp.livetracking.participant.view.cards.AppRatingCard) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (com.dornevik.eventapp.livetracking.participant.view.cards.LiveRankingCard) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (com.dornevik.eventapp.livetracking.participant.view.cards.SingleSportSplitsCard) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportSplitsCard) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (com.dornevik.eventapp.livetracking.participant.view.cards.MultiSportResultSplitsCard) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.chip.Chip) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Base-class views with bindings get the same tag clearing; the id-mapped slots 53 to 59
        // are left as they are.
        this.messageEditText.setTag(null);
        this.messagePostButton.setTag(null);
        this.participantContent.setTag(null);
        this.participantDetailReturnToRaceButton.setTag(null);
        this.participantGpsTrackingButtonText.setTag(null);
        this.participantRaceStartRunCard.setTag(null);
        this.participantShowOnMapButton.setTag(null);
        this.participantUnconnectBibCard.setTag(null);
        this.privacyCard.setTag(null);
        this.socialCard.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback15 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 14);
        mCallback2 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 15);
        mCallback9 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 8);
        mCallback13 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 12);
        mCallback8 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 7);
        mCallback14 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 13);
        mCallback7 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 6);
        mCallback11 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 10);
        mCallback6 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 11);
        mCallback5 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 4);
        mCallback17 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 16);
        mCallback4 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 9);
        mCallback18 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 17);
        mCallback3 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 2);
        // Must stay last: it marks everything stale and requests the first rebind, and that pass
        // is what attaches all the click listeners and the text watcher created just above.
        invalidateAll();
    }

    /**
     * Sets only bit 55 instead of every bit; every mask tested in executeBindings includes bit 55,
     * so all blocks run. Example: the like-icon mask 0x80000000000021 is bits 0, 5 and 55, so bit
     * 55 alone selects it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any bits already pending are covered by the
                // full refresh anyway.
                mDirtyFlags = 0x80000000000000L;
        }
        synchronized(this) {
                mDirtyFlags_1 = 0x0L;
        }
        // requestRebind schedules a pass that ends in executeBindings instead of binding
        // immediately.
        requestRebind();
    }

    /**
     * True while either flag word still holds bits that executeBindings has not yet taken.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        synchronized(this) {
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets callers that only know variable ids set a view model: id 105 routes to
     * setSocialViewModel and 62 to setParticipantViewModel; any other id returns false to report
     * the variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (105 == variableId) {
            setSocialViewModel((com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantSocialViewModel) variable);
        }
        else if (62 == variableId) {
            setParticipantViewModel((com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves observation to the new social view model as registration 0 (dropping the previous
     * one), stores it, marks bit 0 so every social value is re-read, announces property 105 to
     * observers of this binding and asks for a rebind. A null model clears all social values to
     * their defaults on the next pass.
     */
    @Override
    public void setSocialViewModel(@Nullable com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantSocialViewModel SocialViewModel) {
        // After this, property changes of the model arrive in onFieldChange with local id 0.
        updateRegistration(0, SocialViewModel);
        this.mSocialViewModel = SocialViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    /**
     * Same pattern for the participant view model: registration 2, bit 2 (present in every
     * participant mask) and property 62.
     */
    @Override
    public void setParticipantViewModel(@Nullable com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantViewModel ParticipantViewModel) {
        updateRegistration(2, ParticipantViewModel);
        this.mParticipantViewModel = ParticipantViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; localFieldId names the registration (0
     * social view model, 1 its comment field, 2 participant view model, 3 its video field) and
     * fieldId the property. Returning true tells the base class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSocialViewModel((com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantSocialViewModel) object, fieldId);
            case 1 :
                return onChangeSocialViewModelComment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeParticipantViewModel((com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantViewModel) object, fieldId);
            case 3 :
                return onChangeParticipantViewModelVideo((androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.models.photovideo.ParticipantVideoResponse>) object, fieldId);
        }
        // A change from an unknown registration is ignored and triggers no rebind.
        return false;
    }
    /**
     * Maps property ids of the social view model to the bits of the values they affect.
     */
    private boolean onChangeSocialViewModel(com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantSocialViewModel SocialViewModel, int fieldId) {
        // fieldId 0 means all properties changed; bit 0 is part of every social mask in
        // executeBindings, so every social value is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    // fieldId 103 marks bits 4 to 8 together: showSocialFeatures, likedByMe,
                    // likeCount, commentCount and socialResponse. It is the only id that reaches
                    // bit 8, so the socialResponse given to the card refreshes only through it,
                    // bit 0 or a full refresh.
                    mDirtyFlags |= 0x1f0L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    // The remaining ids each mark one value: 99 showSocialFeatures (bit 4), 54
                    // likedByMe (bit 5), 53 likeCount (bit 6) and 20 commentCount (bit 7).
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Any other property of the social view model is ignored.
        return false;
    }
    /**
     * The comment field reports changes as fieldId 0; bit 1 then refreshes only the EditText text.
     */
    private boolean onChangeSocialViewModelComment(androidx.databinding.ObservableField<java.lang.String> Comment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps participant view model property ids to bits. Most ids mark one value, but a few mark
     * groups so that one notification refreshes everything read from a shared source.
     */
    private boolean onChangeParticipantViewModel(com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantViewModel ParticipantViewModel, int fieldId) {
        // fieldId 0 marks bit 2, which every participant mask includes, so all participant values
        // are re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // Ids 15, 76, 48, 93 and 71 each refresh one header value: backdrop URL, rounded
            // drawable, initials, showProfilePicture and profile picture URL, bits 9 to 13 in that
            // order.
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 74) {
            // fieldId 74 marks bits 10 to 17, 23 to 25, 31, 33 and 53: rounded drawable, initials,
            // profile picture flag and URL, claimed bib, display name, description, follow state,
            // elite button text and visibility, first name, registration, color and external id.
            // It is the only id that marks bit 31, so registration refreshes only through it or
            // bits 2 and 55.
            synchronized(this) {
                    mDirtyFlags |= 0x2000028383fc00L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    // fieldId 112 marks bit 14, which re-reads userHasClaimedBib for both the
                    // claim-dependent header views and the start-run cards.
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    // fieldId 55 marks bits 20, 22, 26, 27, 36, 39 to 43, 45 to 47, 50, 51 and 54:
                    // start-run state, selfie card visibility, personal photo link and button,
                    // countdown visibility, participant summary, finish time and stats cards, live
                    // race position, app rating, live ranking summary and card, split card
                    // visibility and the map button. It is the only id that reaches bit 42, the
                    // live race position.
                    mDirtyFlags |= 0x4cef900c500000L;
            }
            return true;
        }
        else if (fieldId == 113) {
            synchronized(this) {
                    // fieldId 113 marks bit 20, which re-reads userHasClaimedBib and userIsRunning
                    // for the start-run cards and return button but, unlike bit 14, does not
                    // refresh bibNotClaimed or the header views that use it.
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    // fieldId 61 marks bits 22, 39, 40, 41, 43, 51 and 54: selfie card visibility,
                    // participant summary, finish time card, both stats cards, multi-sport splits
                    // visibility and the map button.
                    mDirtyFlags |= 0x480b8000400000L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    // Ids 39, 40 and 45 mark bits 23, 24 and 25: elite button text, elite button
                    // visibility and first name.
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    // fieldId 114 marks bits 28 and 29 together, the video background URL and
                    // video card visibility; 115 marks only bit 28 and 81 only bit 29.
                    mDirtyFlags |= 0x30000000L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    // fieldId 66 marks bits 30 and 32, photo model and photo card visibility; 80
                    // marks only bit 32.
                    mDirtyFlags |= 0x140000000L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    // fieldId 19 marks bit 33, the one color applied to five cards.
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    // fieldId 27 marks bits 34, 35, 37 and 49: race date, race name, current race
                    // and sport type. It is the only id that reaches bit 37, so currentRace in its
                    // six views refreshes only through it or bits 2 and 55.
                    mDirtyFlags |= 0x2002c00000000L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    // fieldId 60 marks bits 38 and 48, participant result and result splits.
                    mDirtyFlags |= 0x1004000000000L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000000L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000000L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000000L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000000L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000000L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000000L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000000L;
            }
            return true;
        }
        // Any other property of the participant view model is ignored.
        return false;
    }
    private boolean onChangeParticipantViewModelVideo(androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.models.photovideo.ParticipantVideoResponse> Video, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A change to the video field marks bits 3, 28 and 29: the registration is
                    // renewed and the video background URL and video card visibility are re-read
                    // from the view model's getters.
                    mDirtyFlags |= 0x30000008L;
            }
            return true;
        }
        return false;
    }

    /**
     * Two phases: first each value whose mask overlaps the flag snapshot is read from the view
     * models, then each view whose mask overlaps is updated. A value's read and its view update
     * normally test the same mask, so editing one without the other leaves a view fed a default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Flags are copied and cleared under the lock before any value is read, so a change
        // arriving during this pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        synchronized(this) {
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The view model fields are read once into locals so both phases work on the same objects
        // even if a setter replaces one meanwhile.
        ParticipantSocialViewModel socialViewModel = mSocialViewModel;
        ParticipantViewModel participantViewModel = mParticipantViewModel;

        // These defaults are what the views receive when the social view model is null: false,
        // zero or null.
        boolean commentCountVisible = false;
        String commentCountText = null;
        String likeText = null;
        Drawable likeIcon = null;
        boolean showSocialFeatures = false;
        float contentBottomMargin = 0.0F;
        String likeCountText = null;
        SocialResponse socialResponse = null;
        boolean likeCountVisible = false;
        SocialCard.socialCardListener socialCardListener = null;
        String commentText = null;

        // 0x800000000001f3 is bits 0, 1, 4 to 8 and 55, the union of all social bits; with none of
        // them set the whole social read phase is skipped.
        if ((dirtyFlags & 0x800000000001f3L) != 0) {

            // Bits 0, 7 and 55. Example: a count of 0 gives the text "0" and hides both count
            // views; 12 gives "12" and shows them.
            if ((dirtyFlags & 0x80000000000081L) != 0) {
                int commentCount = 0;
                if (socialViewModel != null) {
                    // read socialViewModel.commentCount
                    commentCount = socialViewModel.getCommentCount();
                }
                commentCountVisible = commentCount != 0;
                commentCountText = String.valueOf(commentCount);
            }
            // Bits 0, 1 and 55. updateRegistration moves the observer to whatever comment field
            // the view model returns now, and a null field drops it, so later edits keep reaching
            // onChangeSocialViewModelComment.
            if ((dirtyFlags & 0x80000000000003L) != 0) {
                ObservableField<String> comment = null;
                if (socialViewModel != null) {
                    // read socialViewModel.comment
                    comment = socialViewModel.getComment();
                }
                updateRegistration(1, comment);

                if (comment != null) {
                    // read socialViewModel.comment.get()
                    commentText = comment.get();
                }
            }
            // Bit 8 is reachable only through fieldId 103, bit 0 or a full refresh.
            if ((dirtyFlags & 0x80000000000101L) != 0 && socialViewModel != null) {
                // read socialViewModel.socialResponse
                socialResponse = socialViewModel.getSocialResponse();
            }
            // Only bit 0 or 55 selects this, so the card listener is re-read when the social view
            // model is replaced or reports that all properties changed.
            if ((dirtyFlags & 0x80000000000001L) != 0 && socialViewModel != null) {
                // read socialViewModel.socialCardListener
                socialCardListener = socialViewModel.getSocialCardListener();
            }
            // Bits 0, 5 and 55. likedByMe picks both the label string and the filled or outlined
            // thumb drawable, applied together to mboundView12 and mboundView11.
            if ((dirtyFlags & 0x80000000000021L) != 0) {
                boolean likedByMe = false;
                if (socialViewModel != null) {
                    // read socialViewModel.likedByMe
                    likedByMe = socialViewModel.getLikedByMe();
                }
                if ((dirtyFlags & 0x80000000000021L) != 0) {
                    if (likedByMe) {
                            dirtyFlags |= 0x200000000000000L;
                            dirtyFlags_1 |= 0x2L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                            dirtyFlags_1 |= 0x1L;
                    }
                }

                likeText = likedByMe ? mboundView12.getResources().getString(R.string.com_facebook_like_button_liked)
                        : mboundView12.getResources().getString(R.string.com_facebook_like_button_not_liked);
                likeIcon = AppCompatResources.getDrawable(mboundView11.getContext(),
                        likedByMe ? R.drawable.ic_baseline_thumb_up_24px : R.drawable.ic_outline_thumb_up_24px);
            }
            // showSocialFeatures drives the visibility of six views plus socialCard and chooses
            // the bottom margin of participantContent: participant_margin_bottom when social
            // features show, participant_margin_no_bottom otherwise.
            if ((dirtyFlags & 0x80000000000011L) != 0) {
                if (socialViewModel != null) {
                    // read socialViewModel.showSocialFeatures
                    showSocialFeatures = socialViewModel.getShowSocialFeatures();
                }
                if ((dirtyFlags & 0x80000000000011L) != 0) {
                    dirtyFlags_1 |= showSocialFeatures ? 0x800L : 0x400L;
                }

                // read showSocialFeatures ? @dimen/participant_margin_bottom : @dimen/participant_margin_no_bottom
                contentBottomMargin = participantContent.getResources()
                        .getDimension(showSocialFeatures ? R.dimen.participant_margin_bottom
                        : R.dimen.participant_margin_no_bottom);
            }
            // Bits 0, 6 and 55. Example: a likeCount of 3 gives "3" and shows the count; 0 gives
            // "0" but hides it.
            if ((dirtyFlags & 0x80000000000041L) != 0) {
                int likeCount = 0;
                if (socialViewModel != null) {
                    // read socialViewModel.likeCount
                    likeCount = socialViewModel.getLikeCount();
                }
                likeCountText = String.valueOf(likeCount);
                likeCountVisible = likeCount != 0;
            }
        }

        // Participant values default the same way; with a null participant view model every flag
        // here is false, every string and object null and every int zero.
        int followChipColor = 0;
        boolean bibNotClaimed = false;
        String personalizedSelfieHashtag = null;
        LiveRankingsSummary liveRankingSummary = null;
        boolean shouldShowVideoCard = false;
        int showAppRatingCard = 0;
        boolean showOnMapVisibility = false;
        String videoBackgroundImageUrl = null;
        String description = null;
        Drawable notificationIcon = null;
        boolean shouldShowPhotoCard = false;
        Drawable gpsIcon = null;
        String firstName = null;
        boolean followingDisplayedParticipant = false;
        String followText = null;
        int followTextAppearance = 0;
        boolean showCountdownCard = false;
        Date raceDate = null;
        boolean shouldShowPersonalizedSelfieCard = false;
        String externalId = null;
        SportType sportType = null;
        boolean showPersonalPhotosButton = false;
        boolean showLiveRankingCard = false;
        String profilePictureUrl = null;
        boolean showMultiSportSplitsCard = false;
        String personalPhotoLinkUrl = null;
        boolean showSingleSportSplitsCard = false;
        String raceName = null;
        boolean showProfilePicture = false;
        boolean hideProfilePicture = false;
        Drawable notificationIconSmall = null;
        boolean showFinishTimeCard = false;
        String gpsTrackingText = null;
        List<SplitResult> resultSplits = null;
        GradientDrawable roundedDrawable = null;
        boolean eliteParticipantButtonVisible = false;
        ParticipantPhotoResponse photoModel = null;
        boolean showMultiSportStatsCard = false;
        boolean showResultsCard = false;
        String initials = null;
        boolean showSingleSportStatsCard = false;
        boolean showMultiSportResultSplitsCard = false;
        String eliteParticipantButtonText = null;
        String backdropImageUrl = null;
        boolean userHasClaimedBib = false;
        String displayName = null;
        Registration registration = null;
        int color = 0;
        EventRacesModel.EventRaceSummary currentRace = null;
        ParticipantResult participantResult = null;
        ParticipantSummary participantSummary = null;
        LiveRacePosition liveRacePosition = null;

        // 0xfffffffffffe0c covers bits 2, 3 and 9 to 55, every bit tied to the participant view
        // model.
        if ((dirtyFlags & 0xfffffffffffe0cL) != 0) {

            // Bits 2, 14, 20 and 55. Bit 14 comes from fieldId 112 or 74, bit 20 from 113 or 55.
            if ((dirtyFlags & 0x80000000104004L) != 0) {
                if (participantViewModel != null) {
                    // read participantViewModel.userHasClaimedBib
                    userHasClaimedBib = participantViewModel.getUserHasClaimedBib();
                }
                if ((dirtyFlags & 0x80000000104004L) != 0) {
                    // A claimed bib marks bit 63 and 0x200 in the second word; the userIsRunning
                    // block after this phase tests exactly those bits, so userIsRunning is read
                    // only when the bib was found claimed in this pass.
                    if (userHasClaimedBib) {
                            dirtyFlags |= 0x8000000000000000L;
                            dirtyFlags_1 |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                            dirtyFlags_1 |= 0x100L;
                    }
                }
                // Narrower than the enclosing mask: bit 20 alone does not reach here, and the
                // views fed by bibNotClaimed are guarded by this same mask, so they are not
                // touched on a bit-20 refresh.
                if ((dirtyFlags & 0x80000000004004L) != 0) {
                    bibNotClaimed = !userHasClaimedBib;
                }
            }
            // Each single-getter read below tests the same mask as the view update that consumes
            // the value, so a getter runs only when its view will be refreshed.
            if ((dirtyFlags & 0x80000000200004L) != 0 && participantViewModel != null) {
                personalizedSelfieHashtag = participantViewModel.getPersonalizedSelfieHashtag();
            }
            if ((dirtyFlags & 0x80400000000004L) != 0 && participantViewModel != null) {
                liveRankingSummary = participantViewModel.getLiveRankingSummary();
            }
            if ((dirtyFlags & 0x80000080000004L) != 0 && participantViewModel != null) {
                registration = participantViewModel.getRegistration();
            }
            if ((dirtyFlags & 0x80000020000004L) != 0 && participantViewModel != null) {
                shouldShowVideoCard = participantViewModel.getShouldShowVideoCard();
            }
            if ((dirtyFlags & 0x80000200000004L) != 0 && participantViewModel != null) {
                color = participantViewModel.getColor();
            }
            if ((dirtyFlags & 0x80200000000004L) != 0 && participantViewModel != null) {
                showAppRatingCard = participantViewModel.getShowAppRatingCard();
            }
            if ((dirtyFlags & 0xc0000000000004L) != 0 && participantViewModel != null) {
                showOnMapVisibility = participantViewModel.getShowOnMapVisibility();
            }
            if ((dirtyFlags & 0x80000010000004L) != 0 && participantViewModel != null) {
                videoBackgroundImageUrl = participantViewModel.getVideoBackgroundImageUrl();
            }
            // Bits 2, 18 and 55. The large icon for mboundView25 and the small one for
            // mboundView19 both switch between the filled and outlined notification drawables on
            // the same flag.
            if ((dirtyFlags & 0x80000000040004L) != 0) {
                boolean notificationsEnabledForParticipant = false;
                if (participantViewModel != null) {
                    // read participantViewModel.notificationsEnabledForParticipant
                    notificationsEnabledForParticipant = participantViewModel.getNotificationsEnabledForParticipant();
                }
                if ((dirtyFlags & 0x80000000040004L) != 0) {
                    if (notificationsEnabledForParticipant) {
                            dirtyFlags |= 0x2000000000000000L;
                            dirtyFlags_1 |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000000L;
                            dirtyFlags_1 |= 0x1000L;
                    }
                }

                notificationIcon = AppCompatResources.getDrawable(mboundView25.getContext(),
                        notificationsEnabledForParticipant ? R.drawable.ic_notifications_white_24px
                        : R.drawable.ic_notifications_none_white_24px);
                if (notificationsEnabledForParticipant) {
                    notificationIconSmall = AppCompatResources.getDrawable(mboundView19.getContext(),
                            R.drawable.ic_notifications_white_24px);
                } else {
                    notificationIconSmall = AppCompatResources.getDrawable(mboundView19.getContext(),
                            R.drawable.ic_notifications_none_white_24px);
                }
            }
            if ((dirtyFlags & 0x80010000000004L) != 0 && participantViewModel != null) {
                showFinishTimeCard = participantViewModel.getShowFinishTimeCard();
            }
            if ((dirtyFlags & 0x80000100000004L) != 0 && participantViewModel != null) {
                shouldShowPhotoCard = participantViewModel.getShouldShowPhotoCard();
            }
            // Bits 2, 17 and 55. followingDisplayedParticipant sets the chip label (following
            // versus follow), its text style (WhiteText versus PrimaryText) and its background,
            // transparent when following and white otherwise.
            if ((dirtyFlags & 0x80000000020004L) != 0) {
                if (participantViewModel != null) {
                    // read participantViewModel.followingDisplayedParticipant
                    followingDisplayedParticipant = participantViewModel.getFollowingDisplayedParticipant();
                }
                if ((dirtyFlags & 0x80000000020004L) != 0) {
                    if (followingDisplayedParticipant) {
                            dirtyFlags |= 0x800000000000000L;
                            dirtyFlags_1 |= 0x8L | 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000000L;
                            dirtyFlags_1 |= 0x4L | 0x40L;
                    }
                }

                followText = this.mboundView8.getResources()
                        .getString(followingDisplayedParticipant ? R.string.event_timing_live_tracking_following
                        : R.string.event_timing_live_tracking_follow);
                // read followingDisplayedParticipant ? @style/WhiteText : @style/PrimaryText
                followTextAppearance = followingDisplayedParticipant ? R.style.WhiteText : R.style.PrimaryText;
                // read followingDisplayedParticipant ? @android:color/transparent : @color/white
                followChipColor = getColorFromResource(this.mboundView8,
                        followingDisplayedParticipant ? android.R.color.transparent : R.color.white);
            }
            if ((dirtyFlags & 0x80000000010004L) != 0 && participantViewModel != null) {
                description = participantViewModel.getDescription();
            }
            if ((dirtyFlags & 0x80001000000004L) != 0 && participantViewModel != null) {
                showCountdownCard = participantViewModel.getShowCountdownCard();
            }
            if ((dirtyFlags & 0x80000400000004L) != 0 && participantViewModel != null) {
                raceDate = participantViewModel.getRaceDate();
            }
            if ((dirtyFlags & 0x80000000400004L) != 0 && participantViewModel != null) {
                shouldShowPersonalizedSelfieCard = participantViewModel.getShouldShowPersonalizedSelfieCard();
            }
            if ((dirtyFlags & 0xa0000000000004L) != 0 && participantViewModel != null) {
                externalId = participantViewModel.getExternalId();
            }
            if ((dirtyFlags & 0x82000000000004L) != 0 && participantViewModel != null) {
                sportType = participantViewModel.getSportType();
            }
            if ((dirtyFlags & 0x80000008000004L) != 0 && participantViewModel != null) {
                showPersonalPhotosButton = participantViewModel.getShowPersonalPhotosButton();
            }
            if ((dirtyFlags & 0x80800000000004L) != 0 && participantViewModel != null) {
                showLiveRankingCard = participantViewModel.getShowLiveRankingCard();
            }
            if ((dirtyFlags & 0x80000000002004L) != 0 && participantViewModel != null) {
                profilePictureUrl = participantViewModel.getProfilePictureUrl();
            }
            if ((dirtyFlags & 0x88000000000004L) != 0 && participantViewModel != null) {
                showMultiSportSplitsCard = participantViewModel.getShowMultiSportSplitsCard();
            }
            if ((dirtyFlags & 0x80000004000004L) != 0 && participantViewModel != null) {
                personalPhotoLinkUrl = participantViewModel.getPersonalPhotoLinkUrl();
            }
            if ((dirtyFlags & 0x84000000000004L) != 0 && participantViewModel != null) {
                showSingleSportSplitsCard = participantViewModel.getShowSingleSportSplitsCard();
            }
            if ((dirtyFlags & 0x80040000000004L) != 0 && participantViewModel != null) {
                liveRacePosition = participantViewModel.getLiveRacePosition();
            }
            if ((dirtyFlags & 0x80000800000004L) != 0 && participantViewModel != null) {
                raceName = participantViewModel.getRaceName();
            }
            // Bits 2, 12 and 55. hideProfilePicture is the exact negation, so exactly one of the
            // initials text and the picture is visible; with a null view model the initials show.
            if ((dirtyFlags & 0x80000000001004L) != 0) {
                if (participantViewModel != null) {
                    // read participantViewModel.showProfilePicture
                    showProfilePicture = participantViewModel.getShowProfilePicture();
                }
                hideProfilePicture = !showProfilePicture;
            }
            // Bits 2, 19 and 55. hasGpsPermission selects both the on or off label for
            // participantGpsTrackingButtonText and the location on or off icon for mboundView27.
            if ((dirtyFlags & 0x80000000080004L) != 0) {
                boolean hasGpsPermission = false;
                if (participantViewModel != null) {
                    // read participantViewModel.hasGpsPermission
                    hasGpsPermission = participantViewModel.getHasGpsPermission();
                }
                if ((dirtyFlags & 0x80000000080004L) != 0) {
                    if (hasGpsPermission) {
                            dirtyFlags_1 |= 0x20L | 0x8000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x10L | 0x4000L;
                    }
                }

                Resources gpsResources = participantGpsTrackingButtonText.getResources();
                gpsTrackingText = gpsResources.getString(hasGpsPermission ? R.string.event_timing_live_gps_tracking_on
                        : R.string.event_timing_live_gps_tracking_off);
                if (hasGpsPermission) {
                    gpsIcon = AppCompatResources.getDrawable(mboundView27.getContext(), R.drawable.ic_location_on);
                } else {
                    gpsIcon = AppCompatResources.getDrawable(mboundView27.getContext(), R.drawable.ic_location_off);
                }
            }
            if ((dirtyFlags & 0x80000002000004L) != 0 && participantViewModel != null) {
                firstName = participantViewModel.getFirstName();
            }
            if ((dirtyFlags & 0x80008000000004L) != 0 && participantViewModel != null) {
                participantSummary = participantViewModel.getParticipantSummary();
            }
            if ((dirtyFlags & 0x80002000000004L) != 0 && participantViewModel != null) {
                currentRace = participantViewModel.getCurrentRace();
            }
            if ((dirtyFlags & 0x81000000000004L) != 0 && participantViewModel != null) {
                resultSplits = participantViewModel.getResultSplits();
            }
            if ((dirtyFlags & 0x80000000008004L) != 0 && participantViewModel != null) {
                displayName = participantViewModel.getDisplayName();
            }
            if ((dirtyFlags & 0x80000000000404L) != 0 && participantViewModel != null) {
                roundedDrawable = participantViewModel.getRoundedDrawable();
            }
            // safeUnbox turns a null Boolean, or the null passed when there is no view model, into
            // false, which hides the elite button.
            if ((dirtyFlags & 0x80000001000004L) != 0) {
                // read safeUnbox(participantViewModel.eliteParticipantButtonVisibility)
                eliteParticipantButtonVisible = ViewDataBinding.safeUnbox(participantViewModel != null
                        ? participantViewModel.getEliteParticipantButtonVisibility() : null);
            }
            if ((dirtyFlags & 0x80000040000004L) != 0 && participantViewModel != null) {
                photoModel = participantViewModel.getPhotoModel();
            }
            if ((dirtyFlags & 0x80080000000004L) != 0 && participantViewModel != null) {
                showMultiSportStatsCard = participantViewModel.getShowMultiSportStatsCard();
            }
            if ((dirtyFlags & 0x80100000000004L) != 0 && participantViewModel != null) {
                showResultsCard = participantViewModel.getShowResultsCard();
            }
            // Only renews registration 3 on the current video field; its value is not read here.
            // When that field changes, onChangeParticipantViewModelVideo marks bits 28 and 29 so
            // the video URL and card visibility are re-read.
            if ((dirtyFlags & 0x8000000000000cL) != 0) {
                ObservableField<ParticipantVideoResponse> video = null;
                if (participantViewModel != null) {
                    // read participantViewModel.video
                    video = participantViewModel.getVideo();
                }
                updateRegistration(3, video);
            }
            if ((dirtyFlags & 0x80004000000004L) != 0 && participantViewModel != null) {
                participantResult = participantViewModel.getParticipantResult();
            }
            if ((dirtyFlags & 0x80000000000204L) != 0 && participantViewModel != null) {
                backdropImageUrl = participantViewModel.getBackdropImageUrl();
            }
            if ((dirtyFlags & 0x80000000000804L) != 0 && participantViewModel != null) {
                initials = participantViewModel.getInitials();
            }
            if ((dirtyFlags & 0x80020000000004L) != 0 && participantViewModel != null) {
                showSingleSportStatsCard = participantViewModel.getShowSingleSportStatsCard();
            }
            if ((dirtyFlags & 0x90000000000004L) != 0 && participantViewModel != null) {
                showMultiSportResultSplitsCard = participantViewModel.getShowMultiSportResultSplitsCard();
            }
            if ((dirtyFlags & 0x80000000800004L) != 0 && participantViewModel != null) {
                eliteParticipantButtonText = participantViewModel.getEliteParticipantButtonText();
            }
        }

        // userIsRunning is only read once the bib is known to be claimed
        boolean notRunning = false;
        boolean userIsRunning = false;
        // True only when the claimed branch above ran in this pass; if the bib is unclaimed or its
        // bits were not set, userIsRunning stays false and unread.
        if ((dirtyFlags & 0x8000000000000000L) != 0 || (dirtyFlags_1 & 0x200L) != 0) {
            if (participantViewModel != null) {
                // read participantViewModel.userIsRunning
                userIsRunning = participantViewModel.getUserIsRunning();
            }
            notRunning = (dirtyFlags_1 & 0x200L) != 0 ? !userIsRunning : false;
        }
        // Uses the same mask as the claim block, so the return button and both start-run cards
        // refresh whenever userHasClaimedBib was re-read.
        boolean claimedBibDirty = (dirtyFlags & 0x80000000104004L) != 0;
        // userHasClaimedBib && !userIsRunning
        boolean showStartRunCards = false;
        // Worked cases: claimed and not running gives notRunning true, so both start-run cards
        // show and the return button hides; claimed and running shows only the return button;
        // unclaimed hides all three, since userIsRunning is forced false and showStartRunCards
        // stays false.
        if (claimedBibDirty) {
            if (!userHasClaimedBib) {
                userIsRunning = false;
            }
            showStartRunCards = userHasClaimedBib ? notRunning : false;
        } else {
            // Outside a claim refresh these values are never applied, because the view update
            // below is guarded by claimedBibDirty.
            userIsRunning = false;
        }

        // batch finished
        if ((dirtyFlags & 0x80000000000204L) != 0) {
            // Bits 2, 9 and 55 push the backdrop URL into mboundView1.
            BindingAdapters.centerCrop(mboundView1, backdropImageUrl);
        }
        // Bit 55 alone: no property handler sets it, so listeners and the text watcher are
        // attached only on passes that follow invalidateAll. They are final objects, so attaching
        // them once is enough.
        if ((dirtyFlags & 0x80000000000000L) != 0) {
            mboundView10.setOnClickListener(mCallback4);
            mboundView15.setOnClickListener(mCallback5);
            mboundView18.setOnClickListener(mCallback6);
            mboundView2.setOnClickListener(mCallback2);
            mboundView21.setOnClickListener(mCallback7);
            mboundView24.setOnClickListener(mCallback8);
            mboundView26.setOnClickListener(mCallback9);
            mboundView32.setOnClickListener(mCallback12);
            mboundView33.setOnClickListener(mCallback13);
            mboundView35.setOnClickListener(mCallback14);
            mboundView43.setOnClickListener(mCallback15);
            this.mboundView8.setOnClickListener(mCallback3);
            // Only the after-change hook is supplied; messageEditTextandroidTextAttrChanged copies
            // the text into the comment field.
            TextViewBindingAdapter.setTextWatcher(messageEditText, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    messageEditTextandroidTextAttrChanged);
            messagePostButton.setOnClickListener(mCallback18);
            participantDetailReturnToRaceButton.setOnClickListener(mCallback10);
            participantShowOnMapButton.setOnClickListener(mCallback17);
            participantUnconnectBibCard.setOnClickListener(mCallback16);
            privacyCard.setOnClickListener(mCallback11);
        }
        // Two classes named BindingAdapters are used: the imported one for visibility and the
        // participant view one, always written with its full package name, for margins and card
        // data.
        if ((dirtyFlags & 0x80000000000011L) != 0) {
            BindingAdapters.setIsVisible(mboundView10, showSocialFeatures);
            BindingAdapters.setIsVisible(mboundView14, showSocialFeatures);
            BindingAdapters.setIsVisible(mboundView15, showSocialFeatures);
            BindingAdapters.setIsVisible(mboundView17, showSocialFeatures);
            BindingAdapters.setIsVisible(mboundView21, showSocialFeatures);
            BindingAdapters.setIsVisible(mboundView23, showSocialFeatures);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setBottomMargin(participantContent,
                    contentBottomMargin);
            BindingAdapters.setIsVisible(socialCard, showSocialFeatures);
        }
        if ((dirtyFlags & 0x80000000000021L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(mboundView11, likeIcon);
            TextViewBindingAdapter.setText(mboundView12, likeText);
        }
        if ((dirtyFlags & 0x80000000000041L) != 0) {
            TextViewBindingAdapter.setText(mboundView13, likeCountText);
            BindingAdapters.setIsVisible(mboundView13, likeCountVisible);
        }
        if ((dirtyFlags & 0x80000000000081L) != 0) {
            TextViewBindingAdapter.setText(mboundView16, commentCountText);
            BindingAdapters.setIsVisible(mboundView16, commentCountVisible);
            TextViewBindingAdapter.setText(mboundView22, commentCountText);
            BindingAdapters.setIsVisible(mboundView22, commentCountVisible);
        }
        if ((dirtyFlags & 0x80000000040004L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(mboundView19, notificationIconSmall);
            ImageViewBindingAdapter.setImageDrawable(mboundView25, notificationIcon);
        }
        // Claim-dependent header: mboundView20, mboundView5 and privacyCard follow
        // userHasClaimedBib, while mboundView9 follows the opposite value.
        if ((dirtyFlags & 0x80000000004004L) != 0) {
            BindingAdapters.setVisibility(mboundView20, userHasClaimedBib);
            BindingAdapters.setIsVisible(mboundView5, userHasClaimedBib);
            BindingAdapters.setVisibility(mboundView9, bibNotClaimed);
            BindingAdapters.setIsVisible(privacyCard, userHasClaimedBib);
        }
        if ((dirtyFlags & 0x80000000080004L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(mboundView27, gpsIcon);
            TextViewBindingAdapter.setText(participantGpsTrackingButtonText, gpsTrackingText);
        }
        // Background and text of mboundView3 use separate masks (bits 10 and 11), so a new
        // initials string does not reset the rounded background.
        if ((dirtyFlags & 0x80000000000404L) != 0) {
            ViewBindingAdapter.setBackground(mboundView3, roundedDrawable);
        }
        if ((dirtyFlags & 0x80000000000804L) != 0) {
            TextViewBindingAdapter.setText(mboundView3, initials);
        }
        if ((dirtyFlags & 0x80000000001004L) != 0) {
            BindingAdapters.setIsVisible(mboundView3, hideProfilePicture);
            BindingAdapters.setIsVisible(mboundView4, showProfilePicture);
        }
        if ((dirtyFlags & 0x80000000200004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setHashtag(mboundView32,
                    personalizedSelfieHashtag);
        }
        if ((dirtyFlags & 0x80000000400004L) != 0) {
            BindingAdapters.setIsVisible(mboundView32, shouldShowPersonalizedSelfieCard);
        }
        if ((dirtyFlags & 0x80000000800004L) != 0) {
            TextViewBindingAdapter.setText(mboundView33, eliteParticipantButtonText);
        }
        if ((dirtyFlags & 0x80000001000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView33, eliteParticipantButtonVisible);
        }
        if ((dirtyFlags & 0x80000002000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setName(mboundView34, firstName);
        }
        if ((dirtyFlags & 0x80000004000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setUrl(mboundView34, personalPhotoLinkUrl);
        }
        if ((dirtyFlags & 0x80000008000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView34, showPersonalPhotosButton);
        }
        if ((dirtyFlags & 0x80000010000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setBackgroundImageUrl(mboundView35,
                    videoBackgroundImageUrl);
        }
        if ((dirtyFlags & 0x80000000008004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantName(mboundView35,
                    displayName);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setNameToPhotoCard(mboundView36,
                    displayName);
            TextViewBindingAdapter.setText(mboundView6, displayName);
        }
        if ((dirtyFlags & 0x80000020000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView35, shouldShowVideoCard);
        }
        if ((dirtyFlags & 0x80000040000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setPhotoModel(mboundView36, photoModel);
        }
        // Registration feeds both the photo card and the live ranking card from one read.
        if ((dirtyFlags & 0x80000080000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setRegistrationToPhotoCard(mboundView36,
                    registration);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setRegistration(mboundView43,
                    registration);
        }
        if ((dirtyFlags & 0x80000100000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView36, shouldShowPhotoCard);
        }
        // One participant color is applied to the countdown, finish time, both stats and results
        // cards.
        if ((dirtyFlags & 0x80000200000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantColor(mboundView37, color);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantColor(mboundView38, color);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantColor(mboundView39, color);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantColor(mboundView40, color);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantColor(mboundView41, color);
        }
        if ((dirtyFlags & 0x80000400000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setRaceDate(mboundView37, raceDate);
        }
        if ((dirtyFlags & 0x80000800000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setRaceName(mboundView37, raceName);
        }
        if ((dirtyFlags & 0x80001000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView37, showCountdownCard);
        }
        // currentRace reaches six views through three differently named adapters, including the
        // start-run card from the base class.
        if ((dirtyFlags & 0x80002000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setCurrentRace(mboundView38, currentRace);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setEventRaceSummary(mboundView39,
                    currentRace);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setRaceSummary(mboundView40, currentRace);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setRaceSummary(mboundView45, currentRace);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setRaceSummary(mboundView46, currentRace);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setCurrentRace(participantRaceStartRunCard,
                    currentRace);
        }
        // participantResult is shared by the finish time, multi-sport stats, results and
        // multi-sport result splits cards.
        if ((dirtyFlags & 0x80004000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantResult(mboundView38, participantResult);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantResult(mboundView40, participantResult);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantResult(mboundView41, participantResult);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantResult(mboundView46, participantResult);
        }
        if ((dirtyFlags & 0x80008000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantSummary(mboundView38,
                    participantSummary);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setParticipantSummary(mboundView39,
                    participantSummary);
        }
        if ((dirtyFlags & 0x80010000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView38, showFinishTimeCard);
        }
        if ((dirtyFlags & 0x80020000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView39, showSingleSportStatsCard);
        }
        if ((dirtyFlags & 0x80000000002004L) != 0) {
            BindingAdapters.loadCircleImage(mboundView4, profilePictureUrl);
        }
        // liveRacePosition goes to the multi-sport stats card and both live split cards.
        if ((dirtyFlags & 0x80040000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setLiveRacePosition(mboundView40,
                    liveRacePosition);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setLiveRacePosition(mboundView44,
                    liveRacePosition);
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setLiveRacePosition(mboundView45,
                    liveRacePosition);
        }
        if ((dirtyFlags & 0x80080000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView40, showMultiSportStatsCard);
        }
        if ((dirtyFlags & 0x80100000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView41, showResultsCard);
        }
        // showAppRatingCard is an int, so it goes through the int visibility adapter.
        if ((dirtyFlags & 0x80200000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setVisibility(mboundView42,
                    showAppRatingCard);
        }
        if ((dirtyFlags & 0x80400000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setLiveRankingSummary(mboundView43,
                    liveRankingSummary);
        }
        if ((dirtyFlags & 0x80800000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView43, showLiveRankingCard);
        }
        if ((dirtyFlags & 0x81000000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setResultSplits(mboundView44,
                    resultSplits);
        }
        if ((dirtyFlags & 0x82000000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setSportType(mboundView44, sportType);
        }
        if ((dirtyFlags & 0x84000000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView44, showSingleSportSplitsCard);
        }
        if ((dirtyFlags & 0x88000000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView45, showMultiSportSplitsCard);
        }
        if ((dirtyFlags & 0x90000000000004L) != 0) {
            BindingAdapters.setIsVisible(mboundView46, showMultiSportResultSplitsCard);
        }
        if ((dirtyFlags & 0x80000000010004L) != 0) {
            TextViewBindingAdapter.setText(mboundView7, description);
        }
        if ((dirtyFlags & 0x80000000020004L) != 0) {
            // The chip's checked state, background, label and style all come from
            // followingDisplayedParticipant and are applied in one block.
            CompoundButtonBindingAdapter.setChecked(this.mboundView8, followingDisplayedParticipant);
            this.mboundView8.setChipBackgroundColor(Converters.convertColorToColorStateList(followChipColor));
            this.mboundView8.setChipText(followText);

            // api target 23
            if (getBuildSdkInt() >= 23) {
                // TextView.setTextAppearance(int) exists only from API 23, so older devices keep
                // the chip's default text style.
                this.mboundView8.setTextAppearance(followTextAppearance);
            }
        }
        // Bits 0, 1 and 55 push the comment string into the EditText, including after the watcher
        // stored the user's own typing.
        if ((dirtyFlags & 0x80000000000003L) != 0) {
            TextViewBindingAdapter.setText(messageEditText, commentText);
        }
        // The return button and both start-run cards follow the worked cases computed above.
        if (claimedBibDirty) {
            BindingAdapters.setIsVisible(participantDetailReturnToRaceButton, userIsRunning);
            BindingAdapters.setIsVisible(participantRaceStartRunCard, showStartRunCards);
            BindingAdapters.setIsVisible(participantUnconnectBibCard, showStartRunCards);
        }
        // Bits 2, 54 and 55; bit 54 is marked by fieldId 91, 55 or 61.
        if ((dirtyFlags & 0xc0000000000004L) != 0) {
            BindingAdapters.setIsVisible(participantShowOnMapButton, showOnMapVisibility);
        }
        // Bits 2, 53 and 55; bit 53 is marked by fieldId 44 or 74.
        if ((dirtyFlags & 0xa0000000000004L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setExternalId(socialCard, externalId);
        }
        // Bits 0 and 55 only, matching the read of socialCardListener.
        if ((dirtyFlags & 0x80000000000001L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setSocialCardListener(socialCard,
                    socialCardListener);
        }
        // Bits 0, 8 and 55; bit 8 comes only from fieldId 103.
        if ((dirtyFlags & 0x80000000000101L) != 0) {
            com.dornevik.eventapp.livetracking.participant.view.BindingAdapters.setSocialResponse(socialCard,
                    socialResponse);
        }
    }
    /**
     * Dispatches every click by the source id fixed in the constructor. The view model field is
     * read at click time, so a click before a view model is set, or after it is cleared, does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1, from mboundView2.
            case 1: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.editProfilePhoto();
                }
                break;
            }
            // Id 2, from the follow chip mboundView8; the clicked view is passed through.
            case 2: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.onFollowButtonClick(callbackArg_0);
                }
                break;
            }
            // Id 3, from the like row mboundView10.
            case 3: {
                // socialViewModel
                ParticipantSocialViewModel socialViewModel = mSocialViewModel;
                if (socialViewModel != null) {
                    socialViewModel.onLikeButtonClicked(callbackArg_0);
                }
                break;
            }
            // Id 4, from the comment row mboundView15; id 6 does the same for mboundView21.
            case 4: {
                // socialViewModel
                ParticipantSocialViewModel socialViewModel = mSocialViewModel;
                if (socialViewModel != null) {
                    socialViewModel.onCommentButtonClicked(callbackArg_0);
                }
                break;
            }
            // Id 5, from mboundView18; id 7 repeats it for mboundView24.
            case 5: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.onNotificationButtonClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // socialViewModel
                ParticipantSocialViewModel socialViewModel = mSocialViewModel;
                if (socialViewModel != null) {
                    socialViewModel.onCommentButtonClicked(callbackArg_0);
                }
                break;
            }
            case 7: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.onNotificationButtonClick(callbackArg_0);
                }
                break;
            }
            // Id 8, from mboundView26; passes the constant 1 to startBibClaimActivity.
            case 8: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.startBibClaimActivity(1);
                }
                break;
            }
            // Id 9, from participantDetailReturnToRaceButton, which is visible only while the bib
            // is claimed and the user is running.
            case 9: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.tryStartRace();
                }
                break;
            }
            // Id 10, from privacyCard, which is visible only while the bib is claimed.
            case 10: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.onPrivacyCardClick(callbackArg_0);
                }
                break;
            }
            // Id 11, from the selfie card mboundView32.
            case 11: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.onPersonalizedSelfieCardClick();
                }
                break;
            }
            // Id 12, from mboundView33.
            case 12: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.eliteParticipantButtonClick();
                }
                break;
            }
            // Id 13, from the video card mboundView35.
            case 13: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.onPersonalVideoCardClick();
                }
                break;
            }
            // Id 14, from the live ranking card mboundView43.
            case 14: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.liveRankingCardClick(callbackArg_0);
                }
                break;
            }
            // Id 15, from participantUnconnectBibCard.
            case 15: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.unconnectBibCardClick(callbackArg_0);
                }
                break;
            }
            // Id 16, from participantShowOnMapButton.
            case 16: {
                // viewModel
                ParticipantViewModel viewModel = mParticipantViewModel;
                if (viewModel != null) {
                    viewModel.onShowOnMapClick(callbackArg_0);
                }
                break;
            }
            // Id 17, from messagePostButton; the text to post is already in the social view
            // model's comment field, kept current by the inverse listener.
            case 17: {
                // socialViewModel
                ParticipantSocialViewModel socialViewModel = mSocialViewModel;
                if (socialViewModel != null) {
                    socialViewModel.onPostCommentButtonClick(callbackArg_0);
                }
                break;
            }
            // The listeners built in the constructor use only ids 1 to 17, so none of them reaches
            // this branch.
            default:
                break;
        }
    }
}
