/*
 * Declares the hook through which a TilesFragment receives its injected dependencies.
 */
package com.dornevik.eventapp.homescreen.tilefragment;

public interface TilesFragment_GeneratedInjector {
  void injectTilesFragment(TilesFragment tilesFragment);
}
