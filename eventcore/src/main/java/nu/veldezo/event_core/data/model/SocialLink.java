package nu.veldezo.event_core.data.model;

import format.StringBuilderUtils;

import moshi.JsonClass;

import intrinsics.KotlinIntrinsics;

@JsonClass(generateAdapter = true)
public final class SocialLink {

    public final Icon icon;

    public final String name;

    public final String url;

    public final int hashCode() {
        Icon icon = this.icon;
        int hashCode = (icon == null ? 0 : icon.hashCode()) * 31;
        String name = this.name;
        return this.url.hashCode() + android.support.v4.media.a_2.d(name, hashCode, 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SocialLink(icon=");
        builder.append(this.icon);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", url=");
        return StringBuilderUtils.appendAndBuild(builder, this.url, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SocialLink) {
            SocialLink socialLink = (SocialLink) obj;
            return this.icon == socialLink.icon && KotlinIntrinsics.areEqual(this.name, socialLink.name) && KotlinIntrinsics.areEqual(this.url, socialLink.url);
        }
        return false;
    }

    public SocialLink(Icon icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }
}
