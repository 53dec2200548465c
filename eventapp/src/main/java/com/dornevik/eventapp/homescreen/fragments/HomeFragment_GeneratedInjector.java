/*
 * Hilt component entry point that injects the fields of a HomeFragment.
 */
package com.dornevik.eventapp.homescreen.fragments;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
