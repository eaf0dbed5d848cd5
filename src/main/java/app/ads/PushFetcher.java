package app.ads;

import android.content.Context;

import com.draretro.fun.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Turns the application's current notification into a PushMessage, passing over packages already
 * listed in the slen file.
 */
public class PushFetcher {
	private Context context;

	public PushFetcher(Context context) {
		this.context = context;
	}

	/**
	 * The current push among the packages not yet recorded in CONFIG/slen; null when none.
	 */
	public PushMessage fetch() {
		List<String> shown = new ArrayList<String>();
		File file = new File(GameApplication.CONFIG, "slen");
		// Every value in the slen file counts as a shown package, and the keys are ignored. A read
		// failure leaves the list empty.
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				Properties p = new Properties();
				p.load(in);
				in.close();
				for (Object value : p.values()) {
					shown.add(String.valueOf(value));
				}
			} catch (Exception e) {
			}
		}

		AdKey key = null;
		// Any failure in the lookup counts as no push.
		try {
			key = GameApplication.getInstance().currentNotification(shown);
		} catch (Exception e) {
		}
		if (key == null) {
			return null;
		}

		PushMessage push = new PushMessage();
		push.id = key.packageName;
		push.title = key.title;
		push.text = key.text;
		push.imageUrl = key.url;
		push.image = key.image;
		push.action = key.action;
		return push;
	}
}
