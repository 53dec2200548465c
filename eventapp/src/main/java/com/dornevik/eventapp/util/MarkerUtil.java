/*
 * Renders a drawable into a new ARGB bitmap and draws a label on top of it. The label is a bold
 * white value centered horizontally, with an optional smaller unit line beneath it.
 */
package com.dornevik.eventapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.dornevik.eventapp.util.converters.DpConverter;

public class MarkerUtil {

    /**
     * Draws the drawable into a bitmap and writes the value (large) with the unit (small) below it in the middle.
     */
    public static Bitmap writeOnDrawable(Context context, Drawable drawable, String value, String unit) {
        // Drawables without an intrinsic size fall back to 40 x 48 dp, converted to pixels. A
        // color drawable, for example, reports -1.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DpConverter.dpToPx(40);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DpConverter.dpToPx(48);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect bounds = new Rect();
        paint.setTextSize(DpConverter.dpToPx(12));
        String text = value != null ? value : "";
        // The value is measured at its 12 dp size so that the unit line can be offset by the
        // value's height.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The value's baseline sits at 40% of the height. For a 48 dp icon at density 2 (96 px),
        // that is y = 38.4 px.
        float centerY = height * 0.4f;
        canvas.drawText(text, width / 2f, centerY, paint);

        if (unit != null) {
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(DpConverter.dpToPx(8));
            // The unit baseline sits 0.9 of the value's measured text height below the value
            // baseline. A null value still draws as empty text.
            canvas.drawText(unit, width / 2f, centerY + bounds.height() * 0.9f, paint);
        }
        return bitmap;
    }
}
