package nu.veldezo.event_core.feature.selfie;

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

import s4.x_2;

import selfie.SelfieFragmentInjector;

public abstract class Hilt_SelfieFragment extends x_2 implements b_2 {

    public l_2 componentContext;
    public boolean hasParentContext;
    public volatile g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SelfieFragment() {
        super(R.layout.fragment_selfie);
    }

    @Override
    public final void C(Activity activity) {
        F0 = true;
        a_2.k(
                componentContext == null
                        || g_2.c(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            SelfieFragmentInjector injector = (SelfieFragmentInjector) b();
            SelfieFragment fragment = (SelfieFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void D(Context context) {
        super.D(context);
        ensureContext();
        if (!injected) {
            injected = true;
            SelfieFragmentInjector injector = (SelfieFragmentInjector) b();
            SelfieFragment fragment = (SelfieFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater J(Bundle savedInstanceState) {
        LayoutInflater inflater = super.J(savedInstanceState);
        return inflater.cloneInContext(
                new l_2(
                        inflater,
                        this
                ));
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new g_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final h2_2 e() {
        return j_2.p(
                this,
                super.e()
        );
    }

    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = new l_2(
                    super.o(),
                    this
            );
            hasParentContext = n_2.I(super.o());
        }
    }

    @Override
    public final Context o() {
        if (super.o() == null && !hasParentContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }
}
