package nu.veldezo.event_core.feature.splash;

import activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import nu.veldezo.event_core.feature.main.MainActivity;

import androidx.core.splashscreen.SplashScreen;


@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends BaseActivity {
    public static final int STABLE = 0;

    public SplashActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // installs the API 31+ or the legacy splash screen, as the SDK level asks
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(() -> true);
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
