/*
 * Runs the selfie screen: it asks for camera permission, and below API 29 for storage write
 * permission, starts a lazily created SelfieCameraHelper when no photo is held, and shows frames
 * in a pager and previews in a list. SelfieViewModel is built against an owner resolved lazily
 * from a producer, while MainViewModel uses separate producers and supplies selfieUpdates.
 * onViewCreated logs a view event, reads participant_id, wires the close, capture, switch, gallery
 * and confirmation controls, then observes loading, frames, processing, photo and the share, save
 * and error event streams. Back presses go through handleBack, which dismisses the confirmation
 * view before leaving the screen.
 */
package nu.veldezo.event_core.feature.selfie;

import androidx.navigation.NavController;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import appcontext.ContextHolder;

import backpress.SelfieBackCallback;

import kotlin.reflect.KProperty;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import callbacks.FragmentCallback;

import checkedlisteners.FragmentCheckedListener;

import databinding.FragmentSelfieBinding;
import databinding.SelfieConfirmationBinding;

import androidx.activity.result.ActivityResultLauncher;

import extrasproducers.ExtrasProducer;

import androidx.activity.result.contract.ActivityResultContracts;

import factoryproducers.FactoryProducer;

import fragmentextras.FragmentExtrasProducer;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.Lazy;

import java.util.ArrayList;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.components.EventActionButton;
import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import pagecallbacks.FragmentPageCallback;

import producers.FragmentProducer;

import selfie.SelfieAction;
import selfie.SelfieAnalytics;
import selfie.SelfieBindingInflater;
import selfie.SelfieCameraHelper;
import selfie.SelfieClickListener;
import selfie.SelfieEventObserver;
import selfie.SelfieHelperProducer;
import selfie.SelfieOwnerProducer;
import selfie.SelfiePagerAdapter;
import selfie.SelfiePreviewAdapter;

import storeproducers.ViewModelStoreProducer;

import androidx.core.content.ContextCompat;

import kotlin.LazyKt;

import theme.AppColors;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class SelfieFragment extends Hilt_SelfieFragment {

    /**
     * Holds the reflected binding property read by getBinding; filled in the static block.
     */
    public static final KProperty[] delegatedProperties;
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, SelfieBindingInflater.INSTANCE);
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;
    /**
     * Lazily holds the NavController found for this fragment; handleBack uses it to pop the back
     * stack.
     */
    public final Lazy lazyBottomSheet;

    public final SelfiePagerAdapter pagerAdapter;

    public final SelfiePreviewAdapter previewAdapter;
    /**
     * Registered while the fragment is being constructed, since registerForActivityResult must be
     * called before the fragment reaches the created state.
     */
    public final ActivityResultLauncher permissionLauncher;
    /**
     * Created on the first getHelper call, using Kotlin's default synchronized lazy mode, unlike
     * the NONE-mode lazies.
     */
    public final Lazy helper;

    public SelfieFragment() {
        FragmentProducer fragmentProducer = new FragmentProducer(8, this);
        // LazyThreadSafetyMode.NONE skips locking, so the owner must first be read from a single
        // thread.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SelfieOwnerProducer(fragmentProducer, 0));
        // Store and extras both come from the same lazily produced owner, so this view model lives
        // in that owner's store.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SelfieViewModel.class), new ViewModelStoreProducer(ownerLazy, 12), new ExtrasProducer(ownerLazy, 22), new FactoryProducer(this, ownerLazy, 2));
        this.mainViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentProducer(6, this), new FragmentExtrasProducer(this, 19), new FragmentProducer(7, this));
        this.lazyBottomSheet = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> androidx.navigation.fragment.NavHostFragment.findNavController(this));
        this.pagerAdapter = new SelfiePagerAdapter(SelfiePagerAdapter.DIFF_CALLBACK);
        this.previewAdapter = new SelfiePreviewAdapter(new SelfieAction(this, 0));
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // Permission results go to the FragmentCallback; requestPermissions launches this.
        this.permissionLauncher = registerForActivityResult(contract, new FragmentCallback(15, this));
        SelfieHelperProducer helperProducer = new SelfieHelperProducer(this, 0);
        this.helper = LazyKt.lazy(helperProducer);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                // Registered with this fragment as lifecycle owner, so the callback is active only
                // while the fragment is at least started and is removed when it is destroyed.
                dispatcher.addCallback(this, new SelfieBackCallback(this));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without camera permission, ask again; with it, below API 29 storage write permission
        // must also be granted before the helper starts.
        if (hasCameraPermission()) {
            if (Build.VERSION.SDK_INT < 29) {
                // Reads the app-wide context kept by ContextHolder; throws if it was never set.
                Context context = ContextHolder.context;
                if (context == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // 0 is PackageManager.PERMISSION_GRANTED; returning here keeps the helper stopped
                // until both permissions are held.
                if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    requestPermissions();
                    return;
                }
            }
            // Starts capture only when no photo is held, so returning to an already taken photo
            // does not restart the camera.
            if (getViewModel().photo.getValue() == null && hasCameraPermission()) {
                getHelper().start();
            }
        } else requestPermissions();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        SelfieAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        // Logs the screen view once per view creation.
        analytics.tracker.track(new AnalyticsEvent("selfie_view", new AnalyticsParams((Long) null, 3)));
        // requestPermissions launches a request only when something is missing, so this call and
        // the onResume calls do nothing once everything is granted.
        requestPermissions();
        // A missing participant_id falls back to -1; requireArguments throws if the fragment has
        // no arguments at all.
        getViewModel().setParticipantId(requireArguments().getLong("participant_id", -1L));
        getBinding().closeButton.setOnClickListener(new SelfieClickListener(this, 0));
        getBinding().captureButton.setOnClickListener(new SelfieClickListener(this, 1));
        getBinding().switchButton.setOnClickListener(new SelfieClickListener(this, 2));
        getBinding().galleryButton.setOnClickListener(new SelfieClickListener(this, 3));
        getBinding().progressBar.setIndeterminateTintList(AppColors.primaryTint());
        getBinding().recyclerView.setAdapter(this.previewAdapter);
        // Keeps one page on each side of the current one laid out off-screen.
        getBinding().viewPager.setOffscreenPageLimit(1);
        getBinding().viewPager.registerOnPageChangeCallback(new FragmentPageCallback(6, this));
        getBinding().viewPager.setAdapter(this.pagerAdapter);
        SelfieConfirmationBinding confirmationView = getBinding().confirmation;
        ((EventActionButton) confirmationView.actionButton).setOnClickListener(new SelfieClickListener(this, 4));
        ((AppCompatCheckBox) confirmationView.checkBox).setBackgroundTintList(AppColors.primaryTint());
        ((AppCompatCheckBox) confirmationView.checkBox).setOnCheckedChangeListener(new FragmentCheckedListener(1, this));
        ((EventButton) confirmationView.primaryButton).setOnClickListener(new SelfieClickListener(this, 5));
        ((EventButton) confirmationView.secondaryButton).setIconTint(AppColors.primaryTint());
        ((EventButton) confirmationView.secondaryButton).setTextColor(AppColors.primaryTint());
        ((EventButton) confirmationView.secondaryButton).setOnClickListener(new SelfieClickListener(this, 6));
        ((MainViewModel) mainViewModel.getValue()).selfieUpdates.observe(getViewLifecycleOwner(), new FunctionObserver(28, new SelfieAction(this, 1)));
        // All observers use the view lifecycle owner, so they stop when the view is destroyed and
        // are not duplicated when it is recreated.
        getViewModel().loading.observe(getViewLifecycleOwner(), new FunctionObserver(28, new SelfieAction(this, 2)));
        getViewModel().frames.observe(getViewLifecycleOwner(), new FunctionObserver(28, new SelfieAction(this, 3)));
        getViewModel().processing.observe(getViewLifecycleOwner(), new FunctionObserver(28, new SelfieAction(this, 4)));
        getViewModel().photo.observe(getViewLifecycleOwner(), new FunctionObserver(28, new SelfieAction(this, 5)));
        // The share, save and error streams use SelfieEventObserver instead of FunctionObserver.
        getViewModel().shareEvents.observe(getViewLifecycleOwner(), new SelfieEventObserver(this, 0));
        getViewModel().saveEvents.observe(getViewLifecycleOwner(), new SelfieEventObserver(this, 1));
        getViewModel().errorEvents.observe(getViewLifecycleOwner(), new SelfieEventObserver(this, 2));
    }

    public final FragmentSelfieBinding getBinding() {
        return (FragmentSelfieBinding) binding.getValue(this, delegatedProperties[0]);
    }

    public final SelfieCameraHelper getHelper() {
        return (SelfieCameraHelper) helper.getValue();
    }

    public final SelfieViewModel getViewModel() {
        return (SelfieViewModel) viewModel.getValue();
    }

    public final boolean hasCameraPermission() {
        // True only for PERMISSION_GRANTED (0); requireContext throws if the fragment is not
        // attached.
        return ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == 0;
    }

    public final void handleBack() {
        // Visibility 0 is View.VISIBLE, so an INVISIBLE or GONE confirmation view lets back pop
        // the navigation stack.
        View root = (ScrollView) getBinding().confirmation.root;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // While the confirmation view is shown, back clears it instead of leaving the screen
        if (root.getVisibility() == 0) {
            // Clears the selected photo in the view model instead of navigating.
            getViewModel().selectedPhoto.setValue(null);
        } else {
            ((NavController) lazyBottomSheet.getValue()).popBackStack();
        }
    }

    public final void requestPermissions() {
        // Collects only what is still missing; on API 28 with camera granted but storage not, the
        // list holds just WRITE_EXTERNAL_STORAGE.
        ArrayList<String> permissions = new ArrayList<>();
        if (!hasCameraPermission()) {
            permissions.add("android.permission.CAMERA");
        }
        // Storage write permission is requested only below API 29, that is before Android 10.
        if (Build.VERSION.SDK_INT < 29) {
            Context context = ContextHolder.context;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
        // An empty list means everything is granted, so no permission dialog is launched.
        if (!permissions.isEmpty()) {
            // RequestMultiplePermissions takes its input as a String array.
            Object[] requested = permissions.toArray(new String[0]);
            permissionLauncher.launch(requested);
        }
    }

    static {
        // Builds the single reflected binding property before any instance uses getBinding.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(SelfieFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSelfieBinding;", 0);
        properties[0] = property;
        delegatedProperties = properties;
    }
}
