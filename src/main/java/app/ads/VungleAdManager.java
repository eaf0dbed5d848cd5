/*
 * Singleton wrapper that starts the Vungle SDK with the configured app id, forwards pause and
 * resume, and plays an ad once one is cached. init stores the Activity and runs loadAd. loadAd
 * skips everything when the id is empty, so initialized stays false and show only logs. SDK events
 * go to a MyVungleListener registered at startup.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.draretro.fun.RewardListener;
import com.draretro.fun.ads.video.MyVungleListener;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleAdManager {

	private static VungleAdManager instance = null;
	public Activity activity = null;
	public RewardListener rewardListener;
	private boolean initialized = false;

	public static VungleAdManager getInstance() {
		if (instance == null) {
			instance = new VungleAdManager();
		}
		return instance;
	}

	public void setRewardListener(RewardListener rewardListener) {
		this.rewardListener = rewardListener;
	}

	public void init(Activity activity) {
		this.activity = activity;
		loadAd();
	}

	public void resume() {
		onResume();
	}

	public void pause() {
		VunglePub.getInstance().onPause();
	}
	
	public void show() {
		boolean ready = isReady();
		// Readiness is logged even when it is false, so a skipped show still leaves a trace.
		AdLog.log("VG: Show Ad!" + ready, "VideoAD");
		if (ready) {
			playVideo();
		}
	}
	
	// 检查视频是否已缓存完毕
	public boolean isReady() {
		return (initialized && isPlayable());
	}
	
	// 用于加载视频广告
	private void loadAd() {
		// With an empty id initialized stays false, so isReady returns false without querying the
		// SDK.
		if (TextUtils.isEmpty(AdConfig.vungleAppId)) {
			return;
		} else {
			AdLog.log("VG: Load Ad!" + AdConfig.vungleAppId, "VideoAD");
		}
		
		// 第一个参数为Context，第二个参数为App ID
		VunglePub.getInstance().init(activity, AdConfig.vungleAppId);
		// 设置监听
		VunglePub.getInstance().setEventListeners(new EventListener[]{new MyVungleListener()});

		initialized = true;
	}

	/**
	 * 恢复视频广告
	 */
	private void onResume() {
		VunglePub.getInstance().onResume();
	}

	private boolean isPlayable() {
		return VunglePub.getInstance().isAdPlayable();
	}
	
	private void playVideo() {
		VunglePub.getInstance().playAd();
	}
	
}
