/*
 * Shows another part of the participant detail screen: a title, a stats grid, a stats list and a
 * footer list, filled from the ParticipantDetailViewModel shared with the parent fragment.
 * onViewCreated works in order. It sizes the stats grid from its measured width, either now or
 * after the next layout. It adds spacing decoration and attaches the adapters, then subscribes
 * four DuringCallback observers to the participant, combined stats, name and image. The stats and
 * footer adapters are fields created with the fragment, so they outlive each view; the binding
 * delegate detaches statsList's adapter when it drops the binding.
 */
package nu.veldezo.event_core.feature.participant_detail.during;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxItemDecoration;

import participantsui.DetailPartCompanion;

import databinding.ParticipantDetailDuringBinding;

import participantsui.DuringBindingFactory;
import participantsui.DuringCallback;

import participantsui.ParticipantItemDecoration;
import participantsui.ParticipantStatsAdapter;

import participantsui.ParticipantFooterAdapter;

import participantsui.StatsLayoutListener;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager;

import kotlin.reflect.KProperty;

import participantsui.StatsGridAdapter;

import theme.AppColors;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import androidx.core.view.ViewCompat;

public final class ParticipantDetailDuringFragment extends Hilt_ParticipantDetailDuringFragment {
    /**
     * The callback runs when the delegate releases the binding and clears statsList's adapter.
     * This way the fragment-owned statsAdapter keeps no link to a view that has been destroyed.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, DuringBindingFactory.INSTANCE, binding -> { binding.statsList.setAdapter(null); return Unit.INSTANCE; });
    public final ViewModelLazy viewModel;
    public final Lazy navArgs;
    public final ParticipantStatsAdapter statsAdapter;
    public final ParticipantFooterAdapter footerAdapter;

    public ParticipantDetailDuringFragment() {
        // the sheet's view model: the sheet hosts this part
        Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> requireParentFragment());
        // Scoped to the parent fragment like the other detail part, so both parts read the same
        // participant data. Without a parent fragment, the first read fails.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), () -> owner.getValue().getViewModelStore(),
                () -> requireParentFragment().getDefaultViewModelProviderFactory(), () -> requireParentFragment().getDefaultViewModelCreationExtras());
        // The NavController lookup is deferred to the first read, because the fragment has no
        // navigation host while it is being constructed.
        navArgs = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        statsAdapter = new ParticipantStatsAdapter(this);
        footerAdapter = new ParticipantFooterAdapter();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The root's layout transition still animates its own children, but it no longer animates
        // the parent containers when this part changes size.
        getBinding().root.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().title.setTextColor(AppColors.INSTANCE.getBasicColorStateList());
        RecyclerView statsRecycler = getBinding().statsGrid;
        Intrinsics.checkNotNull(statsRecycler);
        // A column count needs a real width, and getMeasuredWidth is only meaningful after a
        // layout pass with nothing pending. Otherwise StatsLayoutListener is added so the setup
        // can happen once the grid is laid out.
        if (ViewCompat.isLaidOut(statsRecycler) && !statsRecycler.isLayoutRequested()) {
            int dimensionPixelSize = statsRecycler.getResources().getDimensionPixelSize(R.dimen.participant_stats_item_width);
            // Columns are floor(width / item width). For example, a 1080 px grid with 320 px items
            // gives 3.375, which becomes 3. A grid narrower than one item gives 0. The same count
            // goes to both the layout manager and StatsGridAdapter so they agree.
            int floor = (int) ((float) Math.floor((float) statsRecycler.getMeasuredWidth() / dimensionPixelSize));
            ParticipantStatsLayoutManager participantStatsLayoutManager = new ParticipantStatsLayoutManager(requireContext(), floor);
            // The item alignment is set to centre only when it differs, so an unchanged value is
            // not set again.
            if (participantStatsLayoutManager.getAlignItems() != AlignItems.CENTER) {
                participantStatsLayoutManager.setAlignItems(AlignItems.CENTER);
            }
            statsRecycler.setLayoutManager(participantStatsLayoutManager);
            statsRecycler.setAdapter(new StatsGridAdapter(floor));
        } else {
            statsRecycler.addOnLayoutChangeListener(new StatsLayoutListener(statsRecycler, this, 1));
        }
        FlexboxItemDecoration decoration = new FlexboxItemDecoration(requireContext());
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.flexbox_spacing);
        // The spacing decoration needs this drawable. If it cannot be loaded, the method throws
        // before any adapter or observer is set up.
        if (drawable != null) {
            decoration.setDrawable(drawable);
            decoration.setOrientation(FlexboxItemDecoration.HORIZONTAL);
            statsRecycler.addItemDecoration(decoration);
            statsRecycler.setItemAnimator(null);
            RecyclerView recyclerView = getBinding().statsList;
            recyclerView.addItemDecoration(new ParticipantItemDecoration());
            recyclerView.setAdapter(statsAdapter);
            getBinding().footerList.setAdapter(footerAdapter);
            // All four observers are bound to the view lifecycle owner. They stop when the view is
            // destroyed and are registered again on each new view, with each DuringCallback built
            // with its own index.
            getViewModel().participant.observe(getViewLifecycleOwner(), new DuringCallback(this, 3)::invoke);
            getViewModel().participantStatsCombined.observe(getViewLifecycleOwner(), new DuringCallback(this, 0)::invoke);
            getViewModel().participantName.observe(getViewLifecycleOwner(), new DuringCallback(this, 1)::invoke);
            getViewModel().participantImage.observe(getViewLifecycleOwner(), new DuringCallback(this, 2)::invoke);
            return;
        }
        throw new IllegalArgumentException("Drawable cannot be null.");
    }

    public final ParticipantDetailDuringBinding getBinding() {
        return (ParticipantDetailDuringBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * Returns the parent-scoped view model, creating it on the first call.
     */
    public final ParticipantDetailViewModel getViewModel() {
        return (ParticipantDetailViewModel) viewModel.getValue();
    }

    public static final KProperty[] delegatedProperties;

    /**
     * Gives a constructor reference so the detail screen can create this part.
     */
    public static final DetailPartCompanion companion = new DetailPartCompanion(ParticipantDetailDuringFragment::new);

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(ParticipantDetailDuringFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/ParticipantDetailDuringBinding;", 0);
        delegatedProperties = new KProperty[]{Reflection.property1(property)};
    }
}
