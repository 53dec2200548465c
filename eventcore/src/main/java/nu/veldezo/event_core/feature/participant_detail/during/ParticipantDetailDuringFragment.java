package nu.veldezo.event_core.feature.participant_detail.during;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import companions.Companion;

import databinding.ParticipantDetailDuringBinding;

import duringdetail.BindingFactory;
import duringdetail.ParticipantDetailCallback;
import duringdetail.ParticipantObserver;

import duringlists.ParticipantItemDecoration;
import duringlists.ParticipantStatsAdapter;

import flexbox.FlexboxSpacingDecoration;

import footers.ParticipantFooterAdapter;

import handlers.ItemHandler;

import initializers.Initializer;
import initializers.LayoutChangeListener;

import intrinsics.KotlinIntrinsics;

import java.util.WeakHashMap;

import kotlin.LazyThreadSafetyMode;

import kotlininternal.Drawables;
import kotlininternal.PropertyReference1Impl;
import kotlininternal.Reflection;

import kotlinutils.CoroutineUtils;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import navigation.NavArgsHelper;

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager;

import observers.ObserverWrapper;

import producers.OwnerProducer;

import reflection.KProperty;

import statsgrid.StatsGridAdapter;

import theme.AppColors;

import viewbinding.ViewBindingProperty;

import viewcompat.ViewCompat;
import viewcompat.ViewCompatTags;

import viewmodelproducers.ViewModelExtrasProducer;
import viewmodelproducers.ViewModelFactoryProducer;
import viewmodelproducers.ViewModelStoreProducer;

import viewmodels.FragmentViewModelLazyKt;

public final class ParticipantDetailDuringFragment extends Hilt_ParticipantDetailDuringFragment {
    public final ViewBindingProperty bindingDelegate = d_2.C(this, BindingFactory.INSTANCE, new ItemHandler(21));
    public final ViewModelLazy viewModel;
    public final ItemSelectedListener navArgs;
    public final ParticipantStatsAdapter statsAdapter;
    public final ParticipantFooterAdapter footerAdapter;

    public ParticipantDetailDuringFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(15, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new Initializer(ownerProducer, 2));
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), new ViewModelStoreProducer(owner, 24), new ViewModelExtrasProducer(owner, 24), new ViewModelFactoryProducer(this, owner, 24));
        navArgs = NavArgsHelper.fromFragment(this);
        statsAdapter = new ParticipantStatsAdapter(this);
        footerAdapter = new ParticipantFooterAdapter();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        getBinding().root.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().title.setTextColor(AppColors.textColor());
        RecyclerView statsRecycler = getBinding().statsGrid;
        KotlinIntrinsics.checkNotNull(statsRecycler);
        // Loads the view helper class before the laid-out check
        WeakHashMap weakHashMap = ViewCompatTags.animatorMap;
        if (ViewCompat.isLaidOut(statsRecycler) && !statsRecycler.isLayoutRequested()) {
            int dimensionPixelSize = statsRecycler.getResources().getDimensionPixelSize(R.dimen.participant_stats_item_width);
            int floor = (int) ((float) Math.floor((float) statsRecycler.getMeasuredWidth() / dimensionPixelSize));
            ParticipantStatsLayoutManager participantStatsLayoutManager = new ParticipantStatsLayoutManager(requireContext(), floor);
            if (participantStatsLayoutManager.r != 2) {
                participantStatsLayoutManager.r = 2;
                participantStatsLayoutManager.s0();
            }
            statsRecycler.setLayoutManager(participantStatsLayoutManager);
            statsRecycler.setAdapter(new StatsGridAdapter(floor));
        } else {
            statsRecycler.addOnLayoutChangeListener(new LayoutChangeListener(statsRecycler, this, 1));
        }
        FlexboxSpacingDecoration decoration = new FlexboxSpacingDecoration(requireContext());
        Drawable drawable = Drawables.getDrawable(requireContext(), R.drawable.flexbox_spacing);
        if (drawable != null) {
            decoration.drawable = drawable;
            decoration.orientation = 1;
            statsRecycler.h(decoration);
            statsRecycler.setItemAnimator(null);
            RecyclerView recyclerView = getBinding().statsList;
            recyclerView.h(new ParticipantItemDecoration());
            recyclerView.setAdapter(statsAdapter);
            getBinding().footerList.setAdapter(footerAdapter);
            getViewModel().participant.f(getViewLifecycleOwner(), new ParticipantObserver(this, 1));
            getViewModel().participantStatsCombined.f(getViewLifecycleOwner(), new ObserverWrapper(27, new ParticipantDetailCallback(this, 0)));
            getViewModel().participantName.f(getViewLifecycleOwner(), new ObserverWrapper(27, new ParticipantDetailCallback(this, 1)));
            getViewModel().participantImage.f(getViewLifecycleOwner(), new ObserverWrapper(27, new ParticipantDetailCallback(this, 2)));
            return;
        }
        throw new IllegalArgumentException("Drawable cannot be null.");
    }

    public final ParticipantDetailDuringBinding getBinding() {
        return (ParticipantDetailDuringBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public final ParticipantDetailViewModel getViewModel() {
        return (ParticipantDetailViewModel) viewModel.getValue();
    }

    public static final KProperty[] delegatedProperties;

    public static final Companion companion = new Companion();

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(ParticipantDetailDuringFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/ParticipantDetailDuringBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[]{property};
    }
}
