/*
 * Holds the split name, distance, position text and color shown in one chart marker.
 */
package com.dornevik.eventapp.livetracking.liveranking.viewmodels;

public class MarkerViewViewModel {
	public String splitName;
	public String splitDistance;
	public String position;
	public int registrationStyleColor;
}
