/*
 * Models a list shortcut with an id, an optional icon, a type string, and optional title, subtitle
 * and url. It is compared, hashed and printed by all six fields. toNavDirections turns the type
 * into a navigation target, and the annotation has Moshi generate the JSON adapter.
 */
package nu.veldezo.event_core.data.model;

import a0.SelfieDirections;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.jvm.internal.Intrinsics;


import com.squareup.moshi.JsonClass;

import th.IdNavDirections;

@JsonClass(generateAdapter = true)
public final class ListShortcut {
    public final long id;
    public final Icon icon;
    public final String type;
    public final String title;
    public final String subtitle;
    public final String url;

    /**
     * The constructor checks no argument for null, although the JSON adapter only builds instances
     * with a non-null type.
     */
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
        // icon is compared with != rather than equals, while the strings go through the null-aware
        // areEqual.
        if (this.id != listShortcut.id || this.icon != listShortcut.icon || !Intrinsics.areEqual(this.type, listShortcut.type) || !Intrinsics.areEqual(this.title, listShortcut.title) || !Intrinsics.areEqual(this.subtitle, listShortcut.subtitle) || !Intrinsics.areEqual(this.url, listShortcut.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.id) * 31;
        Icon icon = this.icon;
        int i = 0;
        // Each field is folded in with the factor 31, and a null field adds 0.
        int combine = ((hashCode + (icon == null ? 0 : icon.hashCode())) * 31 + java.util.Objects.hashCode(this.type)) * 31;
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
        return sb.append(str4).append(")").toString();
    }

    public final NavDirections toNavDirections() {
        // A switch on a String calls hashCode on it, so type must be non-null here or the call
        // throws NullPointerException; matching is exact and case-sensitive.
        switch (this.type) {
            case "custom": {
                // Only the custom type carries the shortcut's id into the destination; the other
                // cases ignore id.
                return new IdNavDirections(this.id);
            }
            case "selfie": {
                return SelfieDirections.create();
            }
            case "program": {
                return new ActionOnlyNavDirections(R.id.action_global_programBottomSheetFragment);
            }
            case "contact": {
                return new ActionOnlyNavDirections(R.id.action_global_contactBottomSheetFragment);
            }
            // Any other type, including one that differs only in letter case, yields null, so
            // callers must handle a shortcut with no destination.
            default:
                break;
        }
        return null;
    }
}
