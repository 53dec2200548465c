/*
 * Models explore header components as two variants, Image and Map. They share a title, subtitle,
 * icon, three colors, button title, action and url, and differ only in their first field: an image
 * URL string or a Race. The abstract getAction and getUrl let callers read the button's action and
 * link without knowing the variant. Each variant is an immutable value with field-by-field equals,
 * a hashCode built from the same fields, and a toString with snake_case labels.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public abstract class ExploreHeaderComponent {
    /**
     * Returns the variant's action field. It may be null, since equals and hashCode in both
     * variants accept null there.
     */
    public abstract ButtonAction getAction();

    /**
     * Returns the variant's url, which may be null in the same way as the action.
     */
    public abstract String getUrl();

    @JsonClass(generateAdapter = true)
    public static final class Image extends ExploreHeaderComponent {
        /**
         * Must be non-null, because hashCode calls imageUrl.hashCode() without a null check.
         */
        public final String imageUrl;
        /**
         * title, subtitle, icon, the three colors, action and url may be null; hashCode counts
         * each null as 0.
         */
        public final String title;
        public final String subtitle;
        public final Icon icon;
        public final HeaderButtonColor iconColor;
        public final HeaderButtonColor textColor;
        public final HeaderButtonColor backgroundColor;
        /**
         * Must be non-null, like imageUrl, because hashCode dereferences it directly.
         */
        public final String buttonTitle;
        public final ButtonAction action;
        public final String url;

        /**
         * No argument is checked here, so the non-null rules hold only by what callers pass in.
         */
        public Image(String imageUrl, String title, String subtitle, Icon icon, HeaderButtonColor iconColor, HeaderButtonColor textColor, HeaderButtonColor backgroundColor, String buttonTitle, ButtonAction action, String url) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.subtitle = subtitle;
            this.icon = icon;
            this.iconColor = iconColor;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.buttonTitle = buttonTitle;
            this.action = action;
            this.url = url;
        }

        @Override // nu.veldezo.event_core.data.model.ExploreHeaderComponent
        public final ButtonAction getAction() {
            return this.action;
        }

        @Override // nu.veldezo.event_core.data.model.ExploreHeaderComponent
        public final String getUrl() {
            return this.url;
        }

        @Override
        public final int hashCode() {
            // Each step adds the next field's hash (0 for null) and multiplies by 31. If every
            // nullable field is null, the result is imageUrl.hashCode() * 31^9 +
            // buttonTitle.hashCode() * 961, in wrapping int arithmetic.
            int hash = this.imageUrl.hashCode() * 31;
            String title = this.title;
            int withTitle = (hash + (title == null ? 0 : title.hashCode())) * 31;
            String subtitle = this.subtitle;
            int withSubtitle = (withTitle + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
            Icon icon = this.icon;
            int withIcon = (withSubtitle + (icon == null ? 0 : icon.hashCode())) * 31;
            HeaderButtonColor iconColor = this.iconColor;
            int withIconColor = (withIcon + (iconColor == null ? 0 : iconColor.hashCode())) * 31;
            HeaderButtonColor textColor = this.textColor;
            int withTextColor = (withIconColor + (textColor == null ? 0 : textColor.hashCode())) * 31;
            HeaderButtonColor backgroundColor = this.backgroundColor;
            // backgroundColor and buttonTitle are folded into one expression, and buttonTitle has
            // no null guard.
            int withButtonTitle = ((withTextColor + (backgroundColor == null ? 0 : backgroundColor.hashCode())) * 31 + this.buttonTitle.hashCode()) * 31;
            ButtonAction action = this.action;
            int withAction = (withButtonTitle + (action == null ? 0 : action.hashCode())) * 31;
            String url = this.url;
            return withAction + (url != null ? url.hashCode() : 0);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Image)) {
                return false;
            }
            // Fields are compared in declaration order, and the first mismatch returns false.
            Image image = (Image) other;
            if (!Intrinsics.areEqual(this.imageUrl, image.imageUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, image.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.subtitle, image.subtitle)) {
                return false;
            }
            // icon, the three colors and action are compared by reference with !=, not with
            // equals.
            if (this.icon != image.icon) {
                return false;
            }
            if (this.iconColor != image.iconColor) {
                return false;
            }
            if (this.textColor != image.textColor) {
                return false;
            }
            if (this.backgroundColor != image.backgroundColor) {
                return false;
            }
            if (!Intrinsics.areEqual(this.buttonTitle, image.buttonTitle)) {
                return false;
            }
            if (this.action != image.action) {
                return false;
            }
            // Only url, the last field, decides the result once all the others match.
            return Intrinsics.areEqual(this.url, image.url);
        }

        @Override
        public final String toString() {
            // Labels use snake_case names such as image_url and button_title, which differ from
            // the Java field names.
            return "Image(image_url=" + this.imageUrl + ", title=" + this.title + ", subtitle=" + this.subtitle
                    + ", icon=" + this.icon + ", icon_color=" + this.iconColor + ", text_color=" + this.textColor
                    + ", background_color=" + this.backgroundColor + ", button_title=" + this.buttonTitle
                    + ", action=" + this.action + ", url=" + this.url + ")";
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class Map extends ExploreHeaderComponent {
        /**
         * Unlike imageUrl in Image, race may be null; hashCode uses 0 for it.
         */
        public final Race race;
        public final String title;
        public final String subtitle;
        public final Icon icon;
        public final HeaderButtonColor iconColor;
        public final HeaderButtonColor textColor;
        public final HeaderButtonColor backgroundColor;
        /**
         * Must be non-null here too, since hashCode calls its hashCode directly.
         */
        public final String buttonTitle;
        public final ButtonAction action;
        public final String url;

        /**
         * Stores the arguments as given, with no checks, as the Image constructor does.
         */
        public Map(Race race, String title, String subtitle, Icon icon, HeaderButtonColor iconColor, HeaderButtonColor textColor, HeaderButtonColor backgroundColor, String buttonTitle, ButtonAction action, String url) {
            this.race = race;
            this.title = title;
            this.subtitle = subtitle;
            this.icon = icon;
            this.iconColor = iconColor;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.buttonTitle = buttonTitle;
            this.action = action;
            this.url = url;
        }

        @Override // nu.veldezo.event_core.data.model.ExploreHeaderComponent
        public final ButtonAction getAction() {
            return this.action;
        }

        @Override // nu.veldezo.event_core.data.model.ExploreHeaderComponent
        public final String getUrl() {
            return this.url;
        }

        @Override
        public final int hashCode() {
            Race race = this.race;
            // Uses the same multiply-by-31 chain as Image. If race and every other nullable field
            // are null, only buttonTitle contributes, so the result is buttonTitle.hashCode() *
            // 961.
            int hash = (race == null ? 0 : race.hashCode()) * 31;
            String title = this.title;
            int withTitle = (hash + (title == null ? 0 : title.hashCode())) * 31;
            String subtitle = this.subtitle;
            int withSubtitle = (withTitle + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
            Icon icon = this.icon;
            int withIcon = (withSubtitle + (icon == null ? 0 : icon.hashCode())) * 31;
            HeaderButtonColor iconColor = this.iconColor;
            int withIconColor = (withIcon + (iconColor == null ? 0 : iconColor.hashCode())) * 31;
            HeaderButtonColor textColor = this.textColor;
            int withTextColor = (withIconColor + (textColor == null ? 0 : textColor.hashCode())) * 31;
            HeaderButtonColor backgroundColor = this.backgroundColor;
            int withButtonTitle = ((withTextColor + (backgroundColor == null ? 0 : backgroundColor.hashCode())) * 31 + this.buttonTitle.hashCode()) * 31;
            ButtonAction action = this.action;
            int withAction = (withButtonTitle + (action == null ? 0 : action.hashCode())) * 31;
            String url = this.url;
            return withAction + (url != null ? url.hashCode() : 0);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Map)) {
                return false;
            }
            Map map = (Map) other;
            // race uses value equality through areEqual, so two Maps holding equal but distinct
            // Race objects still match.
            if (!Intrinsics.areEqual(this.race, map.race)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, map.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.subtitle, map.subtitle)) {
                return false;
            }
            // As in Image, these five fields are compared by reference.
            if (this.icon != map.icon) {
                return false;
            }
            if (this.iconColor != map.iconColor) {
                return false;
            }
            if (this.textColor != map.textColor) {
                return false;
            }
            if (this.backgroundColor != map.backgroundColor) {
                return false;
            }
            if (!Intrinsics.areEqual(this.buttonTitle, map.buttonTitle)) {
                return false;
            }
            if (this.action != map.action) {
                return false;
            }
            return Intrinsics.areEqual(this.url, map.url);
        }

        @Override
        public final String toString() {
            // Uses the same snake_case labels as Image, with race in place of image_url.
            return "Map(race=" + this.race + ", title=" + this.title + ", subtitle=" + this.subtitle
                    + ", icon=" + this.icon + ", icon_color=" + this.iconColor + ", text_color=" + this.textColor
                    + ", background_color=" + this.backgroundColor + ", button_title=" + this.buttonTitle
                    + ", action=" + this.action + ", url=" + this.url + ")";
        }
    }
}
