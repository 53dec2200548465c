/*
 * Supplies dependencies to an existing TilesFragment by writing into its fields. A provider is
 * held from construction, and each injectMembers call asks it for a CustomTabWrapper and passes
 * the result to the static setter, which assigns the fragment's field directly.
 */
package com.dornevik.eventapp.homescreen.tilefragment;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TilesFragment_MembersInjector implements MembersInjector<TilesFragment> {
  // Queried once per injectMembers call; whether each call yields a new wrapper depends on the
  // provider.
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public TilesFragment_MembersInjector(Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  public static MembersInjector<TilesFragment> create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new TilesFragment_MembersInjector(customTabWrapperProvider);
  }

  @Override
  public void injectMembers(TilesFragment instance) {
    injectCustomTabWrapper(instance, customTabWrapperProvider.get());
  }

  // Static so a caller holding a wrapper can set the field without building an injector.
  public static void injectCustomTabWrapper(TilesFragment instance,
      CustomTabWrapper customTabWrapper) {
    instance.customTabWrapper = customTabWrapper;
  }
}
