package app.ads;

import android.app.Application;

public class AppInitializer {
	private static AppInitializer instance = null;
	private boolean initialized = false;

	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public synchronized void init(Application app) {
		if (initialized) {
			return;
		}
		initialized = true;
		ConsentManager.initAdSdk(app);
	}
}
