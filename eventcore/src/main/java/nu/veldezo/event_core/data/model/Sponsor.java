/*
 * Holds a name, category, image URL and link URL. Any of the four may be null as far as equals,
 * hashCode and toString are concerned, and SponsorJsonAdapter reads and writes the class as JSON.
 */
package nu.veldezo.event_core.data.model;


import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Sponsor {
    public final String name;
    public final String category;
    public final String imageUrl;
    public final String url;

    public Sponsor(String name, String category, String imageUrl, String url) {
        this.name = name;
        this.category = category;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    @Override
    public final int hashCode() {
        String name = this.name;
        int urlHash = 0;
        // Each field is folded in with the 31 multiplier, and a null field counts as 0. For
        // example, with only name set the result is name.hashCode() * 31 * 31 * 31.
        int hashCode = (name == null ? 0 : name.hashCode()) * 31;
        String category = this.category;
        int hash = ((hashCode + (category == null ? 0 : category.hashCode())) * 31 + java.util.Objects.hashCode(this.imageUrl)) * 31;
        String url = this.url;
        if (url != null) {
            urlHash = url.hashCode();
        }
        return hash + urlHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sponsor)) {
            return false;
        }
        Sponsor sponsor = (Sponsor) obj;
        // Intrinsics.areEqual compares nulls safely, so two sponsors with the same null fields are
        // equal.
        return Intrinsics.areEqual(this.name, sponsor.name) && Intrinsics.areEqual(this.category, sponsor.category) && Intrinsics.areEqual(this.imageUrl, sponsor.imageUrl) && Intrinsics.areEqual(this.url, sponsor.url);
    }

    @Override
    public final String toString() {
        return "Sponsor(name=" + this.name + ", category=" + this.category + ", image_url=" + this.imageUrl + ", url=" + this.url + ")";
    }
}
