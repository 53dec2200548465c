package nu.veldezo.event_core.feature.newsletter;

import a5.i_2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.e2_2;

import bh.h_2;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentNewsletterBottomSheetBinding;

import i7.a_2;

import java.time.ZonedDateTime;

import kotlin.LazyThreadSafetyMode;

import newsletter.NewsletterArgs;
import newsletter.NewsletterBindingFactory;
import newsletter.NewsletterCallback;
import newsletter.NewsletterClickListener;
import newsletter.NewsletterFragmentProducer;

import observer.ObserverWrapper;

import preferences.PreferenceWriter;
import preferences.Preferences;

import producer.OwnerLazyInitializer;

import tf.b_2;

import theme.AppColors;

import vg.q_2;
import vg.x_2;

import viewbinding.ViewBindingProperty;

import viewmodel.ExtrasProducer;
import viewmodel.FactoryProducer;
import viewmodel.StoreProducer;

public final class NewsletterBottomSheetFragment extends Hilt_NewsletterBottomSheetFragment {

    public static final h_2[] $$delegatedProperties;
    public final ViewBindingProperty binding = d_2.D(this, NewsletterBindingFactory.INSTANCE);
    public final e2_2 viewModel;
    public final i_2 profileViewModel;

    static {
        h_2[] properties = new h_2[1];
        q_2 property = new q_2(NewsletterBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentNewsletterBottomSheetBinding;");
        x_2.a.getClass();
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public NewsletterBottomSheetFragment() {
        NewsletterFragmentProducer ownerProducer = new NewsletterFragmentProducer(1, this);
        ig.d_2 lazyOwner = b_2.L(LazyThreadSafetyMode.NONE, new OwnerLazyInitializer(ownerProducer, 24));
        this.viewModel = a_2.g(this, x_2.a(NewsletterViewModel.class), new StoreProducer(lazyOwner, 16), new ExtrasProducer(lazyOwner, 16), new FactoryProducer(this, lazyOwner, 16));
        this.profileViewModel = new i_2(x_2.a(NewsletterArgs.class), new NewsletterFragmentProducer(0, this));
    }

    @Override
    public final void R(View view, Bundle bundle) {
        rf.b_2.k("view", view);
        super.R(view, bundle);
        SharedPreferences sharedPreferences = Preferences.defaultPreferences;
        // Store a point in time 24 hours from now in the default preferences
        ZonedDateTime plusHours = ZonedDateTime.now().plusHours(24L);
        rf.b_2.k("value", plusHours);
        d_2.i(Preferences.defaultPreferences, false, new PreferenceWriter(plusHours, 0));
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().title.setText(((NewsletterArgs) this.profileViewModel.getValue()).isFromProfile ? s(R.string.newsletter_sign_up_from_profile) : s(R.string.newsletter_title));
        getBinding().closeButton.setOnClickListener(new NewsletterClickListener(this, 0));
        getBinding().button.setTextColor(AppColors.color());
        getBinding().button.setOnClickListener(new NewsletterClickListener(this, 1));
        ((NewsletterViewModel) this.viewModel.getValue()).events.f(u(), new ObserverWrapper(20, new NewsletterCallback(this, 0)));
        d_2.t(((NewsletterViewModel) this.viewModel.getValue()).stateLiveData, u(), new f0_2(4, this));
        ((NewsletterViewModel) this.viewModel.getValue()).profileFlow.f(u(), new ObserverWrapper(20, new NewsletterCallback(this, 1)));
    }

    @Override
    public final Dialog i0(Bundle bundle) {
        ab.i_2 dialog = (ab.i_2) super.i0(bundle);
        dialog.l().J = true;
        dialog.l().K(3);
        return dialog;
    }

    public final FragmentNewsletterBottomSheetBinding getBinding() {
        return (FragmentNewsletterBottomSheetBinding) this.binding.z(this, $$delegatedProperties[0]);
    }
}
