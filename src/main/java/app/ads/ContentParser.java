package app.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads apps.more: an object whose keys are categories, each an array of games with the keys
 * id (package), title, text (icon URL), url (link) and description.
 */
public class ContentParser {
	private String json;
	private List<ContentInfo> items = new ArrayList<ContentInfo>();

	public ContentParser(String json) {
		this.json = json;
	}

	public void parse() {
		items.clear();
		try {
			JSONObject root = new JSONObject(json);
			Iterator<String> categories = root.keys();
			while (categories.hasNext()) {
				JSONArray games = root.optJSONArray(categories.next());
				if (games == null) {
					continue;
				}
				for (int i = 0; i < games.length(); i++) {
					JSONObject game = games.optJSONObject(i);
					if (game == null) {
						continue;
					}
					ContentInfo info = new ContentInfo();
					info.title = game.optString("title");
					info.text = game.optString("text");
					info.url = game.optString("url");
					info.description = game.optString("description");
					items.add(info);
				}
			}
		} catch (Exception e) {
		}
	}

	public List<ContentInfo> getItems() {
		return items;
	}
}
