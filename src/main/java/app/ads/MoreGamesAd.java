package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretro.fun.GameApplication;
import com.draretro.fun.ads.AdSize;
import com.draretro.fun.ads.dialog.listener.OnMoreListener;

public class MoreGamesAd extends Dialog {

	/**
	 * With an appId, shows that picture and opens slotId on a tap; otherwise shows the current
	 * splash.
	 */
	public MoreGamesAd(final Activity activity, final String adType, final OnMoreListener moreListener,
			final AdListener2 listener, String appId, String slotId) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String picture = appId;
		String title = null;
		String link = slotId;
		int type = 0;
		if (appId == null) {
			SelfAdData splash = AdManager.currentSplash;
			if (splash == null) {
				try {
					splash = GameApplication.getInstance().currentSplash();
				} catch (Exception ex) {
				}
			}
			AdManager.currentSplash = null;
			if (splash == null) {
				listener.onFailedToReceiveAd(null, new AdError2("no splash", 0));
				return;
			}
			picture = splash.url;
			title = splash.title;
			link = splash.link;
			type = splash.type;
		}

		float scale = AdSize.getScale();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		View content;
		Bitmap bitmap = loadPicture(picture);
		if (bitmap != null) {
			ImageView image = new ImageView(activity);
			image.setAdjustViewBounds(true);
			image.setImageBitmap(bitmap);
			content = image;
		} else {
			TextView text = new TextView(activity);
			text.setText(title);
			text.setTextSize(20);
			text.setGravity(Gravity.CENTER);
			text.setPadding((int) (20 * scale), (int) (40 * scale), (int) (20 * scale), (int) (40 * scale));
			content = text;
		}
		final String _link = link;
		final int _type = type;
		content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdConfigUtil.report(activity, "op_launch" + adType + "_click");
				AdConfigUtil.openLink(activity, _link, _type);
				dismiss();
			}
		});
		layout.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(activity);
		ExitDialog.addButton(buttons, "More", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreListener.onMoreClick();
			}
		});
		ExitDialog.addButton(buttons, "Close", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(buttons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);

		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onDismissScreen(null);
			}
		});
		listener.onReceiveAd(null);
	}

	/**
	 * The cached picture of a URL: key "img-" + hash of the part after the last '/', or of the
	 * whole URL when there is no '/' past index 0.
	 */
	static Bitmap loadPicture(String url) {
		if (url == null) {
			return null;
		}
		String key = "img-" + url.hashCode();
		int pos = url.lastIndexOf('/');
		if (pos > 0) {
			key = "img-" + url.substring(pos + 1).hashCode();
		}
		return AdConfigUtil.loadBitmap(key);
	}
}
