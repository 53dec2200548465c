/*
 * Shows the user's saved events in a swipe-to-refresh list and reloads them each time the screen
 * resumes. The constructor sets up lazy view-model access: SavedEventsViewModel lives in this
 * fragment's own store, while MainViewModel comes from the hosting activity's store and is shared
 * with other screens of that activity. onViewCreated inflates the empty-state layout, wires the
 * back button, refresh gesture and EventsAdapter, then observes favourite events from
 * MainViewModel and loading, events and favouriteEvents from SavedEventsViewModel, all tied to the
 * view lifecycle. The view binding is read through the delegated property set up in the static
 * block.
 */
package nu.veldezo.event_core.feature.saved_events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import callbacks.FragmentCallback;

import clicklisteners.FragmentClickListener;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentSavedEventsBinding;

import eventlist.EventsAdapter;

import com.google.android.material.color.MaterialColors;

import kotlin.Lazy;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import lazies.FragmentLazies;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import savedevents.SavedEventsAction;
import savedevents.SavedEventsBindingInflater;
import savedevents.SavedEventsItemAction;
import savedevents.SavedEventsLoadBlock;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class SavedEventsFragment extends Hilt_SavedEventsFragment {

    /**
     * Holds the reflected binding property; getBinding passes element 0 to the delegate, and the
     * static block fills it before any instance exists.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Resolves the view binding through SavedEventsBindingInflater when getBinding is first
     * called.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, SavedEventsBindingInflater.INSTANCE);
    public final ViewModelLazy viewModel;
    /**
     * Assigned in onViewCreated and replaced each time the view is recreated; null before the
     * first view exists.
     */
    public EventsAdapter eventsAdapter;
    public final ViewModelLazy mainViewModel;
    public final Lazy lazyHelper;

    public SavedEventsFragment() {
        // The lambdas run only when the view model is first read, so store, factory and extras
        // come from this fragment at that moment and the view model lives as long as the
        // fragment's store.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SavedEventsViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // Uses the activity's store instead, so every fragment of the same activity building it
        // this way gets the same MainViewModel; requireActivity throws if this is first read while
        // detached.
        mainViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
        lazyHelper = FragmentLazies.create(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SavedEventsViewModel viewModel = getViewModel();
        // Launched in the view model's scope rather than the fragment's, so the load keeps running
        // if the fragment pauses and is cancelled only when the view model is cleared; running on
        // every resume means returning to this screen fetches again.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavedEventsLoadBlock(viewModel, null));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        LayoutInflater inflater = getLayoutInflater();
        // attachToRoot is true, so the empty-state layout is added directly into emptyContainer
        // and the returned view needs no further handling.
        inflater.inflate(R.layout.saved_events_empty, getBinding().emptyContainer, true);
        getBinding().backButton.setOnClickListener(new FragmentClickListener(21, this));
        // Tints the refresh spinner with the theme's colorPrimary, resolved through the
        // swipeRefresh view's context.
        getBinding().swipeRefresh.setColorSchemeColors(MaterialColors.getColor(getBinding().swipeRefresh, R.attr.colorPrimary));
        getBinding().swipeRefresh.setOnRefreshListener(new FragmentCallback(14, this));
        this.eventsAdapter = new EventsAdapter(true, new SavedEventsAction(this, 4), new SavedEventsAction(this, 5), new SavedEventsItemAction(0, this));
        RecyclerView recyclerView = getBinding().recyclerView;
        EventsAdapter adapter = this.eventsAdapter;
        // Throws an uninitialized-property error if the field is null when read.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventsAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);
        ((MainViewModel) mainViewModel.getValue()).getFavouriteEvents().observe(getViewLifecycleOwner(), new FunctionObserver(26, new SavedEventsAction(this, 0)));
        // Observers bound to getViewLifecycleOwner are removed when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        getViewModel().loading.observe(getViewLifecycleOwner(), new FunctionObserver(26, new SavedEventsAction(this, 1)));
        getViewModel().events.observe(getViewLifecycleOwner(), new FunctionObserver(26, new SavedEventsAction(this, 2)));
        getViewModel().favouriteEvents.observe(getViewLifecycleOwner(), new FunctionObserver(26, new SavedEventsAction(this, 3)));
    }

    public final FragmentSavedEventsBinding getBinding() {
        return (FragmentSavedEventsBinding) binding.getValue(this, delegatedProperties[0]);
    }

    public final SavedEventsViewModel getViewModel() {
        return (SavedEventsViewModel) viewModel.getValue();
    }

    static {
        KProperty[] properties = new KProperty[1];
        // The descriptor names the binding property and its getter signature, which the delegate
        // receives as the property being read.
        PropertyReference1Impl property = new PropertyReference1Impl(SavedEventsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSavedEventsBinding;", 0);
        Reflection.property1(property);
        properties[0] = property;
        delegatedProperties = properties;
    }
}
