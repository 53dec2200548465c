package binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of a root and the three views it holds, as the merged generated bindings keep them ([id] 9: the
 * SwitchItem's divider, title and switch).
 */
public final class ItemBinding implements ViewBinding {
    private final View root;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final int id;

    public ItemBinding(View root, View secondView, View thirdView, View fourthView, int id) {
        this.root = root;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.id = id;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
