package app.ads;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashParser {
	private String json;
	private SelfAdData data;

	public SplashParser(String json) {
		this.json = json;
	}

	/**
	 * data stays null when the JSON does not parse. Otherwise absent strings are empty and absent
	 * numbers are 0.
	 */
	public void parse() {
		data = null;
		try {
			JSONObject obj = new JSONObject(json);
			SelfAdData ad = new SelfAdData();
			ad.packageName = obj.optString("packageName");
			ad.title = obj.optString("title");
			ad.message = obj.optString("message");
			ad.link = obj.optString("link");
			ad.type = obj.optInt("type");
			ad.image = obj.optString("image");
			ad.url = obj.optString("url");
			ad.packages = toArray(obj.optJSONArray("packages"));
			ad.tags = toArray(obj.optJSONArray("tags"));
			ad.score = obj.optInt("score");
			data = ad;
		} catch (Exception e) {
		}
	}

	/**
	 * A missing array gives null, while an empty array gives an empty result. Entries are read
	 * with optString. PushParser shares this method.
	 */
	static String[] toArray(JSONArray array) {
		if (array == null) {
			return null;
		}
		String[] result = new String[array.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = array.optString(i);
		}
		return result;
	}

	public SelfAdData getSelfAdData() {
		return data;
	}
}
