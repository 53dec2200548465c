/*
 * Builds AgeFormFragment instances for Dagger by taking a CustomTabWrapper from the held provider
 * and passing it to the fragment's constructor.
 */
package com.dornevik.eventapp.config.ageverification;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgeFormFragment_Factory implements Factory<AgeFormFragment> {
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public AgeFormFragment_Factory(Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  @Override
  public AgeFormFragment get() {
    // Asks the provider on every call, so each get returns a new fragment; whether they share one
    // wrapper depends on the provider.
    return newInstance(customTabWrapperProvider.get());
  }

  public static AgeFormFragment_Factory create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new AgeFormFragment_Factory(customTabWrapperProvider);
  }

  public static AgeFormFragment newInstance(CustomTabWrapper customTabWrapper) {
    return new AgeFormFragment(customTabWrapper);
  }
}
