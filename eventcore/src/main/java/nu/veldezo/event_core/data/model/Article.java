/*
 * Holds one news article: an id and type, a required title, subtitle and contents, an optional
 * image and button strings, a publication time and two flags. The constructor rejects a null type,
 * title, subtitle or contents through Intrinsics checks and stores the other references unchecked.
 * equals and hashCode both cover all eleven fields, and toString prints them under their JSON key
 * names. ArticleJsonAdapter builds instances from JSON.
 */
package nu.veldezo.event_core.data.model;


import kotlin.jvm.internal.Intrinsics;

import java.time.ZonedDateTime;

import com.squareup.moshi.JsonClass;


@JsonClass(generateAdapter = true)
public final class Article {
    public final long id;
    public final ArticleType type;
    /**
     * imageUrl, btnText and btnUrl may be null. title, subtitle and contents are checked to be
     * non-null in the constructor.
     */
    public final String imageUrl, title, subtitle, contents, btnText, btnUrl;
    public final ZonedDateTime publishedFrom;
    public final boolean featured, sponsored;

    public Article(
            final long id, final ArticleType type, String imageUrl, final String title,
            final String subtitle, final String contents, String btnText,
            String btnUrl, ZonedDateTime publishedFrom,
            final boolean featured, final boolean sponsored
    ) {
        // Each check throws, naming the parameter, as soon as a required argument is null, so an
        // Article with a null required field fails right here at construction.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Intrinsics.checkNotNullParameter(contents, "contents");
        this.id = id;
        this.type = type;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.contents = contents;
        this.btnText = btnText;
        this.btnUrl = btnUrl;
        this.publishedFrom = publishedFrom;
        this.featured = featured;
        this.sponsored = sponsored;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with the multiplier 31, and a null optional
        // string counts as 0. Objects.hashCode(featured) gives the same value as Boolean.hashCode,
        // so both flags contribute in the same way.
        int hashCode = Long.hashCode(this.id) * 31;
        int hashCode2 = (this.type.hashCode() + hashCode) * 31;
        String str = this.imageUrl;
        int hashCode3 = ((((hashCode2 + (str == null ? 0 : str.hashCode())) * 31 + java.util.Objects.hashCode(this.title)) * 31 + java.util.Objects.hashCode(this.subtitle)) * 31 + java.util.Objects.hashCode(this.contents)) * 31;
        String str3 = this.btnText;
        int m = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str2 = this.btnUrl;
        return Boolean.hashCode(this.sponsored) + ((this.publishedFrom.hashCode() + ((m + (str2 == null ? 0 : str2.hashCode())) * 31)) * 31 + java.util.Objects.hashCode(this.featured)) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Article)) {
            return false;
        }
        Article article = (Article) obj;
        // type is compared by identity, which is enough for enum constants. The other object
        // fields use null-aware equality and the two flags are compared directly.
        return this.id == article.id && this.type == article.type && Intrinsics.areEqual(this.imageUrl, article.imageUrl) && Intrinsics.areEqual(this.title, article.title) && Intrinsics.areEqual(this.subtitle, article.subtitle) && Intrinsics.areEqual(this.contents, article.contents) && Intrinsics.areEqual(this.btnText, article.btnText) && Intrinsics.areEqual(this.btnUrl, article.btnUrl) && Intrinsics.areEqual(this.publishedFrom, article.publishedFrom) && this.featured == article.featured && this.sponsored == article.sponsored;
    }

    @Override
    public final String toString() {
        // The labels, such as image_url and published_from, follow the JSON keys rather than the
        // field names.
        StringBuilder sb = new StringBuilder("Article(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", image_url=");
        sb.append(this.imageUrl);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", contents=");
        sb.append(this.contents);
        sb.append(", btn_text=");
        sb.append(this.btnText);
        sb.append(", btn_url=");
        sb.append(this.btnUrl);
        sb.append(", published_from=");
        sb.append(this.publishedFrom);
        sb.append(", featured=");
        sb.append(this.featured);
        sb.append(", sponsored=");
        sb.append(this.sponsored);
        sb.append(")");
        return sb.toString();
    }
}
