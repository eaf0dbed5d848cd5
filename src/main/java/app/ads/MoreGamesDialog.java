/*
 * Wraps a MoreGamesAd dialog as an AdRequest2 and also offers a static text dialog for
 * self-promotion data. loadAd builds a new dialog whose callbacks post message codes to a Handler.
 * The Handler then sets adReceived and calls the external AdListener2. display shows the dialog
 * only after a successful receive. It records AdManager.lastShowTime and sets AdConfig.adShowing.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.draretro.fun.ads.dialog.listener.OnMoreListener;

public class MoreGamesDialog implements AdRequest2 {
	private Activity activity;
	private AdListener2 listener = null;
	private Dialog dialog;
	private boolean adReceived = false;
	private String adType = "0";
	private OnMoreListener moreListener;
	private String appId, slotId;

	public MoreGamesDialog(Activity activity, String adType,
			OnMoreListener listener, String appId, String slotId) {
		super();
		this.activity = activity;
		this.adType = adType;
		this.moreListener = listener;
		
		// An empty or null appId drops slotId too, so both are passed on as null.
		if(TextUtils.isEmpty(appId)){
			this.appId = null;
			this.slotId = null;
		}else{
			this.appId = appId;
			this.slotId = slotId;
		}
	}
	
	/**
	 * The button labelled OK is the negative button: it reports a click event and opens the ad
	 * link with its type. The Cancel button only dismisses.
	 */
	public static void showSplash(final Activity activity,SelfAdData ad){
		final String link = ad.link;
		final int type = ad.type;
		Dialog dialog = new AlertDialog.Builder(activity).setTitle(ad.title).setMessage(ad.message).setNegativeButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AdConfigUtil.report(activity, "op_launch0_click");
				AdConfigUtil.openLink(activity, link, type);
			}
		}).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	} 

	@Override
	public void loadAd() {
		AdLog.log("G7 loadAd", "GameAd");
		adReceived = false;
		// Each load replaces the previous dialog; its callbacks go through the handler instead of
		// calling the listener directly.
		dialog = new MoreGamesAd(activity, adType, moreListener, new AdListener2() {

			@Override
			public void onReceiveAd(AdRequest2 ad) {
				handler.sendEmptyMessage(101);
			}

			@Override
			public void onFailedToReceiveAd(AdRequest2 ad, AdError2 error) {
				handler.sendEmptyMessage(102);
			}

			@Override
			public void onDismissScreen(AdRequest2 ad) {
				handler.sendEmptyMessage(103);
				// adShowing is cleared right away in the callback, while the listener is notified
				// later through the handler.
				AdConfig.adShowing = false;
			}
		}, appId, slotId);
	}

	@Override
	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	@Override
	public boolean isLoaded() {
		return adReceived;
	}

	public void display() {
		if (dialog != null && isLoaded()) {
			dialog.show();
			// The show time is recorded only when the dialog is actually shown.
			AdManager.lastShowTime = System.currentTimeMillis();
			AdConfig.adShowing = true;
		}
	}
	
	/**
	 * The handler is created with the object, so messages are handled on the thread that built
	 * this instance, which must have a Looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Without a listener every message is dropped, including 101, so adReceived stays
			// false and display does nothing.
			if(listener == null) return;
			switch(msg.what) {
			case 101:
				adReceived = true;
				listener.onReceiveAd(MoreGamesDialog.this);
				AdLog.log("G7 received", "GameAd");
				break;
			case 102:
				listener.onFailedToReceiveAd(MoreGamesDialog.this, null);
				AdLog.log("G7 receive failed", "GameAd");
				break;
			case 103:
				listener.onDismissScreen(MoreGamesDialog.this);
				AdLog.log("G7 close", "GameAd");
				break;
			}
		};
	};

}
