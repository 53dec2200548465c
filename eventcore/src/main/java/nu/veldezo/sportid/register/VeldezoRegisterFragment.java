/*
 * Runs the Veldezo-styled registration form. onViewCreated tints the form with an optional brand
 * colour and seeds every input and checkbox from RegisterViewModel. It then attaches listeners
 * that send edits back to the view model, builds the nationality and gender popup menus, and fills
 * the legal text with privacy and terms links. Finally it observes the view model's state, error,
 * selection and result LiveData. The date picker result is written to the view model's saved state
 * under "date_of_birth". Binding access is valid only while the fragment view exists, so all view
 * work happens in onViewCreated and its callbacks.
 */
package nu.veldezo.sportid.register;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import companion.RegisterFragmentCompanion;

import core.LegalLinks;
import core.RegisterViewModel;
import core.ThemeConfig;

import countries.NationalityOption;

import databinding.FragmentSportunityRegisterBinding;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import delegation.BindingOwner;

import di.ArgumentProvider;
import di.DependencyProvider;

import formatting.TextFormatter;

import androidx.fragment.app.Fragment;

import handlers.BindingInflater;
import handlers.BrandColorProvider;
import handlers.CheckedChangeListener;
import handlers.ClickListener;
import handlers.LinkSpanClickListener;
import handlers.MenuClickListener;
import handlers.PopupClickListener;
import handlers.TextWatcherFactory;

import initializers.ViewBindingInitializer;

import java.util.Calendar;
import java.util.Date;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import nu.veldezo.shared.components.VeldezoInput;
import nu.veldezo.shared.data.model.Gender;

import observers.LiveDataObserver;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.sequences.SequencesKt;
import java.util.Iterator;

import text.TextWatcherUtils;

import util.CoroutineUtils;

import viewbindings.ViewBindings;

import viewmodel.FragmentViewModelFactory;

import androidx.core.view.ViewGroupKt;

public final class VeldezoRegisterFragment extends Fragment implements DatePickerDialog.OnDateSetListener, BindingOwner {
    /**
     * Holds the Kotlin property reference for "binding"; getBinding passes it to the delegate's
     * getValue, following the delegated-property convention.
     */
    public static final KProperty[] delegatedProperties;
    public static final RegisterFragmentCompanion Companion;
    public final ViewBindingProperty binding;
    public final LazyValue viewModel;
    public final ItemSelectedListener brandColor;
    public final LazyValue analytics;
    public final ItemSelectedListener showPrivacyPolicy;
    public final ItemSelectedListener hideNationality;
    public final ItemSelectedListener legalLinks;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = new PropertyReference1Impl(VeldezoRegisterFragment.class, "binding",
                "getBinding()Lnu/veldezo/sportid/databinding/FragmentSportunityRegisterBinding;", 0);
        delegatedProperties = properties;
        Companion = new RegisterFragmentCompanion();
    }

    public VeldezoRegisterFragment() {
        super(R.layout.fragment_veldezo_register);
        // The layout passed to super is inflated by the Fragment itself, and this delegate binds
        // to that view, so getBinding works only between view creation and view destruction.
        this.binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, BindingInflater.INSTANCE, new ViewBindingInitializer(21));
        // LazyThreadSafetyMode.NONE does no locking, so the view model is created on first access
        // from whichever thread reads it first.
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelFactory(this, new ArgumentProvider(6, this), 9));
        this.brandColor = new ItemSelectedListener(new BrandColorProvider(this, 0));
        this.analytics = CoroutineUtils.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyProvider(this, 5));
        this.showPrivacyPolicy = new ItemSelectedListener(new BrandColorProvider(this, 1));
        this.hideNationality = new ItemSelectedListener(new BrandColorProvider(this, 2));
        this.legalLinks = new ItemSelectedListener(new BrandColorProvider(this, 3));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Number brandColor = ((ThemeConfig) this.brandColor.getValue()).brandColor;
        // Without a brand colour nothing is tinted and the layout's own colours stay.
        if (brandColor != null) {
            int intValue = brandColor.intValue();
            // ColorStateList.valueOf builds a list with one colour for every state, so checkboxes
            // and tints keep the same colour whether checked, pressed or disabled.
            ColorStateList valueOf = ColorStateList.valueOf(intValue);
            this.getBinding().iconImage.setImageTintList(valueOf);
            this.getBinding().titleText.setTextColor(intValue);
            this.getBinding().dateOfBirthInput.setIconTint(intValue);
            this.getBinding().phoneInput.setIconTint(intValue);
            this.getBinding().marketingCheckbox.setBackgroundTintList(valueOf);
            this.getBinding().newsletterCheckbox.setBackgroundTintList(valueOf);
            this.getBinding().legalText.setLinkTextColor(intValue);
            this.getBinding().termsCheckbox.setBackgroundTintList(valueOf);
            this.getBinding().cityInput.setBackgroundTintList(valueOf);
            this.getBinding().progressIndicator.setIndeterminateTintList(valueOf);
            CoordinatorLayout root = this.getBinding().root;
            // Every VeldezoInput below the root gets the brand colour as error background.
            Iterator inputs = SequencesKt.filter(ViewGroupKt.getDescendants(root), child -> child instanceof VeldezoInput).iterator();
            while (inputs.hasNext()) {
                ((VeldezoInput) inputs.next()).setErrorBackgroundColor(intValue);
            }
        }
        this.getBinding().iconImage.setOnClickListener(new ClickListener(this, 0));
        // Each field is filled from the view model before its watcher is attached, so the seeded
        // text is not reported back through that watcher.
        this.getBinding().firstNameInput.setText(getViewModel().getFirstName());
        TextWatcherUtils.onTextChanged(this.getBinding().firstNameInput.getEditText(), new TextWatcherFactory(this, 0));
        this.getBinding().lastNameInput.setText(getViewModel().getLastName());
        TextWatcherUtils.onTextChanged(this.getBinding().lastNameInput.getEditText(), new TextWatcherFactory(this, 1));
        this.getBinding().emailInput.setText(getViewModel().getEmail());
        TextWatcherUtils.onTextChanged(this.getBinding().emailInput.getEditText(), new TextWatcherFactory(this, 2));
        this.getBinding().phoneInput.setText(getViewModel().getPhone());
        TextWatcherUtils.onTextChanged(this.getBinding().phoneInput.getEditText(), new TextWatcherFactory(this, 3));
        // Checked states are likewise set before the change listeners are attached, so restoring
        // them does not trigger those listeners.
        this.getBinding().marketingCheckbox.setChecked(getViewModel().isMarketingChecked());
        this.getBinding().marketingCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        this.getBinding().newsletterCheckbox.setChecked(getViewModel().isNewsletterChecked());
        this.getBinding().newsletterCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        this.getBinding().termsCheckbox.setChecked(getViewModel().isTermsChecked());
        this.getBinding().termsCheckbox.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        this.getBinding().cityInput.setOnClickListener(new ClickListener(this, 2));
        // When nationality is hidden, no menu is built and the anchor gets no click listener.
        if (!(Boolean) this.hideNationality.getValue()) {
            PopupMenu nationalityMenu = new PopupMenu(requireContext(), this.getBinding().nationalityAnchor);
            int index = 0;
            for (Object item : getViewModel().nationalities) {
                int nextIndex = index + 1;
                NationalityOption option = (NationalityOption) item;
                Menu menu = nationalityMenu.getMenu();
                Context context = requireContext();
                String name = option.getName();
                Context textContext = requireContext();
                Context themeContext = requireContext();
                TypedValue typedValue = new TypedValue();
                // The theme's body text appearance is applied to a throwaway TextView only to read
                // its typeface, which styledTitle then uses for the menu title.
                themeContext.getTheme().resolveAttribute(R.attr.textAppearanceBody1, typedValue, true);
                int resourceId = typedValue.resourceId;
                TextView textView = new TextView(textContext);
                textView.setTextAppearance(resourceId);
                Typeface typeface = textView.getTypeface();
                // Item id and order both equal the list position; for example, the third
                // nationality gets id 2, so a click can be mapped back to viewModel.nationalities
                // by id.
                menu.add(0, index, index, TextFormatter.styledTitle(context, name, typeface));
                index = nextIndex;
            }
            nationalityMenu.setOnMenuItemClickListener(new MenuClickListener(this, 0));
            this.getBinding().nationalityAnchor.setOnClickListener(new PopupClickListener(this, nationalityMenu, 0));
        }
        View nationalityAnchor = this.getBinding().nationalityAnchor;
        // hideNationality true gives GONE, which removes the anchor from layout rather than only
        // hiding it.
        nationalityAnchor.setVisibility(!((Boolean) this.hideNationality.getValue()).booleanValue() ? View.VISIBLE : View.GONE);
        this.getBinding().dateOfBirthInput.setOnClickListener(new ClickListener(this, 1));
        PopupMenu genderMenu = new PopupMenu(requireContext(), this.getBinding().genderInput);
        int index = 0;
        // Gender titles come from string resources through getTranslatedName, and each item id
        // again equals its position in viewModel.genders.
        for (Object item : getViewModel().genders) {
            int nextIndex = index + 1;
            Gender gender = (Gender) item;
            Menu menu = genderMenu.getMenu();
            Context context = requireContext();
            String genderName = getString(gender.getTranslatedName());
            Context textContext = requireContext();
            Context themeContext = requireContext();
            TypedValue typedValue = new TypedValue();
            themeContext.getTheme().resolveAttribute(R.attr.textAppearanceBody1, typedValue, true);
            int resourceId = typedValue.resourceId;
            TextView textView = new TextView(textContext);
            textView.setTextAppearance(resourceId);
            Typeface typeface = textView.getTypeface();
            menu.add(0, index, index, TextFormatter.styledTitle(context, genderName, typeface));
            index = nextIndex;
        }
        genderMenu.setOnMenuItemClickListener(new MenuClickListener(this, 1));
        this.getBinding().genderInput.setOnClickListener(new PopupClickListener(this, genderMenu, 1));
        // LinkMovementMethod is what routes taps on the clickable spans below to their listeners;
        // without it the links would render but do nothing.
        this.getBinding().legalText.setMovementMethod(new LinkMovementMethod());
        if ((Boolean) this.showPrivacyPolicy.getValue()) {
            String privacyText = getString(R.string.register_privacy_policy_text);
            ItemSelectedListener legalLinks = this.legalLinks;
            String privacyUrl = ((LegalLinks) legalLinks.getValue()).privacyPolicyUrl;
            // A null URL from LegalLinks falls back to the app's bundled privacy policy URL
            // resource.
            if (privacyUrl == null) {
                privacyUrl = getString(R.string.privacy_policy_url);
            }
            // The click span covers the whole appended privacy text, so any tap on that phrase
            // opens privacyUrl.
            SpannableStringBuilder privacyLink = new SpannableStringBuilder().append(privacyText, new LinkSpanClickListener(this, privacyUrl, 0), 18);
            String termsText = getString(R.string.register_terms_and_conditions_text);
            String termsUrl = ((LegalLinks) legalLinks.getValue()).termsUrl;
            if (termsUrl == null) {
                termsUrl = getString(R.string.terms_conditions_url);
            }
            // Terms also fall back to a string resource when LegalLinks has no URL.
            Object[] links = {privacyLink, new SpannableStringBuilder().append(termsText, new LinkSpanClickListener(this, termsUrl, 1), 18)};
            TextView legalText = this.getBinding().legalText;
            // The two linked pieces are passed to TextFormatter.format with the formatted resource
            // in this order, privacy first and terms second.
            legalText.setText(TextFormatter.format(getResources().getText(R.string.register_privacy_terms_formatted), links));
        } else {
            // Without the privacy policy, the legal text is a plain resource string with no links.
            this.getBinding().legalText.setText(getResources().getText(R.string.register_privacy_terms));
        }
        // Observers use the view lifecycle owner, so they are removed when the view is destroyed
        // and are not duplicated when the view is recreated.
        getViewModel().registerState.observe(getViewLifecycleOwner(), new LiveDataObserver(22, new TextWatcherFactory(this, 4)));
        getViewModel().firstNameError.observe(getViewLifecycleOwner(), new LiveDataObserver(23, new TextWatcherFactory(this, 10)));
        getViewModel().lastNameError.observe(getViewLifecycleOwner(), new LiveDataObserver(24, new TextWatcherFactory(this, 11)));
        getViewModel().emailError.observe(getViewLifecycleOwner(), new LiveDataObserver(25, new TextWatcherFactory(this, 12)));
        getViewModel().phoneError.observe(getViewLifecycleOwner(), new LiveDataObserver(26, new TextWatcherFactory(this, 13)));
        getViewModel().dateOfBirth.observe(getViewLifecycleOwner(), new LiveDataObserver(17, new TextWatcherFactory(this, 5)));
        getViewModel().gender.observe(getViewLifecycleOwner(), new LiveDataObserver(18, new TextWatcherFactory(this, 6)));
        getViewModel().nationality.observe(getViewLifecycleOwner(), new LiveDataObserver(19, new TextWatcherFactory(this, 7)));
        getViewModel().registerError.observe(getViewLifecycleOwner(), new LiveDataObserver(20, new TextWatcherFactory(this, 8)));
        getViewModel().registered.observe(getViewLifecycleOwner(), new LiveDataObserver(21, new TextWatcherFactory(this, 9)));
    }

    /**
     * Reads the binding through the Kotlin delegate, using the stored property reference as the
     * property argument.
     */
    public final FragmentSportunityRegisterBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (FragmentSportunityRegisterBinding) this.binding.getValue(this, property);
    }

    public final RegisterViewModel getViewModel() {
        return (RegisterViewModel) this.viewModel.getValue();
    }

    @Override
    public final ViewBindingProperty getBindingDelegate() {
        return ViewBindings.getBindingDelegate();
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // Only the year, month and day are set; the time of day remains the current time from
        // getInstance.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        RegisterViewModel viewModel = this.getViewModel();
        Date time = calendar.getTime();
        String dateOfBirth = TextFormatter.formatDate(time);
        // The formatted date goes into the view model's SavedStateHandle-style store under
        // "date_of_birth", so it is kept under that key rather than set on the input directly.
        viewModel.savedState.set("date_of_birth", dateOfBirth);
        // Clearing focus drops the focus the date input may have taken when the picker opened.
        this.getBinding().dateOfBirthInput.clearFocus();
    }
}
