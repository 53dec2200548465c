package nu.veldezo.event_core.feature.splash;

import activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import nu.veldezo.event_core.feature.main.MainActivity;

import splashscreen.LegacySplashScreen;
import splashscreen.SplashScreenApi31;

import ui.KeepOnScreenCondition;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends BaseActivity {
    public static final int STABLE = 0;

    public SplashActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        LegacySplashScreen splashScreen;
        if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new SplashScreenApi31(this);
        } else {
            splashScreen = new LegacySplashScreen(this);
        }
        splashScreen.install();
        splashScreen.setKeepOnScreenCondition(new KeepOnScreenCondition(7));
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Hand the launch intent and its data over to the main screen as a deep link
        Intent intent2 = new Intent(this, MainActivity.class);
        intent2.setFlags(67108864);
        intent2.putExtras(intent);
        intent2.putExtra("extra_deep_link", intent.getData());
        startActivity(intent2);
        finish();
    }
}
