/*
 * Wraps one notification setting row, a LinearLayout holding an icon, a title, a material switch
 * and a divider, each found once when bind runs.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of R.layout.notification_setting_row. */
public final class NotificationSettingRowBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final SwitchMaterial toggle;
    public final View divider;

    private NotificationSettingRowBinding(LinearLayout root) {
        this.root = root;
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
        this.toggle = root.findViewById(R.id.toggle);
        // Each lookup returns null if that id is absent from the row, so a row layout without a
        // divider still binds.
        this.divider = root.findViewById(R.id.divider);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * bind throws ClassCastException unless view is a LinearLayout.
     */
    public static NotificationSettingRowBinding bind(View view) {
        return new NotificationSettingRowBinding((LinearLayout) view);
    }
}
