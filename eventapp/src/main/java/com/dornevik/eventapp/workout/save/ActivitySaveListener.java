/*
 * Callbacks through which the save flow reports progress and its success or failure.
 */
package com.dornevik.eventapp.workout.save;

public interface ActivitySaveListener {
	
	/**
	 * Show hide progress background
	 */
	void showProgress(boolean show);
	
	void activitySavedSucces();
	
	void activitySavedFailed();
}
