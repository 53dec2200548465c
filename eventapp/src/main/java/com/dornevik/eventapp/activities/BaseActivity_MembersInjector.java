/*
 * Sets BaseActivity's customTabWrapper field. injectMembers takes a fresh value from the provider
 * on each call and assigns it through the static injectCustomTabWrapper, which can also be called
 * directly with an existing instance.
 */
package com.dornevik.eventapp.activities;

import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  // Queried once per injectMembers call.
  private final Provider<CustomTabWrapper> customTabWrapperProvider;

  public BaseActivity_MembersInjector(Provider<CustomTabWrapper> customTabWrapperProvider) {
    this.customTabWrapperProvider = customTabWrapperProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<CustomTabWrapper> customTabWrapperProvider) {
    return new BaseActivity_MembersInjector(customTabWrapperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectCustomTabWrapper(instance, customTabWrapperProvider.get());
  }

  public static void injectCustomTabWrapper(BaseActivity instance,
      CustomTabWrapper customTabWrapper) {
    instance.customTabWrapper = customTabWrapper;
  }
}
