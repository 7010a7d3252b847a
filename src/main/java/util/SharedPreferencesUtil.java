/*
 * Static helpers that read and write int values in the app's default SharedPreferences; the
 * private constructor prevents instances.
 */
package util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 設定値を保存するユーティリティ
 *
 */
public class SharedPreferencesUtil {

	private SharedPreferencesUtil() {

	}

	public static int getPreferences(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}

	public static void setPreferences(Context context, String key, int value) {
		// commit writes synchronously, so the value is stored by the time this returns; its
		// boolean result is dropped.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
