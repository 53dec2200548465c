/*
 * Shows one child part of the participant detail sheet and shares the sheet's
 * ParticipantDetailViewModel through the parent fragment's store. onViewCreated sets up three
 * lists: a stats grid whose column count comes from the measured width, an event list with
 * dividers and a detail list fed by StatsAdapter. It then observes the event, participant, stats,
 * name and image values for the life of the view. The action button navigates to a destination
 * built from the current participant. Companion holds a constructor reference for creating new
 * instances.
 */
package nu.veldezo.event_core.feature.participant_detail.after;

import participantsui.DetailPartCompanion;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxItemDecoration;

import androidx.core.view.ViewCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import databinding.ParticipantDetailAfterBinding;

import kotlin.LazyThreadSafetyMode;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import participantsui.AfterBindingFactory;
import participantsui.AfterCallback;
import participantsui.StatsLayoutListener;

import participantsui.DetailAdapter;
import participantsui.DividerDecoration;

import participantsui.StatsAdapter;

import participantsui.StatsGridAdapter;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import androidx.core.content.ContextCompat;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

public final class ParticipantDetailAfterFragment extends Hilt_ParticipantDetailAfterFragment {
    public static final KProperty[] $$delegatedProperties;
    public static final DetailPartCompanion Companion;
    /**
     * Clears eventList's adapter when the binding is released, which separates the fragment-lived
     * DetailAdapter from the old RecyclerView before a new view is created.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, AfterBindingFactory.INSTANCE, binding -> { binding.eventList.setAdapter(null); return Unit.INSTANCE; });
    public final ViewModelLazy viewModel$delegate;
    public final Lazy fragmentLazy;
    public final Lazy lazyAdapter;
    public final StatsAdapter statsAdapter;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(ParticipantDetailAfterFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/ParticipantDetailAfterBinding;", 0);
        properties[0] = Reflection.property1(reference);
        $$delegatedProperties = properties;
        Companion = new DetailPartCompanion(ParticipantDetailAfterFragment::new);
    }

    public ParticipantDetailAfterFragment() {
        // the sheet's view model: the sheet hosts this part
        Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> requireParentFragment());
        // The store owner resolves requireParentFragment once, while the factory and the extras
        // call it on each use. requireParentFragment throws IllegalStateException if this fragment
        // is not nested.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), () -> ownerLazy.getValue().getViewModelStore(),
                () -> requireParentFragment().getDefaultViewModelProviderFactory(), () -> requireParentFragment().getDefaultViewModelCreationExtras());
        this.fragmentLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        // The default lazy mode is synchronized. The adapter lives as long as the fragment and
        // outlives view re-creation, unlike the binding.
        this.lazyAdapter = LazyKt.lazy(() -> new DetailAdapter());
        // Created once and attached to the new detailList on each onViewCreated.
        this.statsAdapter = new StatsAdapter();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Layout changes in the root then animate without animating its parent views.
        getBinding2().root.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding2().titleText.setTextColor(AppColors.INSTANCE.getBasicColorStateList());
        getBinding2().actionButton.setText(AppColors.buttonStyle().getButtonTextRes());
        // the event's frame for the finished participant: their result to share (Tracx) or a selfie with them (Juichmoment)
        getBinding2().actionButton.setOnClickListener(v -> {
            // Reads the participant at click time; while it is still null, before the repository
            // has emitted, the click does nothing.
            Participant participant = (Participant) getViewModel().participant.getValue();
            if (participant != null) {
                ((NavController) this.fragmentLazy.getValue()).navigate(AppColors.buttonStyle().getNavDirections(participant));
            }
        });
        RecyclerView recyclerView = getBinding2().statsList;
        // The column count needs a measured width. Before layout that width is not set, so the
        // work goes to a StatsLayoutListener that receives the list and this fragment.
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
            // as many columns as fit into the measured width
            int floor = (int) (float) Math.floor((float) recyclerView.getMeasuredWidth()
                    / recyclerView.getResources().getDimensionPixelSize(R.dimen.participant_stats_item_width));
            ParticipantStatsLayoutManager manager = new ParticipantStatsLayoutManager(requireContext(), floor);
            // Items in each row are centered, and setAlignItems is called only when the value
            // differs.
            if (manager.getAlignItems() != AlignItems.CENTER) {
                manager.setAlignItems(AlignItems.CENTER);
            }
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new StatsGridAdapter(floor));
        } else {
            recyclerView.addOnLayoutChangeListener(new StatsLayoutListener(recyclerView, this, 0));
        }
        FlexboxItemDecoration decoration = new FlexboxItemDecoration(requireContext());
        Drawable h = ContextCompat.getDrawable(requireContext(), R.drawable.flexbox_spacing);
        // getDrawable returns null when the drawable cannot be loaded; the spacing decoration
        // cannot work without one.
        if (h == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.setDrawable(h);
        decoration.setOrientation(FlexboxItemDecoration.HORIZONTAL);
        recyclerView.addItemDecoration(decoration);
        // With no item animator, changes to stats items show without change animations.
        recyclerView.setItemAnimator(null);
        RecyclerView recyclerView2 = getBinding2().eventList;
        recyclerView2.addItemDecoration(new DividerDecoration());
        recyclerView2.setAdapter((DetailAdapter) this.lazyAdapter.getValue());
        getBinding2().detailList.setAdapter(this.statsAdapter);
        // Observers are tied to the view lifecycle, so they end with the view and are added again
        // with the next one.
        getViewModel().participantEvent.observe(getViewLifecycleOwner(), new AfterCallback(this, 0)::invoke);
        getViewModel().participant.observe(getViewLifecycleOwner(), new AfterCallback(this, 4)::invoke);
        getViewModel().participantStatsCombined.observe(getViewLifecycleOwner(), new AfterCallback(this, 1)::invoke);
        getViewModel().participantName.observe(getViewLifecycleOwner(), new AfterCallback(this, 2)::invoke);
        getViewModel().participantImage.observe(getViewLifecycleOwner(), new AfterCallback(this, 3)::invoke);
    }

    public final ParticipantDetailAfterBinding getBinding2() {
        return (ParticipantDetailAfterBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final ParticipantDetailViewModel getViewModel() {
        return (ParticipantDetailViewModel) this.viewModel$delegate.getValue();
    }
}
