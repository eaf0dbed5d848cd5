package app.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppListParser {
	private String json;
	private List<AppItem> splashItems = new ArrayList<AppItem>();
	private List<AppItem> pushItems = new ArrayList<AppItem>();

	public AppListParser(String json) {
		this.json = json;
	}

	public void parse() {
		splashItems.clear();
		pushItems.clear();
		try {
			JSONObject root = new JSONObject(json);
			AdConfig.appsMoreUrl = root.optString("appsMoreUrl");
			readItems(root.optJSONArray("splash"), splashItems);
			readItems(root.optJSONArray("push"), pushItems);
		} catch (Exception e) {
		}
	}

	private static void readItems(JSONArray array, List<AppItem> items) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			AppItem item = new AppItem();
			item.label = obj.optString("label");
			item.priority = obj.optInt("priority");
			item.summary = obj.optString("summary");
			item.iconUrl = obj.optString("iconUrl");
			items.add(item);
		}
	}

	public List<AppItem> splashItems() {
		return splashItems;
	}

	public List<AppItem> pushItems() {
		return pushItems;
	}
}
