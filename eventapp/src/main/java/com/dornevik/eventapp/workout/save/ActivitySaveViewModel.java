/*
 * Drives the screen that saves a finished activity through one shared instance whose
 * ActivitySaveModel collects the user's edits. Callers must call init with the hosting activity
 * first, because it sets the listener, the dialog host and the backup manager that the later
 * methods use. create then writes a local backup and fills the model with the current distance and
 * formatted time. doSave checks the social login states, copies the rating and gear into the
 * shared run data and calls startTijdOpslaan. That method's callback clears the run and its backup
 * on success and reports the outcome through the listener.
 */
package com.dornevik.eventapp.workout.save;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.fragment.app.FragmentActivity;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.TijdOpslaanModel;
import com.dornevik.eventapp.social.SocialConnectViewModel;
import com.dornevik.eventapp.ui.TimeWithSecondsPicker;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;
import com.dornevik.eventapp.workout.tracking.TijdBackupManager;

import java.util.Calendar;

import timber.log.Timber;

public class ActivitySaveViewModel extends BaseObservable {
    public static final int REQUEST_UITRUSTING_BEHEREN = 100;
    public static final int RESULT_BACKUP_OPGESLAGEN = 108;
    public static final int RESULT_ONLINE_OPGESLAGEN = 109;

    public final ActivitySaveModel model = new ActivitySaveModel();
    
    private ActivitySaveListener mActivitySaveListener;

    protected TijdBackupManager mBackupManager;

    private ProgressDialog mProgressDialog;

    private FragmentActivity mTargetActivity;

    public static boolean done = false;
    
    /**
     * The activity is kept as dialog host even when it does not implement ActivitySaveListener. In
     * that case only a warning is logged and the listener keeps its previous value. Because the
     * instance is shared, the model also keeps its values between uses.
     */
    public void init(Activity activity) {
        if (activity instanceof  ActivitySaveListener)
            mActivitySaveListener = (ActivitySaveListener)activity;
        else
            Timber.w("Activity must implement ActivitySaveListener!");
        // Throws ClassCastException when the activity is not a FragmentActivity.
        mTargetActivity = (FragmentActivity)activity;
        mBackupManager = EventApp.getApp().getBackupManager();
    } 
    
    /**
     * The holder class is initialized on the first call, so the single instance is created then
     * and reused after that.
     */
    public static ActivitySaveViewModel getInstance() {
		return LazyHolder.INSTANCE;
	}
 
	private static class LazyHolder {
		static final ActivitySaveViewModel INSTANCE = new ActivitySaveViewModel();
	}
	
	
    /**
     * Private constructor prevent instantiation
     */
    private ActivitySaveViewModel() {
    }
	

	/**
	 * Needs init first, because mBackupManager is null until then. The backup is written before
	 * the form is filled from run data, so the form starts with the measured distance and time.
	 */
	public void create() 
	{
        mBackupManager.createBackup(false, false);

        model.EditDistanceInMetersProperty.set(EventApp.getApp().getRunData().getDistance());
        model.EditTime.set(RunDataFormatter.getRunningTimeFormatted());
    }

    /**
     * Lets a comment dialog be closed once saveComment has stored the text.
     */
    public interface EditCommentDialogListener {
        void dismiss();
    }

    private EditCommentDialogListener editcommentDialogListener;

    public void setEditCommentDialogListener(EditCommentDialogListener listener) {
        editcommentDialogListener = listener;
    }

    /**
     * Stores the comment in the shared run data rather than sending it, and closes the dialog only
     * if a listener was registered.
     */
    public void saveComment() {

        EventApp.getApp().getRunData().userComments = model.comments.get();

        // Comment toegevoegd
        final EditCommentDialogListener listener = editcommentDialogListener;
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        if (listener != null) {
            listener.dismiss();
        }
    }

	 
    /**
     * Returns false without saving when a social toggle is on while that network's state is not 3,
     * and shows an error dialog. Otherwise it starts the upload and returns true before the upload
     * finishes; the result arrives through the listener.
     */
    public boolean doSave()
    {
        // State 3: verbonden
        if (SocialConnectViewModel.getInstance().model.FacebookState.get().intValue() != 3  &&  model.facebookToggle.get())
        {
            showAlertDialog("Fout", "Je bent niet ingelogd met Facebook");
            return false;
        }

        // Facebook is checked first, so when both checks fail only the Facebook message appears.
        if (SocialConnectViewModel.getInstance().model.TwitterState.get().intValue() != 3  &&  model.twitterToggle.get())
        {
            showAlertDialog("Fout", "Je bent niet ingelogd met Twitter");
            return false;
        }

        // Stars are stored doubled to match the 0 to 10 scale, so 3 stars become an emiScore of 6.
        EventApp.getApp().getRunData().emiScore = model.stars.get() *2 ;

        // GearId is 0 when no gear was picked, because ObservableInt starts at zero.
        EventApp.getApp().getRunData().uitrustingId = model.GearId.get();
     	
        // Tijd opslaan
        Timber.d("time = %s", model.EditTime.get());
        Timber.d("distance = %s", model.EditDistanceInMetersProperty.get());
        Timber.d("emi score = %s", model.stars.get());
        Timber.d("gear id = %s", model.GearId.get());
        Timber.d("comments = %s", model.comments.get());
        Timber.d("facebooktoggle = %s", model.facebookToggle.get());
        Timber.d("twittertoggle = %s", model.twitterToggle.get());
        
        // Only the rating and gear are copied above. The edited time already reached run data
        // through showTimePicker.
        startTijdOpslaan();
        
        return true;
    }

    /**
     * Uploads under the run's backup id together with both social toggles. On failure the backup
     * and run data are left as they are and only the listener is told.
     */
    public void startTijdOpslaan() {
        Timber.d("Tijd wordt opgeslagen...");

        mBackupManager.saveActivityOnline(EventApp.getApp().getRunData().getBackupId(), mBackupManager.runDataToModel(model.facebookToggle.get(), model.twitterToggle.get()), new ApiCallback<TijdOpslaanModel>() {
            // Inside this method the parameter named model hides the outer model field, and the
            // response is not read.
            @Override
            public void onSuccess(TijdOpslaanModel model) {
                BaseApplication app = EventApp.getApp();
                app.getRunData().stop();

                // The backup id is read here, before reset runs, so keep discardBackup ahead of
                // the reset calls.
                mBackupManager.discardBackup(app.getRunData().getBackupId());
                app.getRunData().reset();
                app.getRunData().resetInschrijving();

                Timber.d("Tijd is online opgeslagen.");
                mActivitySaveListener.activitySavedSucces();
            }

            @Override
            public void onFailure(Throwable e) {
                mActivitySaveListener.activitySavedFailed();
            }
        });
    }

   
    
    /**
     * Opens a picker preset to the current running time. OK writes the picked time back to run
     * data, and cancel leaves run data untouched. Always returns true.
     */
    protected boolean showTimePicker() 
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mTargetActivity);
        final TimeWithSecondsPicker timepicker = new TimeWithSecondsPicker(mTargetActivity, null);
        Calendar c = Calendar.getInstance();
        int sec = (int) (EventApp.getApp().getRunData().getRunningTime());
        // Only the time fields matter here, and the date is fixed at year 1, January 1. For
        // example, 3725 seconds gives hour 1, minute 62 % 60 = 2 and second 5.
        c.set(1, 0, 1, sec / 3600, (sec / 60) % 60, sec % 60);

        timepicker.setCalender(c);
        builder.setView(timepicker);
        builder.setCancelable(true);
        builder.setPositiveButton(mTargetActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar c = timepicker.getCalendar();
                // Rebuilds the total seconds from the picked fields, so 1:02:05 gives 3600 + 120 +
                // 5 = 3725. The largest value it can give is 86399.
                int totalSeconds = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
                EventApp.getApp().getRunData().setRunningTime(totalSeconds);
                // Formatted from run data after setting it, so the field shows exactly what was
                // stored.
                model.EditTime.set(RunDataFormatter.getRunningTimeFormatted());

                dialog.dismiss();
            }
        });
        builder.setNeutralButton(mTargetActivity.getString(R.string.cancel), (DialogInterface dialog, int which) -> { dialog.dismiss(); });
        builder.show();
        return true;
    }

    /**
     * A BadTokenException, thrown when the activity's window is no longer valid, is logged instead
     * of crashing, and mProgressDialog then keeps its old value.
     */
    protected void showProgress() {
        try {
            mProgressDialog = ProgressDialog.show(mTargetActivity, mTargetActivity.getString(R.string.saving),
                    mTargetActivity.getString(R.string.saving));
        }
        catch(WindowManager.BadTokenException ex) {
            Timber.e(ex);
        }
    }

    /**
     * Dismiss errors are logged and the reference is cleared anyway, so a second call does
     * nothing.
     */
    protected void hideProgress() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            }
            catch(Exception e) {
                Timber.e(e);
            }
            mProgressDialog = null;
        }
    }

    /**
     * Set while an error dialog is open and cleared only by that dialog's OK button.
     */
    private boolean errorDialogShowing = false;

    public void showAlertDialog(String title, String message) {
        // A call made while a dialog is open is dropped, message included.
        if (errorDialogShowing)
            return;
        errorDialogShowing = true;
        new AlertDialog.Builder(mTargetActivity)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(mTargetActivity.getString(android.R.string.ok), (DialogInterface dialog, int which) -> { dialog.dismiss(); errorDialogShowing = false; } )
                .show();
    }

}
