package nu.veldezo.event_core.data.model;


import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class NotificationsUnread {
    public final int count;

    public NotificationsUnread(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NotificationsUnread) {
            return this.count == ((NotificationsUnread) obj).count;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return new StringBuilder("NotificationsUnread(count=").append(this.count).append(")").toString();
    }
}
