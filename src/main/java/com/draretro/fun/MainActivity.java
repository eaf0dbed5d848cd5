package com.draretro.fun;

import android.app.Activity;
import android.os.Bundle;

import com.draretro.fun.ads.AdBannerType;
import com.draretro.fun.ads.dialog.listener.OnExitListener;

import app.ads.AdManager;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.init(this);
		AdManager.setupBanner(this, AdBannerType.CENTER_BOTTOM);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdManager.onResume(this, 0);
	}

	@Override
	protected void onPause() {
		// AdManager runs before super on pause and destroy, and after super on create and resume,
		// so ads only work with a live activity.
		AdManager.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdManager.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not finish the activity directly. Only the exit dialog's exit event does.
		AdManager.showExitDialog(this, new OnExitListener() {

			@Override
			public void onExitEvent() {
				finish();
			}
		});
	}
}
