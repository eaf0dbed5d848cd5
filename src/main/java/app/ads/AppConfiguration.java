package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfiguration {
	private static final String PREFS = "app_configuration";
	private static final String KEY_VERSION = "version";
	private static final String KEY_ZIP_FILES = "zip_files";
	private static final String KEY_FETCH_TIME = "last_fetch_time";

	private Context context;
	private int mode = Context.MODE_PRIVATE;
	private SharedPreferences prefs;

	public AppConfiguration(Context context) {
		this.context = context;
		load();
	}

	public void load() {
		prefs = context.getSharedPreferences(PREFS, mode);
	}

	public void setMode(int mode) {
		this.mode = mode;
		load();
	}

	public String getVersion() {
		return prefs.getString(KEY_VERSION, "0.0");
	}

	public void setVersion(String version) {
		prefs.edit().putString(KEY_VERSION, version).commit();
	}

	public String getZipFileNames() {
		return prefs.getString(KEY_ZIP_FILES, null);
	}

	public void setZipFileNames(String names) {
		prefs.edit().putString(KEY_ZIP_FILES, names).commit();
	}

	public long getLastFetchTime() {
		return prefs.getLong(KEY_FETCH_TIME, 0);
	}

	public void setLastFetchTime(long time) {
		prefs.edit().putLong(KEY_FETCH_TIME, time).commit();
	}
}
