/*
 * Lets a Dagger component inject dependencies into an EventApp instance's members.
 */
package com.dornevik.eventapp;

public interface EventApp_GeneratedInjector {
  void injectEventApp(EventApp eventApp);
}
