/*
 * Declares an empty public class with no members or behavior.
 */
package com.dornevik.eventapp;

public class DataBindingInfo {
}
