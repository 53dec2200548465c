/*
 * Builds a settings-style row: a LinearLayout inflates a layout that holds a divider, a title
 * TextView and a SwitchMaterial, binds them once in the constructor, and then applies the XML
 * attributes through the same public setters that callers use later. Binding fails fast: the
 * constructor looks the children up in order and throws, naming the first one it cannot find. The
 * switch's thumb and track are tinted per checked state from a single color, and the title can
 * come from a string or from a string resource.
 */
package nu.veldezo.event_core.components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ItemBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import com.google.android.material.color.MaterialColors;

import androidx.viewbinding.ViewBindings;

import listeners.OnCheckedChangeAdapter;

import res.Styleables;

import intrinsics.KotlinIntrinsics;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function2;

import androidx.core.graphics.ColorUtils;

public final class SwitchItem extends LinearLayout {

    public static final int $stable = 0;
    /**
     * Holds the inflated root and its children; the methods below read thirdView as the title
     * TextView and fourthView as the switch, casting each one on every use.
     */
    public final ItemBinding binding;

    public SwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        KotlinIntrinsics.checkNotNullParameter("context", context);

        LayoutInflater.from(context).inflate(R.layout.item_switch, this);

        // missingId always names the child about to be looked up, so the exception at the end
        // reports the first lookup that returned null. For example, if the divider and title are
        // found but the toggle is not, missingId is left at R.id.toggle.
        int missingId = R.id.divider;
        View divider = ViewBindings.findChildViewById(this, R.id.divider);
        if (divider != null) {
            missingId = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.title);
            if (textView != null) {
                missingId = R.id.toggle;
                SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(this, R.id.toggle);
                if (switchMaterial != null) {
                    this.binding = new ItemBinding(this, divider, textView, switchMaterial, 9);

                    // TypedArray indices follow the positions in Styleables.SWITCH_ITEM: index 0
                    // supplies the switch color, 1 the divider visibility and 2 the title. The
                    // binding must already be assigned here, because the setters called below read
                    // it.
                    TypedArray attributes = context.obtainStyledAttributes(
                            attrs,
                            Styleables.SWITCH_ITEM
                    );
                    KotlinIntrinsics.checkNotNullExpressionValue("obtainStyledAttributes(...)", attributes);

                    // Animates later changes to the children of this layout, such as the title
                    // switching between visible and invisible.
                    setLayoutTransition(new LayoutTransition());

                    // the title is either a resource reference (1) or a plain string (3)
                    if (attributes.hasValue(2)) {
                        int type = attributes.getType(2);
                        // A value of any other type is ignored, and the title keeps whatever the
                        // inflated layout set.
                        if (type != 1) {
                            if (type == 3) {
                                setTitle(attributes.getString(2));
                            }
                        } else {
                            setTitle(attributes.getResourceId(2, 0));
                        }
                    }
                    if (attributes.hasValue(0)) {
                        // The color is applied only when the attribute is present; otherwise the
                        // switch keeps its default tints.
                        setSwitchColor(attributes.getColor(0, 0));
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE. Without the attribute the divider
                    // shows; when it is gone, it also gives up its space.
                    divider.setVisibility(attributes.getBoolean(1, true) ? 0 : 8);

                    // Returns the TypedArray to the framework for reuse; it must not be read after
                    // this call.
                    attributes.recycle();
                    return;
                }
            }
        }
        // Reached only when a lookup above failed; getResourceName gives the full
        // package:type/name form of the id.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setSwitchColor(int color) {
        setThumbColors(color);
        setTrackColors(color);
    }

    private final void setThumbColors(int color) {
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        int[] colors = new int[2];
        colors[0] = color;
        // The unchecked thumb takes the theme's colorOnBackground, resolved from the root view, so
        // it follows the current theme instead of the given color.
        colors[1] = MaterialColors.getColor(this.binding.getRoot(), R.attr.colorOnBackground);
        ((SwitchMaterial) this.binding.fourthView).setThumbTintList(new ColorStateList(states, colors));
    }

    private final void setTrackColors(int color) {
        int[][] states = {new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        int[] colors = new int[2];
        // An alpha of 130 out of 255 makes the checked track about 51% opaque. For example,
        // 0xFF2196F3 becomes 0x822196F3: the RGB is kept and only the alpha byte is replaced.
        colors[0] = ColorUtils.setAlphaComponent(color, 130);
        Context context = this.binding.getRoot().getContext();
        colors[1] = ContextCompat.getColor(context, R.color.color_on_background_12);
        ((SwitchMaterial) this.binding.fourthView).setTrackTintList(new ColorStateList(states, colors));
    }

    /**
     * A null listener removes the switch's listener; otherwise the two-argument function is
     * wrapped in an OnCheckedChangeAdapter before it is registered.
     */
    public final void setOnCheckedChangeListener(Function2 listener) {
        ((SwitchMaterial) this.binding.fourthView).setOnCheckedChangeListener(listener != null ? new OnCheckedChangeAdapter(listener, 0) : null);
    }

    public final void setTitle(int resId) {
        String string = getContext().getString(resId);
        setTitle(string);
    }

    public final void setTitle(String str) {
        ItemBinding itemBinding = this.binding;
        ((TextView) itemBinding.thirdView).setText(str);
        TextView textView = (TextView) itemBinding.thirdView;
        KotlinIntrinsics.checkNotNullExpressionValue("title", textView);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. A null title hides the text but keeps its
        // space, while an empty string stays visible.
        textView.setVisibility(str == null ? 4 : 0);
    }

    /**
     * A static helper that takes the item explicitly; setChecked notifies the switch's listener
     * only when the checked state actually changes.
     */
    public static void setToggleChecked(SwitchItem switchItem, boolean checked) {
        ((SwitchMaterial) switchItem.binding.fourthView).setChecked(checked);
    }
}
