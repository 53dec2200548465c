/*
 * Declares the single method through which a component injects a BaseActivity.
 */
package com.dornevik.eventapp.activities;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
