package com.talvedex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	private SharedPreferences prefs;
	private String prefName = "";

	public SharedPrefs(Context context, String prefName) {
		this.prefName = prefName;
		this.prefs = context.getSharedPreferences(this.prefName, 0);
	}

	public boolean putString(String key, String value) {
		return this.prefs.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return this.prefs.getString(key, "");
	}

	public String getStringOrDefault(String key, String dft) {
		return this.prefs.getString(key, dft);
	}

	public boolean putInt(String key, int value) {
		return this.prefs.edit().putInt(key, value).commit();
	}

	public int getInt(String key) {
		return this.prefs.getInt(key, -1);
	}

	public int getIntOrDefault(String key, int dft) {
		return this.prefs.getInt(key, dft);
	}

	public boolean putBoolean(String key, Boolean value) {
		return this.prefs.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return this.prefs.getBoolean(key, false);
	}

	public boolean getBooleanOrDefault(String key, boolean defaultValue) {
		return this.prefs.getBoolean(key, defaultValue);
	}

	public String getUserId() {
		return this.prefs.getString("userid", "");
	}

	public void setUserId(String userId) {
		this.prefs.edit().putString("userid", userId).commit();
	}

	public String getRhStr() {
		return this.prefs.getString("rhStr", "");
	}

	public void setRhStr(String str) {
		this.prefs.edit().putString("rhStr", str).commit();
	}
}
