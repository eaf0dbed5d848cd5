package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draretro.fun.GameApplication;
import com.draretro.fun.ads.AdSize;

import java.util.List;

/**
 * Lists the more-games records; a tap opens the record's link.
 */
public class NetworkDialog extends Dialog {

	/**
	 * True when the categories hold at least one record in all and the network is up. A null
	 * category list counts as empty.
	 */
	public static boolean canShow() {
		GameApplication app = GameApplication.getInstance();
		int count = 0;
		for (List<DataRecord> records : app.getAppData().values()) {
			if (records != null) {
				count += records.size();
			}
		}
		return count > 0 && AdConfigUtil.isNetworkAvailable(app);
	}

	public NetworkDialog(final Context context) {
		super(context);
		setTitle("More Games");
		float scale = AdSize.getScale();

		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		// Rows follow the map's iteration order, which in GameApplication is the category order of
		// the source text.
		for (List<DataRecord> records : GameApplication.getInstance().getAppData().values()) {
			if (records == null) {
				continue;
			}
			for (final DataRecord record : records) {
				LinearLayout row = new LinearLayout(context);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding((int) (8 * scale), (int) (4 * scale), (int) (8 * scale), (int) (4 * scale));
				ImageView icon = new ImageView(context);
				// record.name holds the game's "text" field, as initAppData fills it.
				icon.setImageBitmap(MoreGamesAd.loadPicture(record.name));
				row.addView(icon, new LinearLayout.LayoutParams((int) (48 * scale), (int) (48 * scale)));
				TextView title = new TextView(context);
				title.setText(record.value);
				title.setTextSize(16);
				title.setPadding((int) (8 * scale), 0, 0, 0);
				row.addView(title, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				row.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Starting an activity from a context that is not an Activity needs
						// FLAG_ACTIVITY_NEW_TASK, hence the second branch.
						if (context instanceof Activity) {
							AdConfigUtil.openLink((Activity) context, record.url, 0);
						} else {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(record.url));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
				});
				list.addView(row, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		// The list scrolls, so long lists stay reachable on short screens.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		setContentView(scroll);
	}
}
