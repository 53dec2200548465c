/*
 * Wraps an existing Resources so the color named colorPrimary comes from the event configuration's
 * main color hex whenever one is set. Every other color, and colorPrimary when the hex is null,
 * goes to the platform lookup.
 */
package com.dornevik.eventapp.customizations.dynamiccolors;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import com.dornevik.eventapp.config.ConfigManager;

public class EventAppResources extends Resources {
    public EventAppResources(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        // Sends the untyped overload through the themed one with a null theme, so the override
        // covers both.
        return getColor(id, null);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {

        // Matches on the entry name, not the id, so an unknown id throws NotFoundException here. A
        // malformed hex string makes Color.parseColor throw IllegalArgumentException.
        String colorName = getResourceEntryName(id);
        switch (colorName) {
            case "colorPrimary":
                if (ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getMainColorHex() != null) {
                    int primaryColor = Color.parseColor(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getMainColorHex());
                    return primaryColor;
                }
                break;
        }
        return getDefaultColor(id, theme);
    }

    private int getDefaultColor(int id, Theme theme) {
        // The themed super overload exists only from API 23; older devices use the single-argument
        // lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.getColor(id, theme);
        } else {
            return super.getColor(id);
        }
    }

}
