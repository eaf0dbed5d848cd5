package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretro.fun.GameApplication;
import com.draretro.fun.ads.AdSize;

import java.util.ArrayList;
import java.util.List;

/**
 * A more-games item shown as a banner: a random record's cached icon and title; a click opens its
 * link.
 */
public class SelfBanner extends RelativeLayout implements AdRequest2 {

	private Activity activity = null;
	private AdListener2 listener = null;
	private boolean loaded = false;

	public SelfBanner(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void loadAd() {
		AdLog.log("SELF: Load Ad", "BannerAD");
		// Cleared first, so a failed load never leaves the earlier ad reported as loaded.
		loaded = false;
		removeAllViews();

		// All categories are merged, so every record has the same chance whatever category holds
		// it.
		List<DataRecord> records = new ArrayList<DataRecord>();
		for (List<DataRecord> gameRecords : GameApplication.getInstance().getAppData().values()) {
			if (gameRecords != null) {
				records.addAll(gameRecords);
			}
		}
		// With no records the listener hears of a failure with a null reason, and the banner stays
		// empty.
		if (records.size() == 0) {
			AdLog.log("SELF: Load Failed!", "BannerAD");
			if (listener != null) {
				listener.onFailedToReceiveAd(this, null);
			}
			return;
		}
		final DataRecord record = records.get(RandomUtil.nextInt(records.size()));

		Bitmap iconBitmap = MoreGamesAd.loadPicture(record.name);

		float scale = AdSize.getScale();
		// The banner is 50 units tall and at least 320 wide, for example 100 x 640 pixels at scale
		// 2.
		int height = (int) (50 * scale);
		setBackgroundColor(Color.BLACK);
		setMinimumWidth((int) (320 * scale));
		setMinimumHeight(height);

		ImageView icon = new ImageView(activity);
		icon.setImageBitmap(iconBitmap);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(height, height);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(icon, iconParams);

		TextView title = new TextView(activity);
		title.setText(record.value);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The title starts 8 units past the square icon, whose side equals the banner height.
		titleParams.leftMargin = height + (int) (8 * scale);
		addView(title, titleParams);

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdConfig.adClicked = true;
				AdConfigUtil.openLink(activity, record.url, 0);
			}
		});

		// loaded turns true only once the views and the click handler are in place, and then the
		// listener is told.
		loaded = true;
		AdLog.log("SELF: Load Success!", "BannerAD");
		if (listener != null) {
			listener.onReceiveAd(this);
		}
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	/**
	 * The activity argument is not used. The banner reports not loaded until the next loadAd.
	 */
	public void destroy(Activity activity) {
		removeAllViews();
		loaded = false;
	}
}
