package com.dornevik.eventapp.livevideo;

import android.content.Context;
import android.content.SharedPreferences;

public class LiveVideoSettingsHelper
{
	public static final String AUDIO_KEY = "audio_key";
	public static final String LIVE_VIDEO_SETTINGS = "live_video_settings";

	/**
	 * Set new value live video audio setting
	 *
	 * @param context A context
	 * @param value   Whether audio is on
	 */
	public static void setAudioOn(Context context, boolean value)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(LIVE_VIDEO_SETTINGS, Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(AUDIO_KEY, value).apply();
	}

	/**
	 * Get current live video audio setting
	 *
	 * @param context A context
	 */
	public static boolean getAudioOn(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(LIVE_VIDEO_SETTINGS, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(AUDIO_KEY, true);
	}
}
