package nu.veldezo.event_core.feature.about;

import aboutsheet.AboutBottomSheetBindingFactory;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import config.ConfigBridge;

import databinding.FragmentAboutBottomSheetBinding;

import java.time.Year;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

/**
 * Shows version and build info
 */
public final class AboutBottomSheetFragment extends Hilt_AboutBottomSheetFragment {

    /**
     * Property reference passed as the key to every binding.getValue call; index 0 is the binding.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;

    /**
     * Set once by injectFragment in the Hilt base class during onAttach, so it is null before the
     * fragment is attached.
     */
    public ConfigBridge configBridge;

    /**
     * The delegate builds FragmentAboutBottomSheetBinding from the fragment's view through the
     * factory; the callback does nothing.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, AboutBottomSheetBindingFactory.INSTANCE, binding -> kotlin.Unit.INSTANCE);

    static {
        // Built once when the class loads, so every getValue call passes the same reference.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(AboutBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentAboutBottomSheetBinding;", 0);
        properties[0] = Reflection.property1(bindingProperty);
        DELEGATED_PROPERTIES = properties;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The base setup runs first; the steps below turn off parent-hierarchy animation on the
        // container's layout transition, then fill in the text views.
        super.onViewCreated(view, savedInstanceState);

        ((FragmentAboutBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).container.getLayoutTransition().setAnimateParentHierarchy(false);

        FragmentAboutBottomSheetBinding aboutBinding = (FragmentAboutBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0]);
        // App version name and build number
        aboutBinding.version.setText(getString(R.string.about_version, "4.3"));
        // The build number goes in as an int format argument of about_build.
        aboutBinding.build.setText(getString(R.string.about_build, 44130));
        // The year comes from the device clock each time the view is created; in 2025 the argument
        // is 2025.
        aboutBinding.copyright.setText(getString(R.string.about_copyright, Year.now().getValue()));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the base class creating a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().setDraggable(true);
        // Starts the sheet at full height rather than its collapsed peek height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

}
