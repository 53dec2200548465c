package nu.veldezo.event_core.feature.newsletter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h2_2;

import ca.a_2;

import cf.g_2;
import cf.l_2;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import ef.b_2;

import f9.j_2;
import f9.n_2;

import newsletter.NewsletterBottomSheetFragmentInjector;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

public abstract class Hilt_NewsletterBottomSheetFragment extends EventBaseBottomSheetFragment implements b_2 {
    public l_2 componentContext;
    public boolean disableGetContext;
    public volatile g_2 component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_NewsletterBottomSheetFragment() {
        super(R.layout.fragment_newsletter_bottom_sheet);
    }

    @Override
    public final void C(Activity activity) {
        this.F0 = true;
        l_2 componentContextWrapper = this.componentContext;
        a_2.k(componentContextWrapper == null || g_2.c(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            this.injected = true;
            ((NewsletterBottomSheetFragmentInjector) b()).getClass();
        }
    }

    @Override
    public final void D(Context context) {
        super.D(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((NewsletterBottomSheetFragmentInjector) b()).getClass();
        }
    }

    @Override
    public final LayoutInflater J(Bundle savedInstanceState) {
        LayoutInflater inflater = super.J(savedInstanceState);
        return inflater.cloneInContext(new l_2(inflater, this));
    }

    @Override
    public final Object b() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new g_2(this);
                }
            }
        }
        return this.component.b();
    }

    @Override
    public final h2_2 e() {
        return j_2.p(this, super.e());
    }

    public final void inject() {
        if (this.componentContext == null) {
            this.componentContext = new l_2(super.o(), this);
            this.disableGetContext = n_2.I(super.o());
        }
    }

    @Override
    public final Context o() {
        if (super.o() != null || this.disableGetContext) {
            inject();
            return this.componentContext;
        }
        return null;
    }
}
