package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretro.fun.ads.AdSize;
import com.facebook.ads.NativeAd;

/**
 * A dialog built from a Facebook native ad's parts. Every way it closes releases the ad and clears
 * AdConfig.adShowing.
 */
public class NativeAdDialog extends Dialog {

	public NativeAdDialog(Activity activity, final NativeAd nativeAd) {
		super(activity);
		// Window features must be requested before any content is set, so this has to come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sizes below are in 320-wide units times this scale. On a 640-pixel short side the scale
		// is 2, so the 280 x 146 cover becomes 560 x 292 pixels.
		float scale = AdSize.getScale();
		NativeAdManager images = NativeAdManager.getInstance();

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout top = new LinearLayout(activity);
		top.setGravity(Gravity.CENTER_VERTICAL);
		ImageView adChoices = new ImageView(activity);
		images.loadImageInto(activity, adChoices, nativeAd.getAdChoicesIcon().getUrl());
		top.addView(adChoices, new LinearLayout.LayoutParams((int) (20 * scale), (int) (20 * scale)));
		View space = new View(activity);
		// Zero width with weight 1 takes all the free width, which pushes the close button to the
		// right edge.
		top.addView(space, new LinearLayout.LayoutParams(0, 0, 1));
		Button close = new Button(activity);
		close.setText("X");
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		top.addView(close, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(top, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The ad's own views; the close button stays outside them.
		LinearLayout adView = new LinearLayout(activity);
		adView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout header = new LinearLayout(activity);
		header.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(activity);
		images.loadImageInto(activity, icon, nativeAd.getAdIcon().getUrl());
		header.addView(icon, new LinearLayout.LayoutParams((int) (50 * scale), (int) (50 * scale)));
		TextView title = new TextView(activity);
		title.setText(nativeAd.getAdTitle());
		title.setTextSize(18);
		title.setPadding((int) (8 * scale), 0, 0, 0);
		header.addView(title, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		adView.addView(header, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView cover = new ImageView(activity);
		images.loadImageInto(activity, cover, nativeAd.getAdCoverImage().getUrl());
		adView.addView(cover, new LinearLayout.LayoutParams((int) (280 * scale), (int) (146 * scale)));
		TextView body = new TextView(activity);
		body.setText(nativeAd.getAdBody());
		adView.addView(body, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button action = new Button(activity);
		action.setText(nativeAd.getAdCallToAction());
		// Not clickable itself, so a tap on it reaches the registered view.
		action.setClickable(false);
		adView.addView(action, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(adView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);

		// This registration must be undone with unregisterView. The dismiss listener does that for
		// back, cancel and the close button alike.
		nativeAd.registerViewForInteraction(adView);
		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				nativeAd.unregisterView();
				AdConfig.adShowing = false;
			}
		});
	}
}
