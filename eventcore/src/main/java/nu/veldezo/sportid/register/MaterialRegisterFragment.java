/*
 * Registration form in the Material look, bound to the activity's RegisterViewModel. Each field is
 * filled from the view model, and every edit is then written to its savedState under a key. The
 * button calls register, and observed LiveData drive the progress indicator, the button's enabled
 * state and the field errors.
 */
package nu.veldezo.sportid.register;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import core.RegisterViewModel;

import kotlin.Unit;

import databinding.FragmentMaterialRegisterBinding;

import text.TextWatcherUtils;

/** The registration in the Material design (RegisterActivity shows it when the theme's sportIdFlavor is 1). */
public final class MaterialRegisterFragment extends Fragment {

    public MaterialRegisterFragment() {
        super(R.layout.fragment_material_register);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentMaterialRegisterBinding binding = FragmentMaterialRegisterBinding.bind(view);
        // Scoped to the activity, so the entered values outlive this fragment's view and are
        // shared with the activity.
        RegisterViewModel viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        binding.firstNameInput.setText(viewModel.getFirstName());
        TextWatcherUtils.onTextChanged(binding.firstNameInput, text -> {
            viewModel.savedState.set("first_name", text);
            return Unit.INSTANCE;
        });
        binding.lastNameInput.setText(viewModel.getLastName());
        TextWatcherUtils.onTextChanged(binding.lastNameInput, text -> {
            viewModel.savedState.set("last_name", text);
            return Unit.INSTANCE;
        });
        binding.emailInput.setText(viewModel.getEmail());
        TextWatcherUtils.onTextChanged(binding.emailInput, text -> {
            viewModel.savedState.set("email", text);
            return Unit.INSTANCE;
        });
        // The password gets no initial value; only its edits are stored.
        TextWatcherUtils.onTextChanged(binding.passwordInput, text -> {
            viewModel.savedState.set("password", text);
            return Unit.INSTANCE;
        });
        binding.termsCheckbox.setChecked(viewModel.isTermsChecked());
        binding.termsCheckbox.setOnCheckedChangeListener((button, checked) -> viewModel.savedState.set("terms", checked));
        binding.primaryButton.setOnClickListener(button -> viewModel.register());
        // While registerState is true, the progress indicator shows and the button is disabled, so
        // a second tap cannot start another registration.
        viewModel.registerState.observe(getViewLifecycleOwner(), sending -> {
            binding.progressIndicator.setVisibility(sending ? View.VISIBLE : View.GONE);
            binding.primaryButton.setEnabled(!sending);
        });
        // Each error LiveData is passed straight to setError, where a null value clears the error.
        viewModel.firstNameError.observe(getViewLifecycleOwner(), binding.firstNameInput::setError);
        viewModel.lastNameError.observe(getViewLifecycleOwner(), binding.lastNameInput::setError);
        viewModel.emailError.observe(getViewLifecycleOwner(), binding.emailInput::setError);
    }
}
