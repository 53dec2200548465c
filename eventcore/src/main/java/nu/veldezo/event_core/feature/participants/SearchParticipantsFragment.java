/*
 * Shows a searchable participant list, driven by a SearchParticipantsViewModel scoped to this
 * fragment and a MainViewModel shared through the activity's store. Typing in the search bar goes
 * to a query callback. Pull-to-refresh and each emission of the main view model's EVENT both rerun
 * search with the bar's current text and loadMore false. The loading and participants LiveData are
 * observed with the view lifecycle owner, so the observers go away with the view and are added
 * again for each new view. The binding, both view models and the nav controller are created lazily
 * in the constructor and resolved on first access.
 */
package nu.veldezo.event_core.feature.participants;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.TextViewKt;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;

import databinding.FragmentSearchParticipantsBinding;

import kotlin.LazyThreadSafetyMode;

import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.feature.main.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import theme.AppColors;

import participantsui.ParticipantsUiKt;
import participantsui.SearchParticipantsBindingFactory;
import participantsui.SearchParticipantsCallback;
import participantsui.ParticipantsAdapter;
import participantsui.ParticipantsCallback;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class SearchParticipantsFragment extends Hilt_SearchParticipantsFragment {
    /**
     * Property reference for "binding"; getBinding passes it to the delegate with each read.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(SearchParticipantsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSearchParticipantsBinding;", 0))};
    public final ViewBindingProperty bindingDelegate;
    public final Lazy eventSession;
    public final ParticipantsAdapter participantsAdapter;
    public final ViewModelLazy viewModel;
    /**
     * Comes from the activity's ViewModelStore, so it is the same MainViewModel instance that
     * other fragments of that activity get.
     */
    public final ViewModelLazy mainViewModel;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A second adapter is built here but never attached; the field instance is used below.
        new ParticipantsAdapter(this, false, true, new SearchParticipantsCallback(this, 3), new ParticipantsCallback(this, 0), new ParticipantsCallback(this, 1), 2);
        // Pops this fragment's destination and returns to the previous screen.
        getBinding().backButton.setOnClickListener(v -> NavHostFragment.findNavController(this).popBackStack());
        getBinding().searchIcon.setImageTintList(AppColors.INSTANCE.getBasicColorStateList());
        // Setting the text fires doAfterTextChanged, so clearing also runs the query callback with
        // empty text.
        getBinding().clearButton.setOnClickListener(v -> getBinding().searchBar.setText(""));
        EditText editText = getBinding().searchBar;
        Intrinsics.checkNotNullExpressionValue(editText, "searchBar");
        SearchParticipantsCallback queryCallback = new SearchParticipantsCallback(this, 0);
        TextViewKt.doAfterTextChanged(editText, text -> { queryCallback.invoke(text); return Unit.INSTANCE; });
        // Reruns the search with whatever the bar holds now, for example "ann" after typing it,
        // and loadMore false.
        getBinding().swipeRefreshLayout.setOnRefreshListener(() -> getViewModel().search(getBinding().searchBar.getText().toString(), false));
        // Any scroll of the list, in either direction, hides the soft keyboard.
        getBinding().recyclerView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> ParticipantsUiKt.hideKeyboard(v));
        // The adapter is a field, so one instance outlives view recreation and is attached again
        // to each new RecyclerView.
        getBinding().recyclerView.setAdapter(this.participantsAdapter);
        getViewModel().loading.observe(getViewLifecycleOwner(), new SearchParticipantsCallback(this, 1)::invoke);
        getViewModel().participants.observe(getViewLifecycleOwner(), new SearchParticipantsCallback(this, 2)::invoke);
        // getValue creates or fetches the shared view model; requireActivity inside it is valid
        // because the fragment is attached by onViewCreated.
        MainViewModel mainVm = (MainViewModel) this.mainViewModel.getValue();
        LifecycleOwner owner2 = getViewLifecycleOwner();
        // another event chosen: the search runs again in it
        mainVm.getEVENT().observe(owner2, event -> getViewModel().search(getBinding().searchBar.getText().toString(), false));
    }

    public final FragmentSearchParticipantsBinding getBinding() {
        return (FragmentSearchParticipantsBinding) this.bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final SearchParticipantsViewModel getViewModel() {
        return (SearchParticipantsViewModel) this.viewModel.getValue();
    }

    public SearchParticipantsFragment() {
        super();
        this.bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, SearchParticipantsBindingFactory.INSTANCE, binding -> Unit.INSTANCE);
        // Resolved on the first getViewModel call, from this fragment's own store and the default
        // factory and extras.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SearchParticipantsViewModel.class), () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        this.mainViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
        // LazyThreadSafetyMode.NONE does no locking, so this value must be read from one thread
        // only, in practice the main thread.
        this.eventSession = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        // Built once per fragment instance, before any view exists.
        this.participantsAdapter = new ParticipantsAdapter(this, false, true, new SearchParticipantsCallback(this, 3), new ParticipantsCallback(this, 0), new ParticipantsCallback(this, 1), 2);
    }
}
