/*
 * Immutable value for a link with an optional icon, a name and a URL. equals compares the icon by
 * reference identity and compares name and url with null-safe equality; hashCode combines icon,
 * name and url in that order. The annotation asks Moshi to generate its JSON adapter.
 */
package nu.veldezo.event_core.data.model;


import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SocialLink {

    public final Icon icon;

    public final String name;

    public final String url;

    public final int hashCode() {
        Icon icon = this.icon;
        // A null icon contributes 0. The running value is then multiplied by 31 before name's hash
        // is added, and again before url's hash is added.
        int hashCode = (icon == null ? 0 : icon.hashCode()) * 31;
        String name = this.name;
        return this.url.hashCode() + (hashCode + java.util.Objects.hashCode(name)) * 31;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SocialLink(icon=");
        builder.append(this.icon);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", url=");
        return builder.append(this.url).append(")").toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SocialLink) {
            SocialLink socialLink = (SocialLink) obj;
            return this.icon == socialLink.icon && Intrinsics.areEqual(this.name, socialLink.name) && Intrinsics.areEqual(this.url, socialLink.url);
        }
        return false;
    }

    /**
     * Stores the three values without any null checks.
     */
    public SocialLink(Icon icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }
}
