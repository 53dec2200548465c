/*
 * Puts a CustomTabWrapper into PreferenceFragment's public field. create wraps a provider, and
 * injectMembers asks that provider for a wrapper on each call and assigns it through
 * injectCustomTabWrapper.
 */
package com.dornevik.eventapp.settings.ui.fragments;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceFragment_MembersInjector implements MembersInjector<PreferenceFragment> {
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public PreferenceFragment_MembersInjector(Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  public static MembersInjector<PreferenceFragment> create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new PreferenceFragment_MembersInjector(customTabWrapperProvider);
  }

  @Override
  public void injectMembers(PreferenceFragment instance) {
    // Each call asks the provider again, so whether fragments share one wrapper depends on the
    // provider.
    injectCustomTabWrapper(instance, customTabWrapperProvider.get());
  }

  public static void injectCustomTabWrapper(PreferenceFragment instance,
      CustomTabWrapper customTabWrapper) {
    instance.customTabWrapper = customTabWrapper;
  }
}
