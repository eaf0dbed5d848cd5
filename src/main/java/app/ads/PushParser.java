package app.ads;

import org.json.JSONObject;

public class PushParser {
	private String json;
	private AdKey key;

	public PushParser(String json) {
		this.json = json;
	}

	/**
	 * The key is reset first, so malformed JSON gives null rather than an earlier result. Missing
	 * fields become empty strings, and missing tags stay null.
	 */
	public void load() {
		key = null;
		try {
			JSONObject obj = new JSONObject(json);
			AdKey ad = new AdKey();
			ad.packageName = obj.optString("packageName");
			ad.title = obj.optString("title");
			ad.text = obj.optString("text");
			ad.url = obj.optString("url");
			ad.image = obj.optString("image");
			ad.action = obj.optString("action");
			ad.tags = SplashParser.toArray(obj.optJSONArray("tags"));
			key = ad;
		} catch (Exception e) {
		}
	}

	public AdKey getAdKey() {
		return key;
	}
}
