/*
 * Defines the kinds of item a timeline header can show as immutable value classes behind one
 * interface: a button, a counter tied to a date and time, and a titled list of statistics. Each
 * kind has its own Moshi adapter. Its equals, hashCode and toString cover every field, and
 * toString labels the fields with the snake_case names used in JSON. The interface declares no
 * methods, so callers tell the kinds apart by type.
 */
package nu.veldezo.event_core.data.model;

import java.time.ZonedDateTime;
import java.util.List;

@com.squareup.moshi.JsonClass(generateAdapter = true)
public interface TimelineHeaderComponent {

    @com.squareup.moshi.JsonClass(generateAdapter = true)
    public final class Button implements TimelineHeaderComponent {

        public final ButtonAction action;
        public final HeaderButtonColor backgroundColor;
        public final String buttonTitle;
        public final Icon icon;
        public final HeaderButtonColor iconColor;
        public final HeaderButtonColor textColor;
        public final String url;

        public Button(Icon icon, HeaderButtonColor headerButtonColor,
                HeaderButtonColor headerButtonColor2, HeaderButtonColor headerButtonColor3,
                String str, ButtonAction buttonAction, String str2) {
            this.icon = icon;
            this.iconColor = headerButtonColor;
            this.textColor = headerButtonColor2;
            this.backgroundColor = headerButtonColor3;
            this.buttonTitle = str;
            this.action = buttonAction;
            this.url = str2;
        }

        @Override
        public final int hashCode() {
            Icon icon = this.icon;
            int iHashCode = (icon == null ? 0 : icon.hashCode()) * 31;
            HeaderButtonColor headerButtonColor = this.iconColor;
            int iHashCode2 = (iHashCode + (headerButtonColor == null ? 0 : headerButtonColor.hashCode())) * 31;
            HeaderButtonColor headerButtonColor2 = this.textColor;
            int iHashCode3 = (iHashCode2 + (headerButtonColor2 == null ? 0 : headerButtonColor2.hashCode())) * 31;
            HeaderButtonColor headerButtonColor3 = this.backgroundColor;
            // Folds each field in declaration order with the usual multiply-by-31 step, treating a
            // null field as 0. So a button with only a title set hashes to 961 times the title's
            // hash: the title is multiplied by 31 once for the action step and once more before
            // url is added.
            int iE = ((iHashCode3 + (headerButtonColor3 == null ? 0 : headerButtonColor3.hashCode())) * 31 + java.util.Objects.hashCode(this.buttonTitle)) * 31;
            ButtonAction buttonAction = this.action;
            int iHashCode4 = (iE + (buttonAction == null ? 0 : buttonAction.hashCode())) * 31;
            String str = this.url;
            return iHashCode4 + (str != null ? str.hashCode() : 0);
        }

        @Override
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("Button(icon=");
            sb2.append(this.icon);
            sb2.append(", icon_color=");
            sb2.append(this.iconColor);
            sb2.append(", text_color=");
            sb2.append(this.textColor);
            sb2.append(", background_color=");
            sb2.append(this.backgroundColor);
            sb2.append(", button_title=");
            sb2.append(this.buttonTitle);
            sb2.append(", action=");
            sb2.append(this.action);
            sb2.append(", url=");
            return sb2.append(this.url).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Button)) {
                return false;
            }
            Button button = (Button) obj;
            // Icon, the three colors and action are compared with ==, which is reference identity.
            // The two strings are compared by value, with null equal to null.
            return this.icon == button.icon && this.iconColor == button.iconColor && this.textColor == button.textColor && this.backgroundColor == button.backgroundColor && kotlin.jvm.internal.Intrinsics.areEqual(this.buttonTitle, button.buttonTitle) && this.action == button.action && kotlin.jvm.internal.Intrinsics.areEqual(this.url, button.url);
        }
    }

    @com.squareup.moshi.JsonClass(generateAdapter = true)
    public final class Counter implements TimelineHeaderComponent {

        public final ZonedDateTime dateTime;
        public final String title;

        public Counter(String str, ZonedDateTime zonedDateTime) {
            this.title = str;
            this.dateTime = zonedDateTime;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Counter)) {
                return false;
            }
            Counter counter = (Counter) obj;
            // ZonedDateTime equality compares local date-time, offset and zone. So the same
            // instant expressed in two different zones is not equal.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.title, counter.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.dateTime, counter.dateTime);
        }

        @Override
        public final int hashCode() {
            return this.dateTime.hashCode() + (this.title.hashCode() * 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("Counter(title=");
            sb2.append(this.title);
            sb2.append(", date_time=");
            sb2.append(this.dateTime);
            sb2.append(")");
            return sb2.toString();
        }
    }

    @com.squareup.moshi.JsonClass(generateAdapter = true)
    public final class Statistics implements TimelineHeaderComponent {

        public final String title;
        public final List values;

        public Statistics(String str, List list) {
            this.title = str;
            this.values = list;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Statistics)) {
                return false;
            }
            Statistics statistics = (Statistics) obj;
            // List equality is element-wise and in order, so the same statistics in another order
            // make two objects unequal.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.title, statistics.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.values, statistics.values);
        }

        @Override
        public final int hashCode() {
            String str = this.title;
            // A null title contributes 0. Values is dereferenced directly, so it must not be null.
            return this.values.hashCode() + ((str == null ? 0 : str.hashCode()) * 31);
        }

        @Override
        public final String toString() {
            StringBuilder sb2 = new StringBuilder("Statistics(title=");
            sb2.append(this.title);
            sb2.append(", values=");
            sb2.append(this.values);
            sb2.append(")");
            return sb2.toString();
        }
    }
}
