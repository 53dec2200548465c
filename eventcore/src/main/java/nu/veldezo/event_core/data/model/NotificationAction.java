/*
 * Empty common type for notification actions, whose implementations must be Parcelable.
 */
package nu.veldezo.event_core.data.model;

import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Stops code shrinking from removing or renaming this interface.
 */
@Keep
public interface NotificationAction extends Parcelable {
}
