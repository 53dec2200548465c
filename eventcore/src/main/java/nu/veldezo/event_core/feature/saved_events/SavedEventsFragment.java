package nu.veldezo.event_core.feature.saved_events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.camera.core.e_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import bh.h_2;

import callbacks.FragmentCallback;

import clicklisteners.FragmentClickListener;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentSavedEventsBinding;

import eventlist.EventsAdapter;

import extrasproducers.ExtrasProducer;

import f9.j_2;

import factoryproducers.FactoryProducer;

import fragmentextras.FragmentExtrasProducer;

import i7.a_2;

import ig.k_2;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import ownerproducers.OwnerProducer;

import producers.FragmentProducer;

import savedevents.SavedEventsAction;
import savedevents.SavedEventsBindingInflater;
import savedevents.SavedEventsItemAction;
import savedevents.SavedEventsLoadBlock;

import storeproducers.StoreProducer;

import tf.b_2;

import vg.q_2;
import vg.x_2;

import viewbinding.ViewBindingProperty;

public final class SavedEventsFragment extends Hilt_SavedEventsFragment {

    public static final h_2[] delegatedProperties;
    public final ViewBindingProperty binding = d_2.D(this, SavedEventsBindingInflater.INSTANCE);
    public final ViewModelLazy viewModel;
    public EventsAdapter eventsAdapter;
    public final ViewModelLazy mainViewModel;
    public final k_2 lazyHelper;

    public SavedEventsFragment() {
        FragmentProducer fragmentProducer = new FragmentProducer(5, this);
        ig.d_2 ownerLazy = b_2.L(LazyThreadSafetyMode.NONE, new OwnerProducer(fragmentProducer, 29));
        viewModel = a_2.g(this, x_2.a(SavedEventsViewModel.class), new StoreProducer(ownerLazy, 11), new ExtrasProducer(ownerLazy, 21), new FactoryProducer(this, ownerLazy, 1));
        mainViewModel = a_2.g(this, x_2.a(MainViewModel.class), new FragmentProducer(3, this), new FragmentExtrasProducer(this, 18), new FragmentProducer(4, this));
        lazyHelper = dc.b_2.E(this);
    }

    @Override
    public final void N() {
        F0 = true;
        SavedEventsViewModel viewModel = getViewModel();
        b_2.J(e_2.H(viewModel), null, null, new SavedEventsLoadBlock(viewModel, null), 3);
    }

    @Override
    public final void R(View view, Bundle savedInstanceState) {
        rf.b_2.k("view", view);
        LayoutInflater inflater = M0;
        if (inflater == null) {
            inflater = J(null);
            M0 = inflater;
        }
        inflater.inflate(R.layout.saved_events_empty, getBinding().emptyContainer, true);
        getBinding().backButton.setOnClickListener(new FragmentClickListener(21, this));
        getBinding().swipeRefresh.setColorSchemeColors(j_2.j(R.attr.colorPrimary, getBinding().swipeRefresh));
        getBinding().swipeRefresh.setOnRefreshListener(new FragmentCallback(14, this));
        this.eventsAdapter = new EventsAdapter(true, new SavedEventsAction(this, 4), new SavedEventsAction(this, 5), new SavedEventsItemAction(0, this));
        RecyclerView recyclerView = getBinding().recyclerView;
        EventsAdapter adapter = this.eventsAdapter;
        if (adapter == null) {
            rf.b_2.T("eventsAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);
        ((MainViewModel) mainViewModel.getValue()).savedEventsUpdates.observe(u(), new FunctionObserver(26, new SavedEventsAction(this, 0)));
        getViewModel().loading.observe(u(), new FunctionObserver(26, new SavedEventsAction(this, 1)));
        getViewModel().events.observe(u(), new FunctionObserver(26, new SavedEventsAction(this, 2)));
        getViewModel().favouriteEvents.observe(u(), new FunctionObserver(26, new SavedEventsAction(this, 3)));
    }

    public final FragmentSavedEventsBinding getBinding() {
        return (FragmentSavedEventsBinding) binding.getValue(this, delegatedProperties[0]);
    }

    public final SavedEventsViewModel getViewModel() {
        return (SavedEventsViewModel) viewModel.getValue();
    }

    static {
        h_2[] properties = new h_2[1];
        q_2 property = new q_2(SavedEventsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSavedEventsBinding;");
        x_2.a.getClass();
        properties[0] = property;
        delegatedProperties = properties;
    }
}
