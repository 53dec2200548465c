/*
 * Holds the single int navigation argument "type" for the event updates screen, stored in a raw
 * HashMap under that key. fromBundle reads it from a Bundle and fails when it is absent, and
 * toBundle writes it back. Builder creates or copies the map. equals, hashCode and toString all
 * read the value through getType.
 */
package com.dornevik.eventapp.homescreen.content;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EventUpdatesFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private EventUpdatesFragmentArgs() {
  }

  private EventUpdatesFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EventUpdatesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EventUpdatesFragmentArgs __result = new EventUpdatesFragmentArgs();
    bundle.setClassLoader(EventUpdatesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      int type;
      type = bundle.getInt("type");
      __result.arguments.put("type", type);
    } else {
      // "type" has no default, so a Bundle without it fails here instead of producing args with no
      // value.
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getType() {
    // The cast unboxes the stored Integer. fromBundle and both Builder constructors put "type"
    // into the map first, so the entry is present.
    return (int) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      int type = (int) arguments.get("type");
      __result.putInt("type", type);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EventUpdatesFragmentArgs that = (EventUpdatesFragmentArgs) object;
    // Args are equal only when both hold "type" with the same value: type 2 matches type 2, but
    // not type 3.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != that.getType()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 + type, so type 2 gives 33. Like equals, it depends only on type.
    result = 31 * result + getType();
    return result;
  }

  @Override
  public String toString() {
    return "EventUpdatesFragmentArgs{"
        + "type=" + getType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The entries are copied into this Builder's own map, so setType here leaves the original args
     * unchanged.
     */
    public Builder(EventUpdatesFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int type) {
      this.arguments.put("type", type);
    }

    @NonNull
    public EventUpdatesFragmentArgs build() {
      // The constructor copies the Builder's map, so later setType calls do not change args that
      // were already built.
      EventUpdatesFragmentArgs result = new EventUpdatesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setType(int type) {
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getType() {
      return (int) arguments.get("type");
    }
  }
}
