package nu.veldezo.event_core.data.model;

import a0.SelfieDirections;

import a5.ActionOnlyNavDirections;
import a5.NavDirections;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import rf.KotlinIntrinsics;

import t0.ToStringHelper;

import te.JsonClass;

import th.Constants;
import th.IdNavDirections;

@JsonClass(generateAdapter = true)
public final class ListShortcut {
    public final long id;
    public final Icon icon;
    public final String type;
    public final String title;
    public final String subtitle;
    public final String url;

    public ListShortcut(long id, Icon icon, String type, String title, String subtitle, String url) {
        this.id = id;
        this.icon = icon;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListShortcut)) {
            return false;
        }
        ListShortcut listShortcut = (ListShortcut) obj;
        if (this.id != listShortcut.id || this.icon != listShortcut.icon || !KotlinIntrinsics.areEqual(this.type, listShortcut.type) || !KotlinIntrinsics.areEqual(this.title, listShortcut.title) || !KotlinIntrinsics.areEqual(this.subtitle, listShortcut.subtitle) || !KotlinIntrinsics.areEqual(this.url, listShortcut.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.id) * 31;
        Icon icon = this.icon;
        int i = 0;
        int combine = android.support.v4.media.a_2.d(this.type, (hashCode + (icon == null ? 0 : icon.hashCode())) * 31, 31);
        String str = this.title;
        int hashCode2 = (combine + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.subtitle;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.url;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public final String toString() {
        long j = this.id;
        Icon icon = this.icon;
        String str = this.type;
        String str2 = this.title;
        String str3 = this.subtitle;
        String str4 = this.url;
        StringBuilder sb = new StringBuilder("ListShortcut(id=");
        sb.append(j);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", type=");
        sb.append(str);
        sb.append(", title=");
        sb.append(str2);
        sb.append(", subtitle=");
        sb.append(str3);
        sb.append(", url=");
        return ToStringHelper.finish(sb, str4, ")");
    }

    public final NavDirections toNavDirections() {
        switch (this.type) {
            case "custom": {
                int action = Constants.ACTION;
                return new IdNavDirections(this.id);
            }
            case "selfie": {
                int action = Constants.ACTION;
                return SelfieDirections.create();
            }
            case "program": {
                int action = Constants.ACTION;
                return new ActionOnlyNavDirections(R.id.action_global_programBottomSheetFragment);
            }
            case "contact": {
                int action = Constants.ACTION;
                return new ActionOnlyNavDirections(R.id.action_global_contactBottomSheetFragment);
            }
            default:
                break;
        }
        return null;
    }
}
