package nu.veldezo.event_core.feature.image_overlay;

import a5.i_2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.extensions.internal.sessionprocessor.d_2;

import b6.p_2;

import bh.h_2;

import data.FragmentCallback;

import databinding.FragmentImageOverlayBinding;

import g7.l_2;

import ig.k_2;

import imageoverlay.ImageOverlayArgs;
import imageoverlay.ImageOverlayBindingFactory;

import listener.ClickListener;

import observer.ObserverWrapper;

import s4.h1;

import theme.AppColors;

import vg.q_2;
import vg.x_2;

import viewbinding.ViewBindingProperty;

public final class ImageOverlayFragment extends Hilt_ImageOverlayFragment {

    public static final h_2[] $$delegatedProperties;
    public final ViewBindingProperty binding = d_2.D(this, ImageOverlayBindingFactory.INSTANCE);
    public final k_2 dependencyDelegate = dc.b_2.E(this);
    public final i_2 viewModel = new i_2(x_2.a(ImageOverlayArgs.class), new h1(29, this));

    static {
        h_2[] properties = new h_2[1];
        q_2 property = new q_2(ImageOverlayFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentImageOverlayBinding;");
        x_2.a.getClass();
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    @Override
    public final void R(View view, Bundle bundle) {
        rf.b_2.k("view", view);
        getBinding().progressBar.setIndeterminateTintList(AppColors.colorStateList());
        ClickListener clickListener = new ClickListener(11, this);
        getBinding().closeButton.setOnClickListener(clickListener);
        AppColors.colorChanges.f(u(), new ObserverWrapper(18, new FragmentCallback(13, this)));
    }

    public final FragmentImageOverlayBinding getBinding() {
        return (FragmentImageOverlayBinding) this.binding.z(this, $$delegatedProperties[0]);
    }

    public final void loadImage(String url) {
        ImageView imageView = getBinding().image;
        p_2 imageLoader = l_2.f("image", imageView);
        Context context = imageView.getContext();
        m6.h_2 builder = new m6.h_2(context);
        builder.c = url;
        builder.d(imageView);
        builder.b(tf.b_2.P(X()));
        imageLoader.b(builder.a());
    }
}
