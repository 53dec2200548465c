/*
 * Compound text input that inflates its own layout, binds the child views into a binding object,
 * and offers setters that forward to the edit text, icon, title, validation, clear and info views.
 * The three-argument constructor does all setup: it checks that every required child exists,
 * builds the binding and a text watcher, then reads styled attributes and routes most of them
 * through the same public setters code would call. onFinishInflate later fills the editText and
 * iconImageView fields, which their getters require. The clear button and the delayed text
 * callback are attached on demand, with guards so at most one of each watcher is attached at a
 * time.
 */
package nu.veldezo.shared.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import java.util.ArrayList;

import intrinsics.KotlinIntrinsics;

import inputs.ClearClickListener;
import inputs.DelayedTextWatcher;
import inputs.InputClickListener;

import compat.CompatState;
import compat.DrawableLoader;

import callbacks.Callback;

import colors.ColorAlpha;

import watchers.SwitchTextWatcher;

import clicks.IndexedClickListener;

import databinding.SportunityInputBinding;

import styles.InputAttrs;

import tasks.DelayedRunnable;

import views.ViewFinder;

public class VeldezoInput extends LinearLayout {
    public static final int DEFAULT_STYLE_ATTR;
    public final SportunityInputBinding binding;
    /**
     * Current clear-button mode; setClearable compares against it so the shared watcher is added
     * or removed only on an actual change.
     */
    public boolean clearable;
    public boolean editTextStyled;
    /**
     * Set once the delayed text watcher has been attached and never reset, so that watcher is
     * added at most once per instance.
     */
    public boolean delayedListenerAttached;
    /**
     * Latest callback from setOnDelayedAfterTextChangedListener; replacing it attaches no second
     * watcher.
     */
    public Callback delayedAfterTextChangedListener;
    /**
     * Filled only by onFinishInflate through setEditText; getEditText throws until then, while the
     * binding's edit text is usable right after construction.
     */
    public EditText editText;
    public ImageView iconImageView;
    /**
     * Set true by every setText call, including the one the constructor always makes, so it reads
     * true after construction unless setInitialized(false) is called.
     */
    public boolean initialized;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the view.
     */
    public final Handler handler;
    /**
     * One watcher instance reused across setClearable calls, so removal finds the same object that
     * was added.
     */
    public final SwitchTextWatcher textWatcher;

    static {
        DEFAULT_STYLE_ATTR = 0;
    }

    public VeldezoInput(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        KotlinIntrinsics.checkParameter("context", context);
    }

    public static void onClearClick(View view) {
        onClearClickHandler(view);
    }

    private static void onClearClickHandler(View view) {
    }

    public final SportunityInputBinding getBinding() {
        return this.binding;
    }

    public final EditText getEditText() {
        EditText editText2 = this.editText;
        if (editText2 != null) {
            return editText2;
        }
        KotlinIntrinsics.throwUninitialized("editText");
        throw null;
    }

    /**
     * Converts the hint to a String and substitutes an empty string when no hint is set, so
     * callers never receive null.
     */
    public final String getHint() {
        CharSequence hint = this.binding.editText.getHint();
        String hintText = null;
        if (hint != null) {
            hintText = hint.toString();
        }
        if (hintText == null) {
            return "";
        }
        return hintText;
    }

    public final Drawable getIcon() {
        return this.binding.iconImageView.getDrawable();
    }

    public final ImageView getIconImageView() {
        ImageView imageView = this.iconImageView;
        if (imageView != null) {
            return imageView;
        }
        KotlinIntrinsics.throwUninitialized("iconImageView");
        throw null;
    }

    public final String getText() {
        // Reads the binding's edit text directly, so it works right after construction, unlike
        // getEditText.
        return this.binding.editText.getText().toString();
    }

    public final boolean getInitialized() {
        return this.initialized;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        SportunityInputBinding inputBinding = this.binding;
        setEditText(inputBinding.editText);
        setIconImageView(inputBinding.iconImageView);
        // getLayoutTransition returns null unless the validation container defines a layout
        // transition, so this line relies on the layout providing one; type 4 is then enabled on
        // it.
        inputBinding.validationContainer.getLayoutTransition().enableTransitionType(4);
    }

    @Override
    public final boolean requestFocus(int i, Rect rect) {
        // Focus requests on the compound view go straight to the edit text, and the result reports
        // whether it took focus.
        return this.binding.editText.requestFocus(i, rect);
    }

    public final void setClearable(boolean z10) {
        // Example: starting from false, setClearable(true) sets the clear listener and adds the
        // watcher; a second true does nothing; false swaps in a ClearClickListener and removes the
        // watcher.
        if (this.clearable != z10) {
            this.clearable = z10;
            SwitchTextWatcher watcher = this.textWatcher;
            SportunityInputBinding inputBinding = this.binding;
            if (z10) {
                inputBinding.clearIconImageView.setOnClickListener(new InputClickListener(this, 1));
                inputBinding.editText.addTextChangedListener(watcher);
                return;
            }
            inputBinding.clearIconImageView.setOnClickListener(new ClearClickListener());
            inputBinding.editText.removeTextChangedListener(watcher);
        }
    }

    private final void setEditTextFocusable(boolean z10) {
        this.binding.editText.setFocusable(z10);
    }

    public final void setError(Integer num) {
        String str;
        // A null id clears the error through the empty-string path of setError(String); a non-null
        // id is resolved as a string resource.
        if (num != null) {
            str = getContext().getString(num.intValue());
        } else {
            str = "";
        }
        setError(str);
    }

    public final void setErrorBackgroundColor(int i) {
        // Tints the validation background, which setError shows only while the error string is
        // non-empty.
        this.binding.validationBackground.setImageTintList(ColorStateList.valueOf(i));
    }

    public final void setHighlightColor(int i) {
        // Selection highlight uses the given color at partial alpha.
        this.binding.editText.setHighlightColor(ColorAlpha.withAlpha(i, 130));
    }

    public final void setHint(int i) {
        setHint(getContext().getString(i));
    }

    /**
     * Loads the resource drawable through DrawableLoader and hands it to setIcon(Drawable), which
     * also adjusts the edit text padding.
     */
    public final void setIcon(int i) {
        Context context = getContext();
        Object lock = CompatState.lock;
        Drawable drawable = DrawableLoader.getDrawable(context, i);
        setIcon(drawable);
    }

    public final void setIconTint(int i) {
        ColorStateList colorStateList = ColorStateList.valueOf(i);
        KotlinIntrinsics.checkExpressionValue("valueOf(...)", colorStateList);
        setIconTint(colorStateList);
    }

    public final void setImeOptions(int i) {
        this.binding.editText.setImeOptions(i);
    }

    public final void setInfoOnClickListener(Callback callback) {
        KotlinIntrinsics.checkParameter("onClick", callback);
        // Wraps the callback and sets it on the info button; the button's visibility is not
        // changed here.
        this.binding.infoButton.setOnClickListener(new IndexedClickListener(4, callback));
    }

    public final void setInputType(int i) {
        SportunityInputBinding inputBinding = this.binding;
        // Password input: masked text with an icon that toggles visibility.
        if ((i & 128) != 0) {
            // The requested bits are not kept: the type becomes 144, and masking comes from the
            // transformation method set at the end of this branch.
            inputBinding.editText.setInputType(144);
            // Replaces any earlier icon, including one from the styled attributes, since the
            // constructor calls this after applying the icon attribute.
            setIcon(R.drawable.ic_view);
            inputBinding.iconImageView.setOnClickListener(new InputClickListener(this, 0));
            inputBinding.editText.setSingleLine(true);
            inputBinding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            return;
        }
        // Any type without bit 128 is passed through unchanged.
        inputBinding.editText.setInputType(i);
    }

    public final void setInitialized(boolean z10) {
        this.initialized = z10;
    }

    public final void setMaxLength(int i) {
        // Replaces the whole filter array, so filters set earlier on the edit text are dropped and
        // only the length limit remains.
        this.binding.editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(i)});
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Clicks go to the edit text only; this layout itself gets no listener from this method.
        this.binding.editText.setOnClickListener(onClickListener);
    }

    public final void setOnDelayedAfterTextChangedListener(Callback callback) {
        KotlinIntrinsics.checkParameter("onDelayedAfterTextChangedListener", callback);
        this.delayedAfterTextChangedListener = callback;
        // Attached only on the first call, with a DelayedRunnable built around this view; later
        // calls only replace the stored callback.
        if (!this.delayedListenerAttached) {
            this.delayedListenerAttached = true;
            DelayedRunnable runnable = new DelayedRunnable(26, this);
            this.binding.editText.addTextChangedListener(new DelayedTextWatcher(this, 0, runnable));
        }
    }

    public final void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        KotlinIntrinsics.checkParameter("onEditorActionListener", onEditorActionListener);
        this.binding.editText.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Unlike setOnClickListener, the listener is set on both this layout and the edit text, so
        // either view's focus changes can reach it.
        super.setOnFocusChangeListener(onFocusChangeListener);
        this.binding.editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public final void setSelection(int i) {
        this.binding.editText.setSelection(i);
    }

    public final void setText(int i) {
        setText(getContext().getString(i));
    }

    public final void setTextColor(ColorStateList colorStateList) {
        KotlinIntrinsics.checkParameter("stateList", colorStateList);
        this.binding.editText.setTextColor(colorStateList);
    }

    public final void setTitle(int i) {
        setTitle(getContext().getString(i));
    }

    public final void setTypeFace(Typeface typeface) {
        KotlinIntrinsics.checkParameter("typeface", typeface);
        this.binding.editText.setTypeface(typeface);
    }

    public VeldezoInput(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        KotlinIntrinsics.checkParameter("context", context);
        // Inflated without attaching, then added as this layout's only child; that inflated root
        // becomes the binding's root view.
        View view = LayoutInflater.from(context).inflate(R.layout.veldezo_input, this, false);
        addView(view);
        // Look up each required child view; the id of the first missing one is reported below.
        int missingId = R.id.clear_icon_image_view;
        ImageView clearIconImageView = (ImageView) ViewFinder.findChildViewById(R.id.clear_icon_image_view, view);
        if (clearIconImageView != null) {
            missingId = R.id.editText;
            EditText editTextView = (EditText) ViewFinder.findChildViewById(R.id.editText, view);
            if (editTextView != null) {
                missingId = R.id.errorTextView;
                TextView errorTextView = (TextView) ViewFinder.findChildViewById(R.id.errorTextView, view);
                if (errorTextView != null) {
                    missingId = R.id.iconImageView;
                    ImageView iconView = (ImageView) ViewFinder.findChildViewById(R.id.iconImageView, view);
                    if (iconView != null) {
                        missingId = R.id.info_button;
                        ImageView infoButton = (ImageView) ViewFinder.findChildViewById(R.id.info_button, view);
                        if (infoButton != null) {
                            missingId = R.id.titleContainer;
                            LinearLayout titleContainer = (LinearLayout) ViewFinder.findChildViewById(R.id.titleContainer, view);
                            if (titleContainer != null) {
                                missingId = R.id.titleTextView;
                                TextView titleTextView = (TextView) ViewFinder.findChildViewById(R.id.titleTextView, view);
                                if (titleTextView != null) {
                                    missingId = R.id.validationBackground;
                                    ImageView validationBackground = (ImageView) ViewFinder.findChildViewById(R.id.validationBackground, view);
                                    if (validationBackground != null) {
                                        missingId = R.id.validation_container;
                                        FrameLayout validationContainer = (FrameLayout) ViewFinder.findChildViewById(R.id.validation_container, view);
                                        if (validationContainer != null) {
                                            View infoButtonView = infoButton;
                                            // The binding is assigned only after every lookup has
                                            // succeeded; any failed lookup skips all remaining
                                            // setup and reaches the exception below.
                                            this.binding = new SportunityInputBinding((LinearLayout) view, clearIconImageView,
                                                    editTextView, errorTextView, iconView, infoButton, titleContainer,
                                                    titleTextView, validationBackground, validationContainer);
                                            this.textWatcher = new SwitchTextWatcher(2, this);
                                            new ArrayList<>();
                                            this.handler = new Handler();
                                            setOrientation(VERTICAL);
                                            // Each instance gets a fresh runtime id for its edit
                                            // text in place of the id shared by every inflated
                                            // copy of the layout.
                                            editTextView.setId(View.generateViewId());
                                            // Unset attributes fall back to the veldezoInputStyle
                                            // theme attribute, then the Widget_Veldezo_Input
                                            // style; the numeric indices below point into
                                            // InputAttrs.STYLEABLE.
                                            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, InputAttrs.STYLEABLE,
                                                    R.attr.veldezoInputStyle, R.style.Widget_Veldezo_Input);
                                            KotlinIntrinsics.checkExpressionValue("obtainStyledAttributes(s\u2026efStyleAttr, defStyleRes)", typedArray);
                                            // The hasValue checks stop absent title, info and
                                            // error attributes from overriding the layout's own
                                            // state; for example, setTitle(null) would hide the
                                            // title container.
                                            if (typedArray.hasValue(24)) {
                                                setTitle(typedArray.getString(24));
                                            }
                                            if (typedArray.hasValue(22)) {
                                                infoButtonView.setVisibility(typedArray.getBoolean(22, false) ? VISIBLE : GONE);
                                            }
                                            if (typedArray.hasValue(11)) {
                                                String string = typedArray.getString(11);
                                                // A present but unresolvable error string becomes
                                                // empty, which hides both validation views.
                                                if (string == null) {
                                                    string = "";
                                                }
                                                setError(string);
                                            }
                                            setEditTextStyle(typedArray.getBoolean(21, true));
                                            // Defaults to false, so the edit text is made
                                            // non-focusable unless the styled attribute turns it
                                            // on.
                                            setEditTextFocusable(typedArray.getBoolean(4, false));
                                            Drawable drawable = typedArray.getDrawable(0);
                                            if (drawable != null) {
                                                setIcon(drawable);
                                            }
                                            String string2 = typedArray.getString(6);
                                            if (string2 != null) {
                                                setHint(string2);
                                            }
                                            // Called even when the attribute is absent and the
                                            // text is null, which still sets initialized to true.
                                            setText(typedArray.getString(5));
                                            setImeOptions(typedArray.getInt(10, 0));
                                            // Defaults to 1 when unset, and it runs after the icon
                                            // attribute, so a password type's icon wins.
                                            setInputType(typedArray.getInt(9, 1));
                                            ColorStateList colorStateList = typedArray.getColorStateList(2);
                                            if (colorStateList != null) {
                                                setTextColor(colorStateList);
                                            }
                                            // If this appearance defines a text color, that color
                                            // replaces the one applied from index 2 just above,
                                            // because it is applied later.
                                            editTextView.setTextAppearance(typedArray.getResourceId(1, R.style.TextAppearance_Veldezo_Input_Text));
                                            titleTextView.setTextAppearance(typedArray.getResourceId(25, R.style.TextAppearance_Veldezo_Input_Title));
                                            ColorStateList colorStateList2 = typedArray.getColorStateList(26);
                                            if (colorStateList2 != null) {
                                                // The color from index 26 is applied after the title
                                                // appearance, so it overrides that appearance's
                                                // color.
                                                titleTextView.setTextColor(colorStateList2);
                                            }
                                            ColorStateList colorStateList3 = typedArray.getColorStateList(16);
                                            if (colorStateList3 != null) {
                                                setIconTint(colorStateList3);
                                            }
                                            Drawable drawable2 = typedArray.getDrawable(19);
                                            if (drawable2 != null) {
                                                editTextView.setBackground(drawable2);
                                            }
                                            errorTextView.setTextAppearance(typedArray.getResourceId(12, 0));
                                            // Recycled once every read is done; the array must not
                                            // be read after this.
                                            typedArray.recycle();
                                            // This return is the only successful exit; leaving the
                                            // nested checks means a required view was missing.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the lookup that failed; for example, if only the error text
        // view is absent, it is R.id.errorTextView and the message ends with that resource's name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private final void setEditTextStyle(boolean z10) {
    }

    public final void setError(String str) {
        View view = this.binding.validationBackground;
        KotlinIntrinsics.checkExpressionValue("validationBackground", view);
        // Visible for any non-empty string; null or empty hides it.
        view.setVisibility(!(str == null || str.length() == 0) ? VISIBLE : GONE);
        TextView textView = this.binding.errorTextView;
        KotlinIntrinsics.checkExpressionValue("errorTextView", textView);
        // Evaluates the same as the line above: empty ^ true means non-empty, its negation means
        // empty, and empty selects GONE, so both views show or hide together; for example,
        // "Required" gives VISIBLE.
        textView.setVisibility(!((str == null || str.length() == 0) ^ true) ? GONE : VISIBLE);
        this.binding.errorTextView.setText(str);
    }

    public final void setHint(String str) {
        this.binding.editText.setHint(str);
    }

    public final void setIconTint(ColorStateList colorStateList) {
        KotlinIntrinsics.checkParameter("colorStateList", colorStateList);
        SportunityInputBinding inputBinding = this.binding;
        // One tint list is applied to both the icon and the clear icon, so this method cannot tint
        // them separately.
        inputBinding.iconImageView.setImageTintList(colorStateList);
        inputBinding.clearIconImageView.setImageTintList(colorStateList);
    }

    public final void setText(String str) {
        this.binding.editText.setText(str);
        // Marks the field initialized whatever the value, including null or empty text.
        this.initialized = true;
    }

    public final void setTextColor(int i) {
        this.binding.editText.setTextColor(i);
    }

    public final void setTitle(String str) {
        this.binding.titleTextView.setText(str);
        // A null or empty title hides the whole title container, not just the text.
        this.binding.titleContainer.setVisibility(!(str == null || str.length() == 0) ? VISIBLE : GONE);
    }

    public final void setIcon(Drawable drawable) {
        // Extra end padding keeps text clear of the icon when one is shown.
        if (drawable == null) {
            // Example at density 2.0: 20dp gives 40 px on both sides, and with an icon the end
            // padding is 60dp, or 120 px; top and bottom padding are reset to zero either way.
            this.binding.editText.setPadding(Math.round(20 * getResources().getDisplayMetrics().density), 0,
                    Math.round(20 * getResources().getDisplayMetrics().density), 0);
        } else {
            this.binding.editText.setPadding(Math.round(20 * getResources().getDisplayMetrics().density), 0,
                    Math.round(60 * getResources().getDisplayMetrics().density), 0);
        }
        // A null drawable clears the icon image.
        this.binding.iconImageView.setImageDrawable(drawable);
    }

    public final void setEditText(EditText editText2) {
        KotlinIntrinsics.checkParameter("<set-?>", editText2);
        this.editText = editText2;
    }

    public final void setIconImageView(ImageView imageView) {
        KotlinIntrinsics.checkParameter("<set-?>", imageView);
        this.iconImageView = imageView;
    }
}
