/*
 * Sets the customTabWrapper field on an AgeVerificationDeniedFragment that already exists, instead
 * of passing it to a constructor; injectMembers fetches a wrapper from the held provider and hands
 * it to the static injectCustomTabWrapper.
 */
package com.dornevik.eventapp.config.ageverification;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgeVerificationDeniedFragment_MembersInjector implements MembersInjector<AgeVerificationDeniedFragment> {
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public AgeVerificationDeniedFragment_MembersInjector(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  public static MembersInjector<AgeVerificationDeniedFragment> create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new AgeVerificationDeniedFragment_MembersInjector(customTabWrapperProvider);
  }

  @Override
  public void injectMembers(AgeVerificationDeniedFragment instance) {
    // Calls the provider once per injection, and the fragment must already be constructed because
    // only its field is assigned.
    injectCustomTabWrapper(instance, customTabWrapperProvider.get());
  }

  public static void injectCustomTabWrapper(AgeVerificationDeniedFragment instance,
      CustomTabWrapper customTabWrapper) {
    // This is a direct field write from outside the fragment, so the field cannot be private.
    instance.customTabWrapper = customTabWrapper;
  }
}
