/*
 * Bottom sheet offering a newsletter sign-up. On view creation it stores a time 24 hours ahead
 * under newsletter_ask_after in the default preferences and picks the title from the isFromProfile
 * argument. It also wires the close and main buttons and observes the view model's events, state
 * and profile LiveData with callbacks bound to this fragment. The dialog opens fully expanded and
 * skips the collapsed state.
 */
package nu.veldezo.event_core.feature.newsletter;

import androidx.navigation.NavArgsLazy;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentNewsletterBottomSheetBinding;

import java.time.ZonedDateTime;

import newsletter.NewsletterArgs;
import newsletter.NewsletterBindingFactory;
import newsletter.NewsletterCallback;
import newsletter.NewsletterClickListener;

import preferences.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import theme.AppColors;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class NewsletterBottomSheetFragment extends Hilt_NewsletterBottomSheetFragment {
    public static final KProperty[] $$delegatedProperties;
    /**
     * The binding callback does nothing and returns Unit; getBinding() reads the delegate through
     * index 0 of $$delegatedProperties.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, NewsletterBindingFactory.INSTANCE, binding -> kotlin.Unit.INSTANCE);
    public final ViewModelLazy viewModel;
    public final NavArgsLazy profileViewModel;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(NewsletterBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentNewsletterBottomSheetBinding;", 0);
        properties[0] = Reflection.property1(property);
        $$delegatedProperties = properties;
    }

    public NewsletterBottomSheetFragment() {
        // The view model is created on first getValue() from this fragment's own store, factory
        // and creation extras, so it lives as long as the fragment, not the host activity.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NewsletterViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // profileViewModel holds NewsletterArgs, parsed from requireArguments() on its first read
        // in onViewCreated.
        this.profileViewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(NewsletterArgs.class), () -> requireArguments());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
        // Store a point in time 24 hours from now in the default preferences
        ZonedDateTime plusHours = ZonedDateTime.now().plusHours(24L);
        Intrinsics.checkNotNullParameter(plusHours, "value");
        // The value is ZonedDateTime.toString(), so a sheet shown at 10:00 stores 10:00 the next
        // day with its offset and zone, and apply() writes it asynchronously. This runs on every
        // view creation, so each showing pushes the time forward again.
        AppPreferences.defaultPreferences.edit().putString("newsletter_ask_after", plusHours.toString()).apply();
        // Keeps the container's layout transition from animating its parent views, so content
        // changes animate inside the sheet without the sheet itself animating its resize.
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);
        // Entry from the profile gets newsletter_sign_up_from_profile; any other entry gets the
        // generic newsletter_title.
        getBinding().title.setText(((NewsletterArgs) this.profileViewModel.getValue()).isFromProfile ? getString(R.string.newsletter_sign_up_from_profile) : getString(R.string.newsletter_title));
        getBinding().closeButton.setOnClickListener(new NewsletterClickListener(this, 0));
        getBinding().button.setTextColor(AppColors.getPrimaryColor());
        // The integer argument selects which action the shared listener class runs for this
        // button.
        getBinding().button.setOnClickListener(new NewsletterClickListener(this, 1));
        ((NewsletterViewModel) this.viewModel.getValue()).events.observe(getViewLifecycleOwner(), new NewsletterCallback(this, 0)::invoke);
        ((NewsletterViewModel) this.viewModel.getValue()).stateLiveData.observe(getViewLifecycleOwner(), new NewsletterCallback(this, 2)::invoke);
        ((NewsletterViewModel) this.viewModel.getValue()).profileFlow.observe(getViewLifecycleOwner(), new NewsletterCallback(this, 1)::invoke);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        dialog.getBehavior().setSkipCollapsed(true);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED. With skipCollapsed set, dragging the
        // sheet down hides it instead of stopping at the peek height.
        dialog.getBehavior().setState(3);
        return dialog;
    }

    public final FragmentNewsletterBottomSheetBinding getBinding() {
        return (FragmentNewsletterBottomSheetBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }
}
