/*
 * Holds the view references and the two bindable view models, a ParticipantViewModel and a
 * ParticipantSocialViewModel, for the participant_detail_fragment layout. The static inflate and
 * bind methods all resolve to the same layout id, through inflateInternal or ViewDataBinding.bind.
 * Callers first obtain an instance that way and then set the view models. The two setters are
 * abstract, so a concrete subclass decides how they are stored in the protected fields that the
 * getters read.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.participant.view.cards.BibClaimPrivacyCard;
import com.dornevik.eventapp.livetracking.participant.view.cards.RaceStartRunCard;
import com.dornevik.eventapp.livetracking.participant.view.cards.SocialCard;
import com.dornevik.eventapp.livetracking.participant.view.cards.UnconnectBibCard;
import com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantSocialViewModel;
import com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantViewModel;
import com.dornevik.eventapp.ui.AspectRatioImageView;

/**
 * Abstract because only the setters vary. This class stores view references and variables but
 * never updates a view itself.
 */
public abstract class ParticipantDetailFragmentBinding extends ViewDataBinding {

    public final ImageView commentIcon;
    @NonNull
    public final ConstraintLayout commentInputLayout;
    @NonNull
    public final AppCompatEditText messageEditText;
    public final Button messagePostButton;
    public final AppBarLayout participantAppbarLayout;
    @NonNull
    public final CollapsingToolbarLayout participantCollapsingToolbar;
    @NonNull
    public final LinearLayout participantContent;
    public final Button participantDetailReturnToRaceButton;
    public final AspectRatioImageView participantFooterBanner;
    public final TextView participantGpsTrackingButtonText;
    @NonNull
    public final RaceStartRunCard participantRaceStartRunCard;
    @NonNull
    public final NestedScrollView participantScrollView;
    @NonNull
    public final Button participantShowOnMapButton;
    @NonNull
    public final Toolbar participantToolbar;
    public final UnconnectBibCard participantUnconnectBibCard;
    public final BibClaimPrivacyCard privacyCard;
    @NonNull
    public final SocialCard socialCard;
    /**
     * Starts as null and is filled only through the subclass's setter; getParticipantViewModel
     * returns it as stored.
     */
    @Bindable
    protected ParticipantViewModel mParticipantViewModel;
    /**
     * Starts as null as well; getSocialViewModel returns whatever the subclass last stored here.
     */
    @Bindable
    protected ParticipantSocialViewModel mSocialViewModel;

    /**
     * _localFieldCount tells the base class how many observable registration slots the subclass
     * uses. Each view argument is stored as passed, so callers must keep this parameter order.
     */
    protected ParticipantDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView commentIcon, ConstraintLayout commentInputLayout, AppCompatEditText messageEditText, Button messagePostButton, AppBarLayout participantAppbarLayout, CollapsingToolbarLayout participantCollapsingToolbar, LinearLayout participantContent, Button participantDetailReturnToRaceButton, AspectRatioImageView participantFooterBanner, TextView participantGpsTrackingButtonText, RaceStartRunCard participantRaceStartRunCard, NestedScrollView participantScrollView, Button participantShowOnMapButton, Toolbar participantToolbar, UnconnectBibCard participantUnconnectBibCard, BibClaimPrivacyCard privacyCard, SocialCard socialCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentIcon = commentIcon;
        this.commentInputLayout = commentInputLayout;
        this.messageEditText = messageEditText;
        this.messagePostButton = messagePostButton;
        this.participantAppbarLayout = participantAppbarLayout;
        this.participantCollapsingToolbar = participantCollapsingToolbar;
        this.participantContent = participantContent;
        this.participantDetailReturnToRaceButton = participantDetailReturnToRaceButton;
        this.participantFooterBanner = participantFooterBanner;
        this.participantGpsTrackingButtonText = participantGpsTrackingButtonText;
        this.participantRaceStartRunCard = participantRaceStartRunCard;
        this.participantScrollView = participantScrollView;
        this.participantShowOnMapButton = participantShowOnMapButton;
        this.participantToolbar = participantToolbar;
        this.participantUnconnectBibCard = participantUnconnectBibCard;
        this.privacyCard = privacyCard;
        this.socialCard = socialCard;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies the
     * parent for layout parameters.
     */
    @androidx.annotation.NonNull
    public static ParticipantDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ParticipantDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // Inflates participant_detail_fragment; the type argument fixes the binding type that is
        // returned.
        return androidx.databinding.ViewDataBinding.<ParticipantDetailFragmentBinding>inflateInternal(inflater, R.layout.participant_detail_fragment, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static ParticipantDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Parentless variant that uses the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ParticipantDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root view is not
        // attached anywhere.
        return androidx.databinding.ViewDataBinding.<ParticipantDetailFragmentBinding>inflateInternal(inflater, R.layout.participant_detail_fragment, null, false, component);
    }

    /**
     * Binds an already inflated view hierarchy of this layout instead of inflating a new one.
     */
    public static ParticipantDetailFragmentBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ParticipantDetailFragmentBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The cast holds only when view was inflated from participant_detail_fragment.
        return (ParticipantDetailFragmentBinding)bind(component, view, R.layout.participant_detail_fragment);
    }

    /**
     * Implemented by the concrete binding; null is accepted, as the annotation states.
     */
    public abstract void setParticipantViewModel(@Nullable ParticipantViewModel participantViewModel);

    /**
     * The social view model is set separately from the participant one, so callers may set either
     * or both.
     */
    public abstract void setSocialViewModel(@Nullable ParticipantSocialViewModel socialViewModel);

    /**
     * Returns the stored field with no side effect, or null if no model has been set.
     */
    @Nullable
    public ParticipantViewModel getParticipantViewModel() {
        return mParticipantViewModel;
    }

    @Nullable
    public ParticipantSocialViewModel getSocialViewModel() {
        return mSocialViewModel;
    }

}
