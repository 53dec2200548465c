/*
 * Full-screen image overlay. onViewCreated tints the progress bar, attaches a click listener to
 * the close button and observes AppColors.colorChanges for the lifetime of the view. loadImage
 * hands a URL to Coil, which draws into the image view and reports back through
 * ImageOverlayLoadListener. The binding, navigation arguments and nav controller are all resolved
 * lazily on first access.
 */
package nu.veldezo.event_core.feature.image_overlay;

import androidx.navigation.NavArgsLazy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.reflect.KProperty;

import data.FragmentCallback;

import databinding.FragmentImageOverlayBinding;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import imageoverlay.ImageOverlayArgs;
import imageoverlay.ImageOverlayBindingFactory;
import imageoverlay.ImageOverlayLoadListener;

import listener.ClickListener;

import observers.ObserverWrapper;

import kotlin.jvm.internal.Intrinsics;

import theme.AppColors;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class ImageOverlayFragment extends Hilt_ImageOverlayFragment {

    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, ImageOverlayBindingFactory.INSTANCE);
    /**
     * The NavController is looked up only on first access, so nothing touches it before the
     * fragment is attached to a navigation host.
     */
    public final Lazy dependencyDelegate = LazyKt.lazy(() -> NavHostFragment.findNavController(this));
    /**
     * Parses ImageOverlayArgs from requireArguments() on first read, which throws if the fragment
     * has no arguments.
     */
    public final NavArgsLazy viewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ImageOverlayArgs.class), () -> requireArguments());

    static {
        KProperty[] properties = new KProperty[1];
        // The descriptor names getBinding(), and index 0 of $$delegatedProperties is the key
        // getBinding() passes to the delegate.
        PropertyReference1Impl property = new PropertyReference1Impl(ImageOverlayFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentImageOverlayBinding;", 0);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        getBinding().progressBar.setIndeterminateTintList(AppColors.colorStateList());
        ClickListener clickListener = new ClickListener(11, this);
        getBinding().closeButton.setOnClickListener(clickListener);
        // Using the view lifecycle owner stops delivery once the view is destroyed, so the
        // callback never reaches a stale binding.
        AppColors.colorChanges.observe(getViewLifecycleOwner(), new ObserverWrapper(18, new FragmentCallback(13, this)));
    }

    public final FragmentImageOverlayBinding getBinding() {
        // The delegate resolves the binding from the fragment's view, so this is valid only
        // between onViewCreated and view destruction.
        return (FragmentImageOverlayBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final void loadImage(String url) {
        ImageView imageView = getBinding().image;
        // Uses Coil's shared loader for the image view's context. enqueue is asynchronous, so the
        // method returns before the image arrives, and the listener sees the outcome.
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        Context context = imageView.getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder(context);
        builder.data(url);
        builder.target(imageView);
        builder.listener(new ImageOverlayLoadListener(this));
        imageLoader.enqueue(builder.build());
    }
}
