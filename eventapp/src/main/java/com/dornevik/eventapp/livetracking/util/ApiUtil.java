/*
 * Builds the chip-code strings sent for registrations, appending ",pin" whenever PrivacySettings
 * holds a pin for the registration's external id.
 */
package com.dornevik.eventapp.livetracking.util;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.privacy.PrivacySettings;

import java.util.List;

public class ApiUtil {
    /**
     * Returns null when the registration has no chip code, otherwise a one-element array. Example:
     * chip code "X1" with stored pin "99" gives {"X1,99"}; with no pin it gives {"X1"}.
     */
    public static String[] getChipCode(Registration registration) {
        String[] retval = new String[1];
        if (registration.getChipcode() == null) return null;
        if (PrivacySettings.INSTANCE.hasPin(EventApp.getApp().getApplicationContext(), registration.getExternalId()))
            retval[0] = registration.getChipcode()+","+PrivacySettings.INSTANCE.getPin(EventApp.getApp().getApplicationContext(), registration.getExternalId());
        else
            retval[0] = registration.getChipcode();

        return retval;
    }

	/**
	 * The result stays index-aligned with the input list; a registration without a chip code
	 * leaves a null slot rather than being dropped.
	 */
	public static String[] getChipCodes (List<Registration> registrations) {
		String[] retval = new String[registrations.size()];
		for (int i = 0; i < registrations.size(); i++) {
            Registration reg = registrations.get(i);
            if (reg.getChipcode() == null) continue;
            if (PrivacySettings.INSTANCE.hasPin(EventApp.getApp().getApplicationContext(), reg.getExternalId()))
                retval[i] = reg.getChipcode()+","+PrivacySettings.INSTANCE.getPin(EventApp.getApp().getApplicationContext(), reg.getExternalId());
            else
                retval[i] = reg.getChipcode();
        }

		return retval;
	}
}
