/*
 * Hosts the login and registration flow in a single fragment container and chooses the first
 * fragment from the starting intent's extras. LoginListener callbacks drive the flow. A successful
 * login forces a new push registration, then shows the welcome fragment or leaves. When the
 * activity was opened directly for login or registration, leaving sets a result and finishes back
 * to the caller instead of starting MainActivity.
 */
package com.dornevik.eventapp.onboarding;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.notifications.NotificationWrapper;
import com.dornevik.eventapp.onboarding.fragments.LoginFragment;
import com.dornevik.eventapp.onboarding.fragments.RegisterFragment;
import com.dornevik.eventapp.onboarding.fragments.StartOnboardingFragment;
import com.dornevik.eventapp.onboarding.fragments.WelcomeFragment;
import com.dornevik.eventapp.onboarding.login.LoginListener;
import com.dornevik.eventapp.social.facebook.FacebookWrapperKt;
import com.dornevik.eventapp.ui.MmtDialogHelpers;
import com.dornevik.eventapp.util.KeyboardUtil;

import timber.log.Timber;

public class OnboardingActivity extends BaseActivity implements LoginListener {

  public static final String START_LOGIN = "start_login";
  public static final String START_REGISTER = "start_register";
  /**
   * Set only by the START_LOGIN and START_REGISTER branches; startMainActivity reads it to decide
   * between returning to the caller and starting MainActivity.
   */
  private boolean doNotContinueToMainActivity = false;
  protected ConnectionResult result;
  protected ProgressDialog mProgressDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.onboarding_login_activity);

    ImageView image = (ImageView) findViewById(R.id.onboarding_bg_image);
    Glide.with(this)
        .load(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getTopPhotoUrl())
        .into(image);

    mProgressDialog = new ProgressDialog(this);

    // Extras are checked in order, so the Facebook flag outranks START_LOGIN. Only the last branch
    // is guarded by savedInstanceState, so a recreated activity with no matching extra keeps its
    // restored fragment. Any exception is just logged.
    try {
      Intent intent = getIntent();
      if (intent != null) {
        if (intent.getBooleanExtra(FacebookWrapperKt.EXTRA_FACEBOOK_LOGGED_IN, false)) {
          Timber.i("Facebook login reported OK");
          replaceFragment(R.id.login_activity_container, WelcomeFragment.newInstance());
        } else if (intent.getBooleanExtra(START_LOGIN, false)) {
          doNotContinueToMainActivity = true;
          replaceFragment(R.id.login_activity_container, new LoginFragment(), false);
        } else if (intent.getBooleanExtra(START_REGISTER, false)) {
          doNotContinueToMainActivity = true;
          replaceFragment(R.id.login_activity_container, new RegisterFragment(), false);
        } else if (intent.getStringExtra(MainActivity.RETURN_AFTER_LOGIN_TO_KEY) != null) {
          replaceFragment(R.id.login_activity_container, StartOnboardingFragment.Companion.newInstance(false, null), false);
        } else if (savedInstanceState == null) {
          replaceFragment(R.id.login_activity_container, StartOnboardingFragment.Companion.newInstance(false, null), false);
        }
      }
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The progress dialog is dismissed whenever the activity pauses, so it never stays up across
    // pauses.
    if ((mProgressDialog != null) && mProgressDialog.isShowing())
      mProgressDialog.dismiss();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  private void startMainActivity() {
    if (doNotContinueToMainActivity) {
      // In the direct login or registration case, the caller receives this result code and this
      // activity finishes without opening MainActivity.
      setResult(1337);
      finish();
      return;
    }

    Intent loginActivity = new Intent(this, MainActivity.class);
    // Clearing the task makes the new MainActivity the root of a fresh task, removing this
    // activity and anything beneath it.
    loginActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(loginActivity);
    finish();
  }

  public void hideProgress() {
    try {
      if (mProgressDialog !=  null)
        mProgressDialog.dismiss();
    } catch (Exception ex) {
      Timber.e(ex);
    }
  }

  /**
   * Overridden as a no-op, so title changes requested through this overload have no effect here.
   */
  @Override
  public void setTitle(String title) {
    // do nothing
  }


  private static final String WORKAROUND_FOR_BUG_19917_KEY =
          "WORKAROUND_FOR_BUG_19917_KEY";
  private static final String WORKAROUND_FOR_BUG_19917_VALUE =
          "WORKAROUND_FOR_BUG_19917_VALUE";

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // A fixed key and value are added to the saved state before the superclass writes its own
    // entries.
    outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);

    super.onSaveInstanceState(outState);
  }

  @Override
  public void onLoginSuccess(boolean hasUserAccount) {
    KeyboardUtil.hideKeyboardFromActivity(this);
    NotificationWrapper.getInstance().setupNotifications(true);

    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      try {
        mProgressDialog.dismiss();
      } catch (Exception ex) {
        Timber.e(ex);
      }
    }
    if (hasUserAccount) {
      replaceFragment(R.id.login_activity_container, WelcomeFragment.newInstance());
    } else {
      startMainActivity();
    }
  }

  @Override
  public void onLoginFailed(int statusCode) {
    if (mProgressDialog != null) mProgressDialog.dismiss();
    // A status code of 0 only dismisses the progress dialog; any other code also shows the
    // wrong-credentials error dialog.
    if (statusCode != 0) {
      MmtDialogHelpers.showFoutMelding(OnboardingActivity.this,
              getString(R.string.error),
              getString(R.string.onboarding_log_in_error_dialog_wrong)
      );
    }
  }

  @Override
  public void onSetupFinished() {
    // Finishing setup always leaves the flow, either back to the caller or into MainActivity.
    startMainActivity();
  }
}
