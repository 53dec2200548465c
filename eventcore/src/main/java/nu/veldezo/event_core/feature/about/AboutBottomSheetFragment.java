package nu.veldezo.event_core.feature.about;

import aboutsheet.AboutBottomSheetBindingFactory;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;

import bottomsheet.AppBottomSheetDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import config.ConfigBridge;

import databinding.FragmentAboutBottomSheetBinding;

import java.time.Year;

import jvm.PropertyReferenceImpl;

import reflect.DelegatedProperty;

import viewbinding.ViewBindingProperty;

/**
 * Shows version and build info
 */
public final class AboutBottomSheetFragment extends Hilt_AboutBottomSheetFragment {

    public static final DelegatedProperty[] DELEGATED_PROPERTIES;

    public ConfigBridge configBridge;

    public final ViewBindingProperty binding = d_2.D(this, AboutBottomSheetBindingFactory.INSTANCE);

    static {
        DelegatedProperty[] properties = new DelegatedProperty[1];
        PropertyReferenceImpl bindingProperty = new PropertyReferenceImpl(AboutBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentAboutBottomSheetBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((FragmentAboutBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).container.getLayoutTransition().setAnimateParentHierarchy(false);

        FragmentAboutBottomSheetBinding aboutBinding = (FragmentAboutBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0]);
        // App version name and build number
        aboutBinding.version.setText(getString(R.string.about_version, "4.3"));
        aboutBinding.build.setText(getString(R.string.about_build, 44130));
        aboutBinding.copyright.setText(getString(R.string.about_copyright, Year.now().getValue()));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().setDraggable(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

}
