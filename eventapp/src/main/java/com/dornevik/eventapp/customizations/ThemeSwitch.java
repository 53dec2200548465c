/*
 * Decides whether a Boston build needs an inverted theme and applies it to a fixed set of activity
 * types. needInvertedTheme compares the perceived darkness of two brand colors. setCorrectTheme
 * calls it first and then picks one of two inverted styles.
 */
package com.dornevik.eventapp.customizations;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.BrowserActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.customizations.boston.Boston;
import com.dornevik.eventapp.livetracking.elite.view.EliteOverviewActivity;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.selfies.SelfieActivity;

public class ThemeSwitch {

    public static boolean needInvertedTheme(Context context) {

        // Non-Boston builds never invert, so they skip the two color lookups below.
        if (!Boston.INSTANCE.isBoston()) return false;

        int brandBg = ContextCompat.getColor(context, R.color.brand_background_dark);
        int contrast = ContextCompat.getColor(context, R.color.brand_contrast_main);

        // Inverts when the contrast color is darker than the dark background. For example, black
        // contrast (1.0) on a white background (0.0) inverts.
        return getDarkness(contrast) > getDarkness(brandBg);
    }

    /**
     * Weights the channels with Rec. 601 luma weights and flips the result, so white gives 0 and
     * black gives 1. Pure red (255,0,0) gives 1 − 0.299 = 0.701.
     */
    private static double getDarkness(int color) {
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }

    public static void setCorrectTheme(BaseActivity activity) {
        if (!needInvertedTheme(activity)) {
            return;
        }

        // Only these activity types get an inverted style; any other BaseActivity keeps the theme
        // it already has.
        boolean canBeSwitched =
                activity instanceof MainActivity ||
                        activity instanceof OnboardingActivity ||
                        activity instanceof EliteOverviewActivity ||
                        activity instanceof BrowserActivity ||
                        activity instanceof SelfieActivity;

        if (canBeSwitched)
            activity.setTheme(Boston.INSTANCE.isBoston() ? R.style.mmtThemeNoActionBar_Inverted_Boston : R.style.mmtThemeNoActionBar_Inverted);
    }
}
