package nu.veldezo.event_core.feature.participant_detail.after;

import companions.AfterFragmentCompanion;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import kproperties.ReflectedProperty;

import observers.ObserverWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import viewcompat.ViewCompatHelper;
import viewcompat.ViewLayoutCompat;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import bindings.ParticipantDetailAfterBinding;

import java.util.WeakHashMap;

import kotlin.LazyThreadSafetyMode;

import viewmodelproducers.ExtrasProducer;
import viewmodelproducers.FactoryProducer;
import viewmodelproducers.StoreProducer;

import viewmodellazy.ViewModelLazyFactory;

import fragmentlazies.FragmentLazyFactory;

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager;

import intrinsics.KotlinIntrinsics;

import fragment.ObserverAdapter;

import coroutines.CoroutineUtils;

import detailafter.AfterBindingFactory;
import detailafter.AfterFragmentSupplier;
import detailafter.AfterObserverCallback;
import detailafter.OwnerInitializer;
import detailafter.StatsLayoutListener;

import decorations.SpacingItemDecoration;

import eventlist.DetailAdapter;
import eventlist.DividerDecoration;

import stats.StatsAdapter;

import statsgrid.StatsGridAdapter;

import runtime.PropertyReferenceImpl;
import runtime.Reflection;
import runtime.ResourceCompat;

import functions.IndexedFunction;

import viewbinding.ViewBindingProperty;

import theme.AppColors;

public final class ParticipantDetailAfterFragment extends Hilt_ParticipantDetailAfterFragment {
    public static final ReflectedProperty[] $$delegatedProperties;
    public static final AfterFragmentCompanion Companion;
    public final ViewBindingProperty binding = d_2.C(this, AfterBindingFactory.INSTANCE, new IndexedFunction(20));
    public final ViewModelLazy viewModel$delegate;
    public final ItemSelectedListener fragmentLazy;
    public final ItemSelectedListener lazyAdapter;
    public final StatsAdapter statsAdapter;

    static {
        ReflectedProperty[] properties = new ReflectedProperty[1];
        PropertyReferenceImpl reference = new PropertyReferenceImpl(ParticipantDetailAfterFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/ParticipantDetailAfterBinding;");
        Reflection.factory.getClass();
        properties[0] = reference;
        $$delegatedProperties = properties;
        Companion = new AfterFragmentCompanion();
    }

    public ParticipantDetailAfterFragment() {
        AfterFragmentSupplier ownerSupplier = new AfterFragmentSupplier(this, 0);
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerInitializer(ownerSupplier, 0));
        this.viewModel$delegate = ViewModelLazyFactory.create(this, Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), new StoreProducer(ownerLazy, 22), new ExtrasProducer(ownerLazy, 22), new FactoryProducer(this, ownerLazy, 22));
        this.fragmentLazy = FragmentLazyFactory.create(this);
        this.lazyAdapter = new ItemSelectedListener(new AfterFragmentSupplier(this, 1));
        this.statsAdapter = new StatsAdapter();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        getBinding2().root.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding2().titleText.setTextColor(AppColors.textColor());
        getBinding2().actionButton.setText(AppColors.buttonStyle().getButtonTextRes());
        RecyclerView recyclerView = getBinding2().statsList;
        WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
        if (ViewLayoutCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
            // as many columns as fit into the measured width
            int floor = (int) (float) Math.floor((float) recyclerView.getMeasuredWidth()
                    / recyclerView.getResources().getDimensionPixelSize(R.dimen.participant_stats_item_width));
            ParticipantStatsLayoutManager manager = new ParticipantStatsLayoutManager(requireContext(), floor);
            if (manager.alignMode != 2) {
                manager.alignMode = 2;
                manager.requestLayout();
            }
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new StatsGridAdapter(floor));
        } else {
            recyclerView.addOnLayoutChangeListener(new StatsLayoutListener(recyclerView, this, 0));
        }
        SpacingItemDecoration decoration = new SpacingItemDecoration(requireContext());
        Drawable h = ResourceCompat.getDrawable(requireContext(), R.drawable.flexbox_spacing);
        if (h == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.drawable = h;
        decoration.orientation = 1;
        recyclerView.h(decoration);
        recyclerView.setItemAnimator(null);
        RecyclerView recyclerView2 = getBinding2().eventList;
        recyclerView2.h(new DividerDecoration());
        recyclerView2.setAdapter((DetailAdapter) this.lazyAdapter.getValue());
        getBinding2().detailList.setAdapter(this.statsAdapter);
        getViewModel().participantEvent.f(getViewLifecycleOwner(), new ObserverWrapper(26, new AfterObserverCallback(this, 0)));
        getViewModel().participant.f(getViewLifecycleOwner(), new ObserverAdapter(7, this));
        getViewModel().participantStatsCombined.f(getViewLifecycleOwner(), new ObserverWrapper(26, new AfterObserverCallback(this, 1)));
        getViewModel().participantName.f(getViewLifecycleOwner(), new ObserverWrapper(26, new AfterObserverCallback(this, 2)));
        getViewModel().participantImage.f(getViewLifecycleOwner(), new ObserverWrapper(26, new AfterObserverCallback(this, 3)));
    }

    public final ParticipantDetailAfterBinding getBinding2() {
        return (ParticipantDetailAfterBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final ParticipantDetailViewModel getViewModel() {
        return (ParticipantDetailViewModel) this.viewModel$delegate.getValue();
    }
}
