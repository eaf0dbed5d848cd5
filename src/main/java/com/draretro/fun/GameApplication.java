package com.draretro.fun;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.DataRecord;

public class GameApplication extends BaseApplication {

	public static String BITMAPCACHE;
	public static String CONFIG;

	private Map<String, List<DataRecord>> appData = new LinkedHashMap<String, List<DataRecord>>();

	public static GameApplication getInstance() {
		return (GameApplication) BaseApplication.getInstance();
	}

	@Override
	public void onCreate() {
		// Both paths are set before super.onCreate, so they are ready by the time the base
		// start-up runs.
		BITMAPCACHE = makeDir("bitmapcache");
		CONFIG = makeDir("config");
		super.onCreate();
	}

	private String makeDir(String name) {
		File dir = new File(getFilesDir(), name);
		// The result is ignored, so a directory that already exists is fine.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * The apps.more text: categories, each an array of games with id (package), title, text (icon
	 * URL), url (link) and description.
	 */
	public Map<String, List<DataRecord>> initAppData(String json) {
		// Built in a new map and swapped in at the end. Bad JSON gives an empty map, and a failure
		// midway keeps the categories read so far.
		Map<String, List<DataRecord>> data = new LinkedHashMap<String, List<DataRecord>>();
		try {
			JSONObject root = new JSONObject(json);
			Iterator<String> categories = root.keys();
			while (categories.hasNext()) {
				String category = categories.next();
				// Categories that are not arrays, and entries that are not objects, are skipped.
				JSONArray games = root.optJSONArray(category);
				if (games == null) {
					continue;
				}
				List<DataRecord> records = new ArrayList<DataRecord>();
				for (int i = 0; i < games.length(); i++) {
					JSONObject game = games.optJSONObject(i);
					if (game == null) {
						continue;
					}
					DataRecord record = new DataRecord();
					// The fields shift on the way in: "text" goes to name and "title" goes to
					// value.
					record.name = game.optString("text");
					record.id = game.optString("id");
					record.value = game.optString("title");
					record.url = game.optString("url");
					records.add(record);
				}
				data.put(category, records);
			}
		} catch (Exception e) {
		}
		appData = data;
		return appData;
	}

	public Map<String, List<DataRecord>> getAppData() {
		return appData;
	}
}
