/*
 * Dagger members injector for BaseFragment. It holds a Provider of CustomTabWrapper, and
 * injectMembers asks that Provider for an instance and writes it into the fragment's public
 * customTabWrapper field. The static injectCustomTabWrapper lets other code set that field from an
 * instance it already has, without any Provider.
 */
package com.dornevik.eventapp.fragments;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public BaseFragment_MembersInjector(Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new BaseFragment_MembersInjector(customTabWrapperProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The provider is queried on every injection; no value is cached in this class.
    injectCustomTabWrapper(instance, customTabWrapperProvider.get());
  }

  public static void injectCustomTabWrapper(BaseFragment instance,
      CustomTabWrapper customTabWrapper) {
    instance.customTabWrapper = customTabWrapper;
  }
}
