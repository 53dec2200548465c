/*
 * Holds the observable form state for saving a finished activity, so data-bound views and the save
 * view model read and write one set of values. The two static helpers convert between a 0 to 10
 * score and a star rating bar.
 */
package com.dornevik.eventapp.workout.save;

import android.widget.RatingBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class ActivitySaveModel {
	
	public final ObservableField<String> comments = new ObservableField<String>();
	
	public final ObservableInt stars = new ObservableInt(0);
 
	 public final ObservableBoolean facebookToggle = new ObservableBoolean(false);
	 
	 public final ObservableField<String> facebookMessage = new ObservableField<>();
	 
	 public final ObservableBoolean twitterToggle = new ObservableBoolean(false);
	 
	 public final ObservableField<Boolean> PostToSocialMedia = new ObservableField<>();
	 
	 public final ObservableField<String> Gear = new ObservableField<>();

     public final ObservableInt GearId = new ObservableInt();
	 
	 public final ObservableField<String> EditTime = new ObservableField<String>();
	 
     public final ObservableField<Integer> EditDistanceInMetersProperty = new ObservableField<Integer>();
                   
     
		public ActivitySaveModel()
		{
			// Posting to social media starts switched on, while the other fields start as null,
			// false or zero.
			PostToSocialMedia.set(true);
		}
    
    public static void setRating(RatingBar ratingBar, float rating) {
        // A score of 7, for example, is shown as 3.5 stars.
        rating = rating / 2;
        ratingBar.setRating(rating);			// Score van 0 tot 10 wordt 0 tot 5 sterren
    }
    
    public static int getRating(RatingBar ratingBar) {
        // Reverses setRating by doubling the star value and truncating it, so 3.5 stars gives 7
        // and 2.25 gives 4.
        return (int) (ratingBar.getRating() * 2);
    }


}
