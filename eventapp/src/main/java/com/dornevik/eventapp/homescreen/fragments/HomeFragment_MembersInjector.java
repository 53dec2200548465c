/*
 * Dagger members injector for HomeFragment. injectMembers takes a CustomTabWrapper from its
 * Provider and assigns it to the fragment's customTabWrapper field through the static
 * injectCustomTabWrapper. That static method can also be called on its own with an instance that
 * already exists.
 */
package com.dornevik.eventapp.homescreen.fragments;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  // Queried on every injectMembers call; no value is cached here.
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public HomeFragment_MembersInjector(Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new HomeFragment_MembersInjector(customTabWrapperProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectCustomTabWrapper(instance, customTabWrapperProvider.get());
  }

  public static void injectCustomTabWrapper(HomeFragment instance,
      CustomTabWrapper customTabWrapper) {
    instance.customTabWrapper = customTabWrapper;
  }
}
