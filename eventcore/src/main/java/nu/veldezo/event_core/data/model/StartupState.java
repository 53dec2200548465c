/*
 * Models a startup state as an abstract type. Its nested EventApp wraps a non-null Event, is
 * compared by value, and is converted to JSON by StartupState_EventAppJsonAdapter.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public abstract class StartupState {

    @JsonClass(generateAdapter = true)
    public static final class EventApp extends StartupState {
        public final Event event;

        /**
         * Rejects a null event, so equals and hashCode can use it without checks.
         */
        public EventApp(Event event) {
            Intrinsics.checkNotNullParameter(event, "event");
            this.event = event;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EventApp)) {
                return false;
            }
            return Intrinsics.areEqual(this.event, ((EventApp) obj).event);
        }

        @Override
        public final int hashCode() {
            return this.event.hashCode();
        }

        @Override
        public final String toString() {
            return "EventApp(event=" + this.event + ")";
        }
    }
}
