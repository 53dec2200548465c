package com.dornevik.eventapp.config.apprating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
  This is an object that you can use to track the number of app launches and the
  number of days since first use of your Android app,
  and asking the user if they like to rate it.
 */
public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 5; //Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 7; //Min number of launches

    public static void app_launched(Context mContext, String appName, String appPackageName) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {

                showRateDialog(mContext, editor, appName, appPackageName);
            }
        }

        editor.apply();
    }

    public static void showMarketLink(Context mContext, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        intent.setPackage("com.android.vending"); // force load in Google PlayStore
        mContext.startActivity(intent);
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor, String appName, String appPackageName) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Beoordeel " + appName);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText("Indien je met plezier gebruik maakt van " + appName + ", zou je dan een beoordeling willen schrijven? Dank voor je medewerking!");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("Beoordeel " + appName);
        b1.setOnClickListener(v -> {
            showMarketLink(mContext, appPackageName);
            dialog.dismiss();
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Herinner me later");
        b2.setOnClickListener(v -> dialog.dismiss());
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("Nee, dank je");
        b3.setOnClickListener(v -> {
            if (editor != null) {
                editor.putBoolean("dontshowagain", true);
                editor.commit();
            }
            dialog.dismiss();
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}
