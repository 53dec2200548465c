/*
 * Gives toolbar titles a bold typeface. A plain ActionBar gets this by wrapping the title in a
 * span. A CollapsingToolbarLayout gets it through its own collapsed and expanded title typefaces.
 * Both setters do nothing for a null bar.
 */
package com.dornevik.eventapp.ui.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Sets toolbar titles in the app's title font (bold).
 */
public class ActionbarFontHelper {

    public static void setSupportActionbarTitle(Context context, ActionBar actionBar, String title) {
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(styled(title));
    }

    public static void setCollapsibleBarTitle(Context context, CollapsingToolbarLayout collapsingToolbarLayout, String title) {
        if (collapsingToolbarLayout == null) {
            return;
        }
        // The collapsing layout draws its title itself, so bold is set through its typeface
        // setters instead of a span.
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
    }

    private static CharSequence styled(String title) {
        // A null title stays null instead of becoming an empty span.
        if (title == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(title);
        // The span covers the whole title. SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at
        // either end unstyled.
        spannable.setSpan(new CustomTypefaceSpan("", Typeface.DEFAULT_BOLD), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
