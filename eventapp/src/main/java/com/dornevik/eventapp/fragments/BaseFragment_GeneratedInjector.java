/*
 * Hilt component entry point that injects the fields of a BaseFragment.
 */
package com.dornevik.eventapp.fragments;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
