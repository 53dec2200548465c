/*
 * Immutable entry in a timetable, holding a title, subtitle, time, optional icon and integer race
 * id, with value equality over all five fields. It makes no checks of its own; its JSON adapter
 * supplies a non-null title, subtitle and time.
 */
package nu.veldezo.event_core.data.model;

import java.time.ZonedDateTime;

@com.squareup.moshi.JsonClass(generateAdapter = true)
public final class TimetableItem {

    public final Icon icon;
    public final int raceId;
    public final String subtitle;
    public final ZonedDateTime time;
    public final String title;

    public TimetableItem(String str, String str2, ZonedDateTime zonedDateTime, Icon icon, int i10) {
        this.title = str;
        this.subtitle = str2;
        this.time = zonedDateTime;
        this.icon = icon;
        this.raceId = i10;
    }

    @Override
    public final int hashCode() {
        // Uses the standard 31-multiplier fold over title, subtitle, time, icon and raceId in that
        // order, with a null subtitle or icon contributing 0. RaceId is added last without a
        // multiplier, so two items that differ only by race id 7 versus 8 have hashes exactly one
        // apart.
        return Integer.hashCode(this.raceId) + ((this.icon == null ? 0 : this.icon.hashCode()) + ((this.time.hashCode() + (this.title.hashCode() * 31 + java.util.Objects.hashCode(this.subtitle)) * 31) * 31)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("TimetableItem(title=");
        sb2.append(this.title);
        sb2.append(", subtitle=");
        sb2.append(this.subtitle);
        sb2.append(", time=");
        sb2.append(this.time);
        sb2.append(", icon=");
        sb2.append(this.icon);
        sb2.append(", race_id=");
        return sb2.append(this.raceId).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimetableItem)) {
            return false;
        }
        TimetableItem timetableItem = (TimetableItem) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.title, timetableItem.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.subtitle, timetableItem.subtitle) && kotlin.jvm.internal.Intrinsics.areEqual(this.time, timetableItem.time) && this.icon == timetableItem.icon && this.raceId == timetableItem.raceId;
    }
}
