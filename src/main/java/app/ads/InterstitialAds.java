package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;

/**
 * Game-facing calls for game ads and the banner's place. A show waits AdConfig.adDelay ms on the
 * main looper; pause drops a waiting show and resume posts it again.
 */
public class InterstitialAds {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Runnable pendingShow = null;
	private static Runnable pausedShow = null;

	public static boolean isReady() {
		return AdManager.prepareGameAd();
	}

	public static void show(final Activity activity) {
		cancel();
		pendingShow = new Runnable() {
			@Override
			public void run() {
				pendingShow = null;
				AdManager.loadGameAd(activity, -1);
			}
		};
		handler.postDelayed(pendingShow, AdConfig.adDelay);
	}

	public static void pause() {
		if (pendingShow != null) {
			handler.removeCallbacks(pendingShow);
			pausedShow = pendingShow;
			pendingShow = null;
		}
	}

	public static void resume() {
		if (pausedShow != null) {
			pendingShow = pausedShow;
			pausedShow = null;
			handler.postDelayed(pendingShow, AdConfig.adDelay);
		}
	}

	public static void destroy(Activity activity) {
		cancel();
	}

	private static void cancel() {
		if (pendingShow != null) {
			handler.removeCallbacks(pendingShow);
		}
		pendingShow = null;
		pausedShow = null;
	}

	/**
	 * Gravity constants become RelativeLayout rules; the offsets are the margins.
	 */
	public static void layoutBanner(int gravity, int offsetLeft, int offsetRight, int offsetBottom) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (vertical == Gravity.BOTTOM) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else if (vertical == Gravity.TOP) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		if (horizontal == Gravity.LEFT) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (horizontal == Gravity.RIGHT) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (horizontal == Gravity.CENTER_HORIZONTAL) {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		layoutParams.leftMargin = offsetLeft;
		layoutParams.rightMargin = offsetRight;
		layoutParams.bottomMargin = offsetBottom;
		AdManager.updateBannerLayout(layoutParams);
	}

	public static void hide() {
		AdManager.hideBannerContainer();
	}
}
