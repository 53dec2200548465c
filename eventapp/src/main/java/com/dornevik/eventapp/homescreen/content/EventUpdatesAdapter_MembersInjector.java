/*
 * Fills the customTabWrapper field of an EventUpdatesAdapter. injectMembers takes one
 * CustomTabWrapper from the stored Provider and passes it to the static injectCustomTabWrapper,
 * which assigns the field directly.
 */
package com.dornevik.eventapp.homescreen.content;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventUpdatesAdapter_MembersInjector implements MembersInjector<EventUpdatesAdapter> {
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public EventUpdatesAdapter_MembersInjector(Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  public static MembersInjector<EventUpdatesAdapter> create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new EventUpdatesAdapter_MembersInjector(customTabWrapperProvider);
  }

  @Override
  public void injectMembers(EventUpdatesAdapter instance) {
    // get() runs on each injection, so whether adapters share one wrapper depends on the provider.
    injectCustomTabWrapper(instance, customTabWrapperProvider.get());
  }

  public static void injectCustomTabWrapper(EventUpdatesAdapter instance,
      CustomTabWrapper customTabWrapper) {
    // This direct assignment needs customTabWrapper to be non-private, because the injector is a
    // separate class.
    instance.customTabWrapper = customTabWrapper;
  }
}
