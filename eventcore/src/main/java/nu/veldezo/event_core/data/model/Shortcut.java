/*
 * Immutable value for a shortcut entry: a numeric id, a required name and subtitle, and an
 * optional description, button URL and button text. The constructor rejects a null name or
 * subtitle. equals and hashCode compare all six fields. ShortcutJsonAdapter converts instances to
 * and from JSON.
 */
package nu.veldezo.event_core.data.model;


import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Shortcut {

    public final long id;

    public final String name;

    public final String subtitle;

    /**
     * description, btnUrl and btnText may each be null. The adapter accepts a missing key or a
     * JSON null for them, and hashCode and equals handle null.
     */
    public final String description;

    public final String btnUrl;

    public final String btnText;

    /**
     * Each step multiplies the running value by 31 and then adds the next field's hash, with a
     * null field adding 0. Because it covers the same six fields as equals, equal shortcuts always
     * hash alike.
     */
    public final int hashCode() {
        int hashCode = Long.hashCode(this.id) * 31;
        String name = this.name;
        int d = (hashCode + java.util.Objects.hashCode(name)) * 31;
        String subtitle = this.subtitle;
        int d1 = (d + java.util.Objects.hashCode(subtitle)) * 31;
        String description = this.description;
        int withDescription = (d1 + (description == null ? 0 : description.hashCode())) * 31;
        String btnUrl = this.btnUrl;
        int withBtnUrl = (withDescription + (btnUrl == null ? 0 : btnUrl.hashCode())) * 31;
        String btnText = this.btnText;
        return withBtnUrl + (btnText != null ? btnText.hashCode() : 0);
    }

    /**
     * The labels use the JSON key spellings, such as btn_url, rather than the field names.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("Shortcut(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", subtitle=");
        builder.append(this.subtitle);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", btn_url=");
        builder.append(this.btnUrl);
        builder.append(", btn_text=");
        return builder.append(this.btnText).append(")").toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Shortcut) {
            Shortcut shortcut = (Shortcut) obj;
            return this.id == shortcut.id && Intrinsics.areEqual(this.name, shortcut.name) && Intrinsics.areEqual(this.subtitle, shortcut.subtitle) && Intrinsics.areEqual(this.description, shortcut.description) && Intrinsics.areEqual(this.btnUrl, shortcut.btnUrl) && Intrinsics.areEqual(this.btnText, shortcut.btnText);
        }
        return false;
    }

    public Shortcut(long id, String name, String subtitle, String description, String btnUrl, String btnText) {
        // Throws before any field is assigned if name or subtitle is null, so a half-built
        // Shortcut is never visible.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
        this.description = description;
        this.btnUrl = btnUrl;
        this.btnText = btnText;
    }
}
