/*
 * Runs the workout screen, which is bound to the shared WorkoutViewModel singleton and shows four
 * fragments in a tabbed ViewPager. onCreate subscribes the activity to
 * ActivitySubscriptionManager, attaches to the view model, builds the pages and tabs, and may warn
 * users who have no account. Lifecycle callbacks forward pause, resume and destroy to the view
 * model, and onResume can start the timer automatically. Tracking callbacks from
 * WorkoutActivityListener are passed to the stats, splits and map fragments, and several are left
 * empty. Pressing back asks for confirmation before a hard reset, and a successful save result
 * opens MainActivity with a browser URL.
 */
package com.dornevik.eventapp.workout;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.databinding.WorkoutActivityBinding;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.ui.adapters.WorkoutViewPagerAdapter;
import com.dornevik.eventapp.util.DialogHelpers;
import com.dornevik.eventapp.workout.fragments.WorkoutMapFragment;
import com.dornevik.eventapp.workout.fragments.WorkoutSplitsFragment;
import com.dornevik.eventapp.workout.fragments.WorkoutStatsFragment;
import com.dornevik.eventapp.workout.fragments.setuprun.WorkoutSetTargetDialogFragment;
import com.dornevik.eventapp.workout.fragments.setuprun.WorkoutSetupWorkoutFragment;
import com.dornevik.eventapp.workout.tracking.ActivitySubscriptionManager;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.WorkoutActivityListener;

import timber.log.Timber;

public class WorkoutActivity extends BaseActivity implements WorkoutActivityListener, WorkoutSetTargetDialogFragment.TargetDialogListener {
    /**
     * Resets the stats, splits and map fragments but not the setup fragment; the fields are only
     * set by setupViewPager, so it must have run first.
     */
    @Override
    public void clearAndRemoveAllSessionData() {
        mWorkoutStatsFragment.reset();
        mSplitsFragment.clearAndRemoveAllSessionData();
        mMapFragment.clearAndRemoveAllSessionData();
    }

    // Fragment references
    private WorkoutStatsFragment mWorkoutStatsFragment;
    private WorkoutMapFragment mMapFragment;
    private WorkoutSplitsFragment mSplitsFragment;
    /**
     * Each is created once in setupViewPager and kept, so listener callbacks reach the same
     * instances the pager shows.
     */
    private WorkoutSetupWorkoutFragment mWorkoutSetupWorkoutFragment;

    /**
     * Matched in onActivityResult; only a RESULT_OK with this code leaves the workout screen.
     */
    public static final int REQUEST_CODE_TIJD_OPSLAAN = 1;

    private WorkoutViewPagerAdapter mAdapter;

    /**
     * Because it is never set back to null, the permission dialog appears at most once per
     * activity instance, however often the callback fires.
     */
    private AlertDialog gpsDeniedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unsubscribe in onDestroy.
        ActivitySubscriptionManager.INSTANCE.subscribe(this);

        WorkoutViewModel.INSTANCE.attach(this);
        // The listener is set before create(), so any callback that create() fires already reaches
        // this activity.
        WorkoutViewModel.INSTANCE.setWorkoutListener(new WorkoutViewModel.WorkoutListener() {
            @Override
            public void onStop() {
                WorkoutActivity.this.finish();
            }

            @Override
            public void onGPSPermissionsDenied() {
                if (gpsDeniedDialog == null) {
                    gpsDeniedDialog = new AlertDialog.Builder(WorkoutActivity.this).create();
                    gpsDeniedDialog.setMessage(getString(R.string.activity_android_gps_permissions_needed));
                    gpsDeniedDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), (dialog, which) -> {
                        dialog.dismiss();
                        // Closes the workout screen once the user acknowledges that GPS permission
                        // is missing.
                        finish();
                    });
                    gpsDeniedDialog.show();
                }
            }
        });
        WorkoutViewModel.INSTANCE.create();

        // Bind the view
        WorkoutActivityBinding mBinding = DataBindingUtil.setContentView(this, R.layout.workout_activity);
        mBinding.setWorkoutViewModel(WorkoutViewModel.INSTANCE);

        // Set up the view pager and tabs
        ViewPager mViewPager = findViewById(R.id.viewpager);
        TabLayout mTabLayout = findViewById(R.id.tabs);
        // If either view is absent, setupViewPager is skipped and all four fragment fields stay
        // null.
        if (mViewPager != null && mTabLayout != null) {
            setupViewPager(mViewPager);
            mTabLayout.setupWithViewPager(mViewPager);
            setupViewPagerIcons(mTabLayout, mViewPager);
        }

        tryShowLoginWarning();
    }

    private void tryShowLoginWarning() {

        UserSettings mUserSettings = new UserSettings();
        // Warns only when the app instance exists and the user is neither logged in nor a guest;
        // accepting pauses the workout before onboarding opens.
        if (EventApp.getApp() != null && !mUserSettings.isLoggedIn() && !mUserSettings.isGuestUser()) {

            DialogHelpers.showConfirmMessagebox(this, "Account needed!", "We'll need an account in order to save your workout and monitor your progress.\n\nDo you want to login or create an account now?", (dialog, which) -> {
                WorkoutViewModel.INSTANCE.doPause();
                startActivity(new Intent(this, OnboardingActivity.class));
            });
        }
    }

    /**
     * The icon order (timer, list, location, more) follows the order in which setupViewPager adds
     * the stats, splits, map and setup fragments.
     */
    private void setupViewPagerIcons(TabLayout mTabLayout, ViewPager mViewPager) {

        if (mTabLayout == null) {
            return;
        }

        final TabLayout.Tab tab0;
        final TabLayout.Tab tab1;
        final TabLayout.Tab tab2;
        final TabLayout.Tab tab3;

        tab0 = mTabLayout.getTabAt(0);
        tab1 = mTabLayout.getTabAt(1);
        tab2 = mTabLayout.getTabAt(2);
        tab3 = mTabLayout.getTabAt(3);

        if (tab0 != null)
            tab0.setIcon(R.drawable.workout_tab_timer);
        if (tab1 != null)
            tab1.setIcon(R.drawable.workout_tab_list);
        if (tab2 != null)
            tab2.setIcon(R.drawable.workout_tab_location);
        if (tab3 != null)
            tab3.setIcon(R.drawable.workout_tab_more);

        // On each scroll callback every icon is dimmed to 150 of 255 and the icon at position is
        // then set back to 255. ViewPager reports the left-most visible page as position, so while
        // dragging from tab 1 toward tab 2, tab 1 stays bright until page 2 fully takes over.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tab0 != null && tab0.getIcon() != null)
                    tab0.getIcon().setAlpha(150);
                if (tab1 != null && tab1.getIcon() != null)
                    tab1.getIcon().setAlpha(150);
                if (tab2 != null && tab2.getIcon() != null)
                    tab2.getIcon().setAlpha(150);
                if (tab3 != null && tab3.getIcon() != null)
                    tab3.getIcon().setAlpha(150);

                mTabLayout.getTabAt(position).getIcon().setAlpha(255);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes and destroys the view model only after the framework teardown in
        // super.onDestroy().
        ActivitySubscriptionManager.INSTANCE.unsubscribe(this);
        WorkoutViewModel.INSTANCE.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when onboarding or another activity covers this one.
        WorkoutViewModel.INSTANCE.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UserSettings mUserSettings = new UserSettings();

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TIJD_OPSLAAN) {
            Intent i = new Intent(this, MainActivity.class);
            // REORDER_TO_FRONT brings a MainActivity already in the task forward instead of
            // stacking a new copy.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            final String TARGET_URL_TEMPLATE = "https://app.example/inapp/profile/lastactivity?eventid=%s&userguid=%s&uniquedeviceid=%s";
            // The three %s slots are filled in order with the event id, the user guid and the
            // device guid; MainActivity receives the URL as EXTRA_OPEN_BROWSER, and this screen
            // then finishes.
            String url = String.format(TARGET_URL_TEMPLATE, EventApp.getApp().getEventId(), mUserSettings.getUserGuid(), mUserSettings.getDeviceGuid());
            i.putExtra(MainActivity.EXTRA_OPEN_BROWSER, url);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WorkoutViewModel.INSTANCE.resume();

        // Starts timing after resume() in two cases: GPS strength is fine and the state is 4, or
        // the state is 2 and the run data has an inschrijving whose AfstandInMeters is at least
        // the current distance. For example, with state 2 and AfstandInMeters 5000, a distance of
        // 4000 starts the timer and 6000 does not.
        if ((EventApp.getApp().getLocationManager().isGpsStrengthOk() && WorkoutViewModel.INSTANCE.getState().get() == 4)
            || (WorkoutViewModel.INSTANCE.getState().get() == 2
                && EventApp.getApp().getRunData().hasInschrijving()
                && EventApp.getApp().getRunData().getDistance() <= EventApp.getApp().getRunData().getInschrijving().AfstandInMeters)) {
            // Then start the workout
            WorkoutViewModel.INSTANCE.doStartTime();
        }

        // Rebuilds the options menu so it reflects any state change made just above.
        invalidateOptionsMenu();
    }

    /**
     * Fragments are only created when null, so repeated calls reuse the same instances; the order
     * of addFragment fixes each tab index.
     */
    private void setupViewPager(final ViewPager viewPager) {
        if (mWorkoutStatsFragment == null) {
            mWorkoutStatsFragment = new WorkoutStatsFragment();
        }
        if (mSplitsFragment == null) {
            mSplitsFragment = new WorkoutSplitsFragment();
        }
        if (mMapFragment == null) {
            mMapFragment = new WorkoutMapFragment();
        }
        if (mWorkoutSetupWorkoutFragment == null) {
            mWorkoutSetupWorkoutFragment = new WorkoutSetupWorkoutFragment();
        }

        // A limit of 4 with four pages keeps every fragment alive off screen, so callbacks that
        // target a hidden fragment still find it.
        viewPager.setOffscreenPageLimit(4);

        mAdapter = new WorkoutViewPagerAdapter(getSupportFragmentManager());
        mAdapter.addFragment(mWorkoutStatsFragment, "");
        mAdapter.addFragment(mSplitsFragment, "");
        mAdapter.addFragment(mMapFragment, "");
        mAdapter.addFragment(mWorkoutSetupWorkoutFragment, "");

        viewPager.setAdapter(mAdapter);

        // When a scroll reports the splits page (position 1) and the reloadsplits flag is set, the
        // flag is cleared before prepareTraining runs, so each set of the flag triggers one
        // reload; any exception is only logged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    if (position == 1) {
                        if (getSharedPreferences("asd", MODE_PRIVATE).getBoolean("reloadsplits", false) == true) {
                            getSharedPreferences("asd", MODE_PRIVATE).edit().putBoolean("reloadsplits", false).apply();
                            mSplitsFragment.prepareTraining();
                        }
                    }
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onBackPressed() {

        // Only the positive button acts: it hard resets the view model and calls the inherited
        // back handling directly, which skips this override, so the dialog does not reopen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.activity_dialog_title_quit_workout)
                .setMessage(R.string.activity_dialog_description_quit_workout)
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton("Stop workout", (dialog, which) -> {
                    dialog.dismiss();
                    WorkoutViewModel.INSTANCE.performHardResetWithoutWarning();
                    WorkoutActivity.super.onBackPressed();
                })
                .show();
    }

    /**
     * Left empty, so these GPS, display and location callbacks have no effect on this screen.
     */
    @Override
    public void updateGpsSignal(BaseApplication app) {

    }

    @Override
    public void createMapPin(IntervalBucket intervalBucket) {
        // Pins are drawn only by the map fragment.
        mMapFragment.createMapPin(intervalBucket);
    }

    @Override
    public void updateDisplay() {

    }

    @Override
    public void prepareTraining() {

        // Spreads the training preparation to all three data fragments; the setup fragment is not
        // included.
        mWorkoutStatsFragment.updateDisplay();
        mMapFragment.prepareTraining();
        mSplitsFragment.prepareTraining();
    }

    @Override
    public void locationChanged(Location location) {

    }

    @Override
    public void notifyWorkoutStopped() {
        // Only stops the view model's foreground service; this screen stays open.
        WorkoutViewModel.INSTANCE.stopForegroundService();
    }

    /**
     * The target dialog callbacks are accepted but ignored.
     */
    @Override
    public void onTargetSet() {

    }

    @Override
    public void onTargetDropped() {

    }

    @Override
    public void onSignalReceived(Location location) {
        // Do nothing!
    }

    @Override
    public void onStatusMessageChanged() {
        // Do nothing!
    }

    @Override public void pushTestData(Activity activity, String data) { /*Do nothing*/ }


}
