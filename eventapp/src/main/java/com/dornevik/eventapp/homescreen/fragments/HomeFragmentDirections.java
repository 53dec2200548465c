/*
 * Navigation action from the home screen to the news destination, carrying an optional int under
 * the key type. That is the same key EventUpdatesFragment reads as EXTRA_VIEW_TYPE. Callers chain
 * setType on the object that actionHomeFragmentToNewsFragment returns, and the navigation
 * component reads getActionId and getArguments from it.
 */
package com.dornevik.eventapp.homescreen.fragments;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dornevik.eventapp.R;

import java.util.HashMap;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static ActionHomeFragmentToNewsFragment actionHomeFragmentToNewsFragment() {
    return new ActionHomeFragmentToNewsFragment();
  }

  public static class ActionHomeFragmentToNewsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToNewsFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionHomeFragmentToNewsFragment setType(int type) {
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is written only when setType was called, so an unset type leaves the Bundle empty.
      if (arguments.containsKey("type")) {
        int type = (int) arguments.get("type");
        __result.putInt("type", type);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getType() {
      // Unboxing throws if setType was never called, because the map then yields null.
      return (int) arguments.get("type");
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_homeFragment_to_newsFragment;
    }
  }
}
