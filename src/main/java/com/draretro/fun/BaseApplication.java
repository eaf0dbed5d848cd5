/*
 * Loads ad and promotion data when the process starts and keeps it ready for the rest of the app.
 * It keeps two pairs of index-aligned synchronized lists, one pair for splash entries and one for
 * push entries. It copies remotely fetched parameters from AdConfigUtil into static AdConfig
 * fields, then compares the stored content version with the server's to choose between loading
 * unpacked local files and downloading a new archive. Downloads and parsing run on a five-thread
 * pool through submit. Splash and push entries are later chosen by weighted random pick, after
 * entries whose packages are installed or whose locale lists exclude the device are dropped.
 */
package com.draretro.fun;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.ads.AdConfig;
import app.ads.AdConfigUtil;
import app.ads.AdKey;
import app.ads.AdLog;
import app.ads.AdManager;
import app.ads.AppConfiguration;
import app.ads.AppInitializer;
import app.ads.AppItem;
import app.ads.AppListParser;
import app.ads.AppSetup;
import app.ads.ContentInfo;
import app.ads.ContentParser;
import app.ads.DeviceUtil;
import app.ads.Downloader;
import app.ads.PushParser;
import app.ads.RegionChecker;
import app.ads.SelfAdData;
import app.ads.SplashParser;

public class BaseApplication extends Application {

	/**
	 * Holds the stored content version and the comma-separated names of unpacked archive files;
	 * created in onCreate before initItems, which reads it.
	 */
	protected AppConfiguration configuration;

	/**
	 * Set in init as the first step of onCreate, so getInstance returns null only before the
	 * application object is created.
	 */
	private static BaseApplication app;
	/**
	 * Index-aligned with splash: entry i of each list describes the same promotion, so every
	 * removal or sort must touch both lists the same way.
	 */
	protected List<AppItem> splashItems;
	protected List<SelfAdData> splash;

	/**
	 * Index-aligned with push in the same way; entries are hidden through their hidden flag, not
	 * removed, when a notification is chosen.
	 */
	protected List<AppItem> pushItems;
	protected List<AdKey> push;

	protected List<ContentInfo> gameItems;

	/**
	 * Five worker threads, so parsing and download tasks can run at the same time; this is why the
	 * lists are synchronized and iterated inside synchronized blocks.
	 */
	private ExecutorService executors = Executors.newFixedThreadPool(5);

	@Override
	public void onCreate() {
		// init must run first: it sets the static instance and creates the lists that later steps
		// and background tasks fill.
		super.onCreate();
		AdLog.log("start init ... ", "base");
		init();

		if (AppSetup.isFirstRun(this)) {
			AppSetup.setup(this);
		}

		// Created before initItems, which reads the stored version from it.
		configuration = new AppConfiguration(getApplicationContext());
		Map<String, String> debugParams = AdConfigUtil.getParams(this, "debug");
		if (debugParams != null && "ON".equals(debugParams.get("debug"))) {
			AdLog.enableDebug();
		}

		initItems();

		// Runs when online parameters arrive. It stores the raw JSON, records the fetch time,
		// re-applies every parameter group, and starts an archive download when the server version
		// differs from the stored one.
		UMGameAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

			@Override
			public void onDataReceived(JSONObject data) {
				AdConfig.configData = String.valueOf(data);
				AdConfig.configReady = true;
				getConfiguration().setLastFetchTime(System.currentTimeMillis());
				initUmeng(GameApplication.getInstance());
				// ad可能更新，包括压缩包
				String local = BaseApplication.this.getConfiguration().getVersion();
				boolean isUpdate = true;
				String newVersion = getNewZipVersion();
				// A server version equal to the stored one, or no version at all, means no
				// download. Setting delete here is what allows deleteZip to remove the old
				// unpacked files once the new archive arrives.
				if (newVersion != null && !newVersion.equals(local)) {
					isUpdate = true;
					delete = true;
				} else {
					isUpdate = false;
				}
				if (isUpdate) {
					autoDownZip();
				}

				// Signals the ad manager's handler only when the notify flag was already raised.
				if (AdConfig.notifyReady) {
					AdManager.eventHandler.sendEmptyMessage(121);
				}
			}
		});

	}

	/**
	 * Stays false until the online listener sees a version change, so deleteZip does nothing for
	 * downloads started from initLocalFiles.
	 */
	private boolean delete = false;

	public static BaseApplication getInstance() {
		return app;
	}

	/**
	 * Resets shared state for a fresh process: new empty synchronized lists and all three ready
	 * flags cleared, so readers wait until parsing finishes.
	 */
	private void init() {
		app = this;

		splashItems = Collections.synchronizedList(new ArrayList<AppItem>());
		splash = Collections.synchronizedList(new ArrayList<SelfAdData>());

		pushItems = Collections.synchronizedList(new ArrayList<AppItem>());
		push = Collections.synchronizedList(new ArrayList<AdKey>());
		gameItems = Collections.synchronizedList(new ArrayList<ContentInfo>());

		AdConfig.splashReady = false;
		AdConfig.pushReady = false;
		AdConfig.gameReady = false;

		AdLog.log("init end!", "base");

		// Runs the initializer only in the main process and only on API levels above 14.
		if (DeviceUtil.isMainProcess() && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			AppInitializer.getInstance().init(this);
		}
	}

	/**
	 * Decides between loading local content and waiting for a download. With the first-run version
	 * "0.0", or when the server version differs, nothing is loaded here; the online-config
	 * listener's version check starts the download. When versions match, or the server gives none,
	 * unpacked files and stored parameters are used.
	 */
	private void initItems() {
		AdLog.log("start initItems ... ", "base");
		String local = getConfiguration().getVersion();
		boolean isUpdate = true;
		if ("0.0".equals(local)) {
			// 首次启动
			isUpdate = true;
		} else {
			String newVersion = getNewZipVersion();
			if (newVersion == null) {
				isUpdate = false;
			} else if (local.equals(newVersion)) {
				isUpdate = false;
			} else {
				isUpdate = true;
			}
		}
		AdLog.log("is update?=" + isUpdate, "base");
		if (!isUpdate) {
			AdLog.log("start init from local ... ", "base");
			if (getApplicationContext() instanceof GameApplication) {
				((GameApplication) getApplicationContext()).initLocalFiles();
			}
			// umeng参数 如果config无变更 那就使用local
			AdLog.log("start init umeng from local ... ", "base");
			// Applies the previously stored parameters right away, so ad settings exist before
			// fresh online values arrive.
			initUmeng(this);
		}
	}

	/**
	 * Checks that every archive file recorded at the last unpack still exists. A null list counts
	 * as complete and goes straight to parsing.
	 */
	public void initLocalFiles() {
		String files = getConfiguration().getZipFileNames();
		boolean needDown = false;
		if (files != null) {
			String[] names = files.split(",");
			for (String name : names) {
				try {
					File file = new File(getFilesDir(), name);
					if (!file.exists()) {
						needDown = true;
					}
				} catch (Exception e) {
				}
			}
		}
		// One missing file makes the whole set untrustworthy, so every listed file is deleted and
		// the archive is downloaded again. Otherwise config.json is parsed from the existing
		// files.
		if (needDown) {
			// 将旧版压缩包文件删除。
			if (files != null) {
				String[] names = files.split(",");
				for (String name : names) {
					try {
						File file = new File(getFilesDir(), name);
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
					}
				}
			}
			autoDownZip();
		} else {
			parseZipDir("config.json", false);
		}
	}

	/**
	 * Copies parameter groups into static AdConfig fields. A missing, empty or unparsable value
	 * leaves the field's earlier value in place. Synchronized because both onCreate and the online
	 * listener call it.
	 */
	public synchronized void initUmeng(Application app) {
		Map<String, String> nativeCtrl = AdConfigUtil.getParams(app, "native_ctrl");
		if (nativeCtrl != null && nativeCtrl.size() > 0 && (nativeCtrl.get("facebookSize") != null)) {
			String value = nativeCtrl.get("facebookSize");
			try {
				AdConfig.facebookSize = Integer.parseInt(value);
			} catch (Exception e) {
			}
		}

		// The tag list is trimmed as a whole and then split on commas; sortSplash later matches
		// the tags after trimming each one.
		Map<String, String> adCtrl = AdConfigUtil.getParams(app, "ad_ctrl");
		if (adCtrl != null && adCtrl.size() > 0) {
			if (adCtrl.get("tag") != null) {
				String tag = adCtrl.get("tag");
				tag = tag.trim();
				AdConfig.tags = TextUtils.split(tag, ",");
			}
			if (adCtrl.get("ad_delay") != null) {
				String value = adCtrl.get("ad_delay");
				try {
					// The value is given in seconds and stored in milliseconds: "5" becomes 5000.
					AdConfig.adDelay = Integer.parseInt(value) * 1000;
				} catch (Exception e) {
				}
			}
			if (adCtrl.get("stickeez") != null) {
				String value = adCtrl.get("stickeez");
				try {
					AdConfig.mobileCoreEnabled = "on".equalsIgnoreCase(value);
				} catch (Exception e) {
				}
			}
		}

		// The cn_ad_ids group is applied before ad_ids, so for any key present and non-empty in
		// both groups, the ad_ids value wins.
		Map<String, String> cnAdIds = AdConfigUtil.getParams(app, "cn_ad_ids");
		if (cnAdIds != null && cnAdIds.size() > 0) {
			if (!TextUtils.isEmpty(cnAdIds.get("admob"))) {
				AdConfig.defaultBannerAdUnitId = cnAdIds.get("admob");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("admob_full"))) {
				AdConfig.defaultAdUnitId = cnAdIds.get("admob_full");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("admob_n"))) {
				AdConfig.admobNativeId = cnAdIds.get("admob_n");
			}

			if (!TextUtils.isEmpty(cnAdIds.get("fb"))) {
				AdConfig.fbId = cnAdIds.get("fb");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("fb_f"))) {
				AdConfig.fbFullId = cnAdIds.get("fb_f");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("fb_n"))) {
				AdConfig.nativeAdPlacementId = cnAdIds.get("fb_n");
			}

			if (!TextUtils.isEmpty(cnAdIds.get("chartboost"))) {
				AdConfig.chartboostIds = cnAdIds.get("chartboost").split(",");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("mq_appid"))) {
				AdConfig.mqAppId = cnAdIds.get("mq_appid");
			}

			if (!TextUtils.isEmpty(cnAdIds.get("mq"))) {
				AdConfig.mqBannerSlotId = cnAdIds.get("mq");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("mq_full"))) {
				AdConfig.mqInterstitialSlotId = cnAdIds.get("mq_full");
			}

			if (!TextUtils.isEmpty(cnAdIds.get("vungle"))) {
				AdConfig.vungleAppId = cnAdIds.get("vungle");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("unity"))) {
				AdConfig.unityGameId = cnAdIds.get("unity");
			}

			if (!TextUtils.isEmpty(cnAdIds.get("adcolony"))) {
				AdConfig.adColonyAppId = cnAdIds.get("adcolony");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("adcolony_z"))) {
				AdConfig.adColonyZoneId = cnAdIds.get("adcolony_z");
			}

			if (!TextUtils.isEmpty(cnAdIds.get("inmobis"))) {
				AdConfig.inmobiIds = cnAdIds.get("inmobis").split(",");
			}
			if (!TextUtils.isEmpty(cnAdIds.get("baidus"))) {
				AdConfig.baiduIds = cnAdIds.get("baidus").split(",");
			}
		}

		Map<String, String> adIds = AdConfigUtil.getParams(app, "ad_ids");
		if (adIds != null && adIds.size() > 0) {
			if (!TextUtils.isEmpty(adIds.get("admob"))) {
				AdConfig.defaultBannerAdUnitId = adIds.get("admob");
			}
			if (!TextUtils.isEmpty(adIds.get("admob_full"))) {
				AdConfig.defaultAdUnitId = adIds.get("admob_full");
			}
			if (!TextUtils.isEmpty(adIds.get("admob_n"))) {
				AdConfig.admobNativeId = adIds.get("admob_n");
			}

			if (!TextUtils.isEmpty(adIds.get("fb"))) {
				AdConfig.fbId = adIds.get("fb");
			}
			if (!TextUtils.isEmpty(adIds.get("fb_f"))) {
				AdConfig.fbFullId = adIds.get("fb_f");
			}
			if (!TextUtils.isEmpty(adIds.get("fb_n"))) {
				AdConfig.nativeAdPlacementId = adIds.get("fb_n");
			}

			if (!TextUtils.isEmpty(adIds.get("chartboost"))) {
				AdConfig.chartboostIds = adIds.get("chartboost").split(",");
			}
			if (!TextUtils.isEmpty(adIds.get("mq_appid"))) {
				AdConfig.mqAppId = adIds.get("mq_appid");
			}
			if (!TextUtils.isEmpty(adIds.get("mq"))) {
				AdConfig.mqBannerSlotId = adIds.get("mq");
			}
			if (!TextUtils.isEmpty(adIds.get("mq_full"))) {
				AdConfig.mqInterstitialSlotId = adIds.get("mq_full");
			}

			if (!TextUtils.isEmpty(adIds.get("vungle"))) {
				AdConfig.vungleAppId = adIds.get("vungle");
			}
			if (!TextUtils.isEmpty(adIds.get("unity"))) {
				AdConfig.unityGameId = adIds.get("unity");
			}

			if (!TextUtils.isEmpty(adIds.get("adcolony"))) {
				AdConfig.adColonyAppId = adIds.get("adcolony");
			}
			if (!TextUtils.isEmpty(adIds.get("adcolony_z"))) {
				AdConfig.adColonyZoneId = adIds.get("adcolony_z");
			}

			if (!TextUtils.isEmpty(adIds.get("inmobis"))) {
				AdConfig.inmobiIds = adIds.get("inmobis").split(",");
			}
			if (!TextUtils.isEmpty(adIds.get("baidus"))) {
				AdConfig.baiduIds = adIds.get("baidus").split(",");
			}
		}

		Map<String, String> opCtrl = AdConfigUtil.getParams(app, "op_ctrl");
		if (opCtrl != null && opCtrl.size() > 0) {
			if (!TextUtils.isEmpty(opCtrl.get("mybanner"))) {
				AdConfig.myBanner = opCtrl.get("mybanner");
			}
			if (!TextUtils.isEmpty(opCtrl.get("exit"))) {
				AdConfig.exitAd = opCtrl.get("exit");
			}
		}

		Map<String, String> cnBCtrl = AdConfigUtil.getParams(app, "cn_b_ctrl");
		if (cnBCtrl != null && cnBCtrl.size() > 0) {
			if (!TextUtils.isEmpty(cnBCtrl.get("set"))) {
				AdConfig.bannerSet = cnBCtrl.get("set");
			}
		}

		Map<String, String> cnNgsCtrl = AdConfigUtil.getParams(app, "cn_ngs_ctrl");
		if (cnNgsCtrl != null && cnNgsCtrl.size() > 0) {
			if (!TextUtils.isEmpty(cnNgsCtrl.get("set"))) {
				AdConfig.gameAdSet = cnNgsCtrl.get("set");
			}
		}
		
		// Comma-separated ids become arrays. The rotation index starts at 0 only if it is still
		// -1, so an index already set survives a re-apply.
		Map<String, String> bannerIds = AdConfigUtil.getParams(app, "banner_ids");
		if (bannerIds != null && bannerIds.size() > 0) {
			if (!TextUtils.isEmpty(bannerIds.get("admob"))) {
				AdConfig.bannerAdUnitIds = bannerIds.get("admob").split(",");
				if (AdConfig.bannerIndex == -1) {
					AdConfig.bannerIndex = 0;
				}
			}
			if (!TextUtils.isEmpty(bannerIds.get("fb"))) {
				AdConfig.bannerFbIds = bannerIds.get("fb").split(",");
			}
		}
		
		Map<String, String> ngsIds = AdConfigUtil.getParams(app, "ngs_ids");
		if(ngsIds != null && ngsIds.size() > 0){
			if (!TextUtils.isEmpty(ngsIds.get("admob"))) {
				AdConfig.adUnitIds = ngsIds.get("admob").split(",");
				if (AdConfig.sourceIndex == -1) {
					AdConfig.sourceIndex = 0;
				}
			}
			if (!TextUtils.isEmpty(ngsIds.get("fb"))) {
				AdConfig.gameFbIds = ngsIds.get("fb").split(",");
			}
		}
		
		// Matching is a case-insensitive substring test of the device language against the
		// configured string. For example, language "es" matches "en,es". Nothing here ever clears
		// launchBlocked; it is only set.
		Map<String, String> familyCtrl = AdConfigUtil.getParams(app, "family_ctrl");
		if (familyCtrl != null && familyCtrl.size() > 0) {
			String language = getInstance().getResources().getConfiguration().locale.getLanguage();
			String launchCountry = familyCtrl.get("launch_country");
			if(TextUtils.isEmpty(launchCountry)){
				AdConfig.launchBlocked = true;
			} else {
				if(launchCountry.toLowerCase().contains(language.toLowerCase())){
					// do nothing
				}else{
					AdConfig.launchBlocked = true;
				}
			}
			
			
			String exe = familyCtrl.get("exe");
		    // With exe "1" the flag is enabled when no country list is given or the language
		    // matches. If the language does not match, the flag keeps its previous value.
		    if("1".equals(exe)){
		    	String country = familyCtrl.get("country");
		    	if(TextUtils.isEmpty(country)){
		    		AdConfig.exeEnabled = true;
		    	}else{
		    		if(country.toLowerCase().contains(language.toLowerCase())){
		    			AdConfig.exeEnabled = true;
		    		}
		    	}
		    }else{
		    	AdConfig.exeEnabled = false;
		    }
		    
		}else{
			AdConfig.exeEnabled = false;
			AdConfig.launchBlocked = true;
		}

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			// After shutdown, queued tasks still run but a later submit is rejected with an
			// exception.
			executors.shutdown();
		} catch (Exception e) {
		}
	}

	public void submit(Runnable task) {
		executors.execute(task);
	}

	/**
	 * Caches an image under BITMAPCACHE, named by the hash of the URL's last path segment, or of
	 * the whole URL when there is no slash after position 0. For example, ".../a.png" is stored as
	 * "img-" plus the hash of "a.png". An existing file counts as already cached.
	 */
	public void downloadResources(String url) {
		if (url == null || url.trim().length() == 0) {
			return;
		}
		String path = GameApplication.BITMAPCACHE + File.separator + "img-" + url.hashCode();

		int index = url.lastIndexOf('/');
		if (index > 0) {
			String name = url.substring(index + 1);
			path = GameApplication.BITMAPCACHE + File.separator + "img-" + name.hashCode();
		}

		File file = new File(path);
		if (file.exists()) {
			return;
		}

		final String _url = url;
		final String filePath = path;

		Runnable task = new Runnable() {
			public void run() {
				try {
					String savePath = filePath;
					boolean result = Downloader.getInstance().download(_url, savePath);
					if (!result) {
						savePath = null;
					}
					if ((TextUtils.isEmpty(savePath))) {
						return;
					}
					File file = new File(savePath);
					// A zero-length result is deleted so the exists check above does not treat it
					// as cached on the next call.
					if (file.length() != 0) { // 成功下载并且文件有效
						file.renameTo(new File(filePath));
					} else if (file.exists()) { // 下载失败 就删除文件
						file.delete();
					}
				} catch (Exception e) {
				}
			}
		};
		submit(task);
	}

	/**
	 * Server settings come from en_server unless the region check reports China and cn_server has
	 * use_gp exactly "true", "on" or "1"; then cn_server is used. No settings means no download.
	 */
	public void autoDownZip() {
		Map<String, String> config = AdConfigUtil.getParams(this, "en_server");
		RegionChecker checker = RegionChecker.getInstance();
		if (checker.isChina()) {
			Map<String, String> cn = AdConfigUtil.getParams(this, "cn_server");
			String use_gp = cn == null ? null : cn.get("use_gp");
			boolean useGp = false;
			if (use_gp != null && ("true".equals(use_gp) || "on".equals(use_gp) || "1".equals(use_gp))) {
				useGp = true;
			}

			if (useGp) {
				// 使用国内服务
				config = cn;
			}
		}
		if (config == null) {
			return;
		}

		final String zipUrl = config.get("zip");
		final String version = config.get("version");

		Runnable task = new Runnable() {
			public void run() {
				try {
					String zipFileName = "zipdata.zip";
					// After a successful download the archive is read from the private file
					// zipdata.zip.
					boolean result = Downloader.getInstance().download(zipUrl, null);
					if (!result) {
						zipFileName = null;
					}
					if ((TextUtils.isEmpty(zipFileName))) {
						return;
					}

					File file = getFileStreamPath(zipFileName);

					// Old unpacked files are removed only when the new archive is non-empty, and
					// only if deleteZip's flag allows it.
					if (file.length() > 0) {
						// 将旧版压缩包文件删除。
						deleteZip();
					}

					// The names of the unpacked files and the new version are stored only after
					// unzipping. An exception earlier keeps the old version, so the next start
					// compares versions again.
					String zipNames = AdConfigUtil.unzip(file, getFilesDir());
					file.delete();
					getConfiguration().setZipFileNames(zipNames);
					getConfiguration().setVersion(version);

					File configFile = new File(getFilesDir(), "config.json");
					if (configFile.exists()) {
						parseZipDir("config.json", true);
					}

				} catch (Exception e) {
				}
			}
		};
		submit(task);
	}

	/**
	 * Deletes the files listed at the last unpack, but only after the online listener has seen a
	 * version change.
	 */
	public void deleteZip() {
		if (delete) {
			String files = getConfiguration().getZipFileNames();
			if (files != null) {
				String[] names = files.split(",");
				for (String name : names) {
					try {
						File file = new File(getFilesDir(), name);
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Parsing runs in two chained pool tasks. The outer one reads the file, parses the app list
	 * and the launch page setting. The inner one rebuilds the splash, more-apps and push lists
	 * from the per-entry files named by each item's label.
	 */
	public void parseZipDir(final String fileName, final boolean download) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				String json = getJsonString(fileName);
				final AppListParser listParser = new AppListParser(json);
				listParser.parse();

				Map<String, String> map = AdConfigUtil.getParams(BaseApplication.this, "op_ctrl");
				if (map != null && map.size() > 0) {
					if (map.get("launch") != null) {
						AdConfig.launchPage = map.get("launch");
					}
				}

				Runnable task = new Runnable() {
					@Override
					public void run() {
						// Splash
						{
							// Clear and refill keep splashItems and splash the same length; every
							// failed entry is removed from splashItems before splash receives
							// anything.
							splashItems.clear();
							splashItems.addAll(listParser.splashItems());
							splash.clear();
							int size = splashItems.size();
							for (int i = 0; i < size; i++) {
								try {
									AppItem item = splashItems.get(i);
									String data = getJsonString(item.label);
									SplashParser parser = new SplashParser(data);
									parser.parse();
									SelfAdData ad = parser.getSelfAdData();
									if (ad != null) {
										// The item's title becomes the package name, which the
										// install and notification filters later look up.
										item.title = ad.packageName;
									}
									if (ad != null) {
										item.tags = ad.tags;
									}
									// The item's summary and iconUrl are copied into the ad data;
									// the locale filters read these same fields as locale lists.
									ad.summary = item.summary;
									ad.iconUrl = item.iconUrl;

									if (!TextUtils.isEmpty(ad.url) && ad.url.startsWith("http://")) {
										downloadResources(ad.url);
									}
									splash.add(ad);
								} catch (Exception e) {
									splashItems.remove(i--);
									size--;
								}
							}
							// Order matters: the lists are sorted by tag score first, then entries
							// with installed packages and locale mismatches are removed, and only
							// then is the ready flag raised.
							sortSplash(); // 根据tags进行排序
							filterInstallPackages(0);
							filterCountriesSplash();

							AdConfig.splashReady = true;
						}

						// The local file name is the last path segment of the URL; "apps.more" is
						// used only if the URL has no slash at all.
						if (!TextUtils.isEmpty(AdConfig.appsMoreUrl)) {
							String localFileName = "apps.more";
							int index = AdConfig.appsMoreUrl.lastIndexOf("/");
							if (index >= 0) {
								localFileName = AdConfig.appsMoreUrl.substring(index + 1);
							}
							String data = getJsonString(localFileName);

							ContentParser parser = new ContentParser(data);
							parser.parse();
							gameItems.clear();
							gameItems.addAll(parser.getItems());
							int size = gameItems.size();
							for (int i = 0; i < size; i++) {
								ContentInfo content = gameItems.get(i);
								if (!TextUtils.isEmpty(content.text) && content.text.startsWith("http://")) {
									downloadResources(content.text);
								}
							}
							// The raw file text is passed on so the subclass can build its own app
							// data from it.
							if (BaseApplication.this.getApplicationContext() instanceof GameApplication) {
								((GameApplication) BaseApplication.this.getApplicationContext()).initAppData(data);
							}

						}
						

						{
							// Push entries are built the same way but not filtered here;
							// installed-package and locale filtering happen each time
							// currentNotification runs.
							pushItems.clear();
							pushItems.addAll(listParser.pushItems());
							push.clear();
							int size = pushItems.size();
							for (int i = 0; i < size; i++) {
								try {
									AppItem item = pushItems.get(i);
									String data = getJsonString(item.label);
									PushParser parser = new PushParser(data);
									parser.load();
									AdKey ad = parser.getAdKey();
									if (ad != null) {
										item.title = ad.packageName;
									}
									if (ad != null) {
										item.tags = ad.tags;
									}
									ad.summary = item.summary;
									ad.iconUrl = item.iconUrl;

									if (!TextUtils.isEmpty(ad.url) && ad.url.startsWith("http://")) {
										downloadResources(ad.url);
									}
									if (!TextUtils.isEmpty(ad.image) && ad.image.startsWith("http://")) {
										downloadResources(ad.image);
									}

									push.add(ad);
								} catch (Exception e) {
									pushItems.remove(i--);
									size--;
								}
							}

						}
					}
				};
				submit(task);

			}
		};

		submit(task);
	}

	/**
	 * Uses the same server choice as autoDownZip, so the version compared is the one that would be
	 * downloaded. Returns null when no server settings exist.
	 */
	private String getNewZipVersion() {
		String version = null;
		Map<String, String> config = AdConfigUtil.getParams(this, "en_server");
		if (RegionChecker.getInstance().isChina()) {
			Map<String, String> cn = AdConfigUtil.getParams(this, "cn_server");
			String use_gp = cn == null ? null : cn.get("use_gp");
			boolean useGp = false;
			if (use_gp != null && ("true".equals(use_gp) || "on".equals(use_gp) || "1".equals(use_gp))) {
				useGp = true;
			}
			if (useGp) {
				// 使用国内服务
				config = cn;
			}
		}
		if (config != null) {
			version = config.get("version");
		}

		return version;
	}

	/**
	 * Type 0 filters the splash pair and type 1 the push pair. getPackageInfo throws when a
	 * package is not installed, so reaching it.remove() means the package is present.
	 */
	private void filterInstallPackages(int type) {
		if (type == 0) {
			// splash
			{
				synchronized (splashItems) {
					Iterator<AppItem> it = splashItems.iterator();
					while (it.hasNext()) {
						AppItem item = it.next();
						try {
							// Removal by title here and by packageName below removes matching
							// positions from both lists, because parsing set each title from the
							// ad's packageName.
							PackageManager pm = getPackageManager();
							pm.getPackageInfo(item.title, 0);
							it.remove();
						} catch (Exception e) {
						}
					}
				}

				{
					synchronized (splash) {
						Iterator<SelfAdData> it = splash.iterator();
						while (it.hasNext()) {
							SelfAdData data = it.next();
							try {
								PackageManager pm = getPackageManager();
								pm.getPackageInfo(data.packageName, 0);
								it.remove();
							} catch (Exception e) {
							}
						}
					}
				}

				{

					// Locks are taken in a fixed order, splashItems then splash. The iterators
					// walk the pair in step, and an entry is removed from both when any listed
					// package is installed: getInstallerPackageName throws for an unknown package.
					synchronized (splashItems) {
						synchronized (splash) {
							Iterator<SelfAdData> dataIt = splash.iterator();
							Iterator<AppItem> itemIt = splashItems.iterator();
							while (dataIt.hasNext() && itemIt.hasNext()) {
								SelfAdData data = dataIt.next();
								itemIt.next();
								if (data.packages != null) {
									for (int i = 0; i < data.packages.length; i++) {
										String installPackage = data.packages[i];
										if (TextUtils.isEmpty(installPackage)) {
											continue;
										}
										try {
											getPackageManager().getInstallerPackageName(installPackage);
											dataIt.remove();
											itemIt.remove();
											break;
										} catch (Exception e) {
										}
									}
								}
							}

						}
					}

				}

			}
		} else if (type == 1) {

			{
				// Removes push entries whose package is installed, matched by title in pushItems
				// and by packageName in push.
				synchronized (pushItems) {
					Iterator<AppItem> it = pushItems.iterator();
					while (it.hasNext()) {
						AppItem item = it.next();
						try {
							PackageManager pm = getPackageManager();
							pm.getPackageInfo(item.title, 0);
							it.remove();
						} catch (Exception e) {
						}
					}
				}
			}
			{
				synchronized (push) {
					Iterator<AdKey> it = push.iterator();
					while (it.hasNext()) {
						AdKey key = it.next();
						try {
							PackageManager pm = getPackageManager();
							pm.getPackageInfo(key.packageName, 0);
							it.remove();
						} catch (Exception e) {
						}
					}
				}
			}

			{
				for (int i = 0; i < pushItems.size(); i++) {
					AppItem item = pushItems.get(i);
					if (item == null) {
						continue;
					}

				}

				for (int i = 0; i < push.size(); i++) {
					AdKey key = push.get(i);
					if (key == null) {
						continue;
					}

				}
			}

		}
	}

	/**
	 * For each entry, a non-empty summary is an allow-list of locale strings such as "en_US", and
	 * the entry is removed unless the current locale is listed. Otherwise a non-empty iconUrl is a
	 * deny-list. For example, summary "en_US,fr_FR" on a de_DE device removes the entry. An entry
	 * with neither field is kept.
	 */
	public void filterCountriesSplash() {
		// synchronized splashItems Filter
		{
			synchronized (splashItems) {
				Iterator<AppItem> it = splashItems.iterator();
				while (it.hasNext()) {
					AppItem item = it.next();
					boolean filter = false;
					if (!TextUtils.isEmpty(item.summary)) {
						filter = true;
						String[] array = item.summary.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = false;
							}
						}
					} else if (!TextUtils.isEmpty(item.iconUrl)) {
						filter = false;
						String[] array = item.iconUrl.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = true;
							}
						}
					}
					if (filter) {
						it.remove();
					}
				}
			}
		}

		// synchronized splash Filter
		{
			// The same rule applied to the ad data list, so both lists lose the same positions and
			// stay aligned.
			synchronized (splash) {
				Iterator<SelfAdData> it = splash.iterator();
				while (it.hasNext()) {
					SelfAdData item = it.next();
					boolean filter = false;
					if (!TextUtils.isEmpty(item.summary)) {
						filter = true;
						String[] array = item.summary.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = false;
							}
						}
					} else if (!TextUtils.isEmpty(item.iconUrl)) {
						filter = false;
						String[] array = item.iconUrl.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = true;
							}
						}
					}
					if (filter) {
						it.remove();
					}
				}
			}
		}

	}

	/**
	 * Same allow-list and deny-list rule as filterCountriesSplash, but entries are marked hidden
	 * instead of removed. Entries already hidden by currentNotification are skipped.
	 */
	public void filterCountriesPush() {
		// synchronized pushItems Filter
		{
			synchronized (pushItems) {
				for (AppItem item : pushItems) {
					if (item.hidden) {
						continue;
					}
					boolean filter = false;
					if (!TextUtils.isEmpty(item.summary)) {
						filter = true;
						String[] array = item.summary.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = false;
							}
						}
						if (filter) {
							item.hidden = true;
						}
					} else if (!TextUtils.isEmpty(item.iconUrl)) {
						filter = false;
						String[] array = item.iconUrl.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = true;
							}
						}

						if (filter) {
							item.hidden = true;
						}
					}

				}
			}
		}

		// synchronized push Filter
		{
			synchronized (push) {
				for (AdKey item : push) {
					if (item.hidden) {
						continue;
					}
					// The allow-list here uses an inverted flag: filter means "locale found", and
					// the entry is hidden when it is not found. The outcome matches the pushItems
					// rule.
					boolean filter = false;
					if (!TextUtils.isEmpty(item.summary)) {
						filter = false;
						String[] array = item.summary.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = true;
							}
						}
						if (!filter) {
							item.hidden = true;
						}
					} else if (!TextUtils.isEmpty(item.iconUrl)) {
						filter = false;
						String[] array = item.iconUrl.split(",");
						String current = Locale.getDefault().toString(); // current
																			// = "en_US"
						for (String c : array) {
							if (TextUtils.isEmpty(c)) {
								continue;
							}
							if (c.equalsIgnoreCase(current)) {
								filter = true;
							}
						}

						if (filter) {
							item.hidden = true;
						}
					}

				}
			}
		}

	}

	/**
	 * Counts every matching pair, ignoring case and surrounding spaces, so duplicates count more
	 * than once. For example, tags {"a","b"} against {" B","c"} gives 1. A null array or element
	 * throws, and the result is 0.
	 */
	private int hit(String[] tags, String[] apkTags) {
		int result = 0;
		try {
			for (int i = 0; i < tags.length; i++) {
				String tag = tags[i].trim();
				for (int j = 0; j < apkTags.length; j++) {
					if (tag.equalsIgnoreCase(apkTags[j].trim())) {
						result += 1;
					}
				}
			}
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	/**
	 * Scores each entry by tag matches and sorts both lists by score, highest first.
	 * Collections.sort is stable and both lists carry the same score sequence, so the pairs stay
	 * aligned.
	 */
	public void sortSplash() {
		if (AdConfig.tags == null || AdConfig.tags.length <= 0) {
			return;
		}
		for (int i = 0; i < AdConfig.tags.length; i++) {
			for (int j = 0; j < splashItems.size(); j++) {
				AppItem item = splashItems.get(j);
				item.score = hit(AdConfig.tags, item.tags);
				splash.get(j).score = item.score;
				// basePriority is captured on the first pass only, so repeated passes keep
				// recomputing from the original priority instead of compounding.
				if (i == 0) {
					item.basePriority = item.priority;
				}
				// For example, base priority 10 with score 2 gives priority 30; score 0 keeps 10.
				item.priority = (item.score + 1) * item.basePriority; // +1：避免score为0
			}
		}

		Collections.sort(splashItems, new Comparator<AppItem>() {
			@Override
			public int compare(AppItem lhs, AppItem rhs) {
				return -(lhs.score - rhs.score);
			}
		});
		Collections.sort(splash, new Comparator<SelfAdData>() {
			@Override
			public int compare(SelfAdData lhs, SelfAdData rhs) {
				return -(lhs.score - rhs.score);
			}
		});

	}

	public boolean haveSplash() {
		return splashItems != null && splashItems.size() > 0;
	}

	/**
	 * Drops entries whose package is now installed, then picks one by weighted random choice on
	 * priority.
	 */
	public SelfAdData currentSplash() {
		if (splashItems == null || splashItems.size() <= 0) {
			return null;
		}

		int count = splashItems.size();
		List<Integer> filters = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			String packageName = splashItems.get(i).title;
			ApplicationInfo info = null;
			try {
				info = getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
			} catch (Exception e) {
			}
			if (info != null) {
				filters.add(i);
			}
		}
		// 从后往前删除，避免下标移位
		for (int i = filters.size() - 1; i >= 0; i--) {
			int index = filters.get(i);
			splashItems.remove(index);
			splash.remove(index);
		}

		int size = splashItems.size();

		// Cumulative sums define the weighted ranges. For example, priorities {5,3,2} give
		// intervals {5,8,10}: a value of 6 falls in [5,8) and returns splash[1], and 9 returns
		// splash[2]. A total of 0 or less returns null.
		int[] intervals = new int[size];
		int sum = 0;
		for (int i = 0; i < size; i++) {
			sum += splashItems.get(i).priority;
			intervals[i] = sum;
		}

		if (sum <= 0) {
			return null;
		}
		Random random = new Random();
		int value = random.nextInt(sum);
		for (int i = 0; i < size; i++) {
			if (i == 0 && value < splashItems.get(i).priority) {
				return splash.get(i);
			}
			if (i < size - 1 && value >= intervals[i] && value < intervals[i + 1]) {
				return splash.get(i + 1);
			}

		}

		// 特殊处理，作为最后一道出口:
		int index = random.nextInt(size);
		SelfAdData data = splash.get(index);
		if ("empty".equals(data.packageName)) {
			return null;
		}

		if (data.tags != null) {
			return data;
		}

		return null;
	}

	/**
	 * Linear search by exact package name; null when the list is empty or nothing matches.
	 */
	public SelfAdData getSplash(String packageName) {
		if (splash == null || splash.size() <= 0) {
			return null;
		}
		for (SelfAdData data : splash) {
			if (data.packageName.equals(packageName)) {
				return data;
			}

		}

		return null;
	}

	public AdKey currentNotification() {
		return currentNotification(null);
	}

	/**
	 * Weights come from the visible pushItems, and the chosen index is used in the visible push
	 * list. This relies on both lists having the same hidden pattern in the same order. For
	 * example, priorities {2,0,3} and value 3 give index 2. An "empty" package yields null.
	 */
	private AdKey filterNotPushPackages() {
		List<AppItem> items = new ArrayList<AppItem>();
		for (AppItem item : pushItems) {
			if (item != null && !item.hidden) {
				items.add(item);
			}
		}
		List<AdKey> keys = new ArrayList<AdKey>();
		for (AdKey key : push) {
			if (key != null && !key.hidden) {
				keys.add(key);
			}
		}

		int count = 0;
		for (int i = 0; i < items.size(); i++) {
			count += items.get(i).priority;
		}
		if (count <= 0) {
			return null;
		}
		Random random = new Random();
		int value = random.nextInt(count);
		int sum = 0;
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			sum += items.get(i).priority;
			if (sum > value) {
				index = i;
				break;
			}
		}

		if (index >= 0 && index < keys.size()) {
			AdKey key = keys.get(index);
			if ("empty".equals(key.packageName)) {
				return null;
			}
			return key;
		}

		return null;
	}

	// param 中的包名不参与推送
	public AdKey currentNotification(List<String> param) {

		for (AppItem item : pushItems) {
			if (item != null) {
				item.hidden = false;
				if (param != null) {
					for (String p : param) {
						if (item != null && item.title.equals(p)) {
							item.hidden = true;
							break;
						}
					}
				}
				if (!item.hidden) {
					PackageInfo info = null;
					try {
						PackageManager pm = getPackageManager();
						info = pm.getPackageInfo(item.title, 0);
					} catch (Exception e) {
					}
					if (info != null) {
						item.hidden = true;
					}
				}
			}
		}

		for (AdKey item : push) {
			if (item != null) {
				item.hidden = false;
				if (param != null) {
					for (String p : param) {
						if (item != null && item.packageName.equals(p)) {
							item.hidden = true;
							break;
						}
					}
				}
				if (!item.hidden) {
					PackageInfo info = null;
					try {
						PackageManager pm = getPackageManager();
						info = pm.getPackageInfo(item.packageName, 0);
					} catch (Exception e) {
					}
					if (info != null) {
						item.hidden = true;
					}
				}
			}
		}

		// Hidden flags have already been reset at this point, even when the list turns out to be
		// empty.
		if (pushItems == null || pushItems.size() <= 0) {
			return null;
		}

		filterCountriesPush();

		return filterNotPushPackages();
	}

	/**
	 * Reads a file from the app's private files area and joins its lines with no separator. A
	 * missing name, a missing file or a read error gives "".
	 */
	public String getJsonString(String filename) {
		String json = "";
		if (TextUtils.isEmpty(filename)) {
			return json;
		}

		File file = getFileStreamPath(filename);

		if (file != null) {
			try {
				Scanner s = new Scanner(file, "UTF-8");
				StringBuilder builder = new StringBuilder();
				while (s.hasNextLine()) {
					builder.append(s.nextLine());
				}
				json = builder.toString();
				s.close();
			} catch (Exception e) {
			}
		}

		return json;
	}

	public AppConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * bannerSet "0" always uses banner_ctrl. "2" uses cn_b_ctrl whenever the region is China. Any
	 * other value uses cn_b_ctrl only when the region is China and not marked abroad.
	 */
	public Map<String, String> getBannerParams() {
		if (AdConfig.bannerSet.equalsIgnoreCase("0")) {
			return AdConfigUtil.getParams(this, "banner_ctrl");
		} else if (AdConfig.bannerSet.equalsIgnoreCase("2")) {
			if (RegionChecker.getInstance().isChina()) {
				return AdConfigUtil.getParams(this, "cn_b_ctrl");
			} else {
				return AdConfigUtil.getParams(this, "banner_ctrl");
			}
		} else {
			if (!RegionChecker.getInstance().isAbroad() && RegionChecker.getInstance().isChina()) {
				return AdConfigUtil.getParams(this, "cn_b_ctrl");
			}
			return AdConfigUtil.getParams(this, "banner_ctrl");
		}
	}

	/**
	 * Same selection as getBannerParams, driven by gameAdSet and choosing between ngs_ctrl and
	 * cn_ngs_ctrl.
	 */
	public Map<String, String> getGameAdParams() {
		if (AdConfig.gameAdSet.equalsIgnoreCase("0")) {
			return AdConfigUtil.getParams(this, "ngs_ctrl");
		} else if (AdConfig.gameAdSet.equalsIgnoreCase("2")) {
			if (RegionChecker.getInstance().isChina()) {
				return AdConfigUtil.getParams(this, "cn_ngs_ctrl");
			} else {
				return AdConfigUtil.getParams(this, "ngs_ctrl");
			}
		} else {
			if (!RegionChecker.getInstance().isAbroad() && RegionChecker.getInstance().isChina()) {
				return AdConfigUtil.getParams(this, "cn_ngs_ctrl");
			}
			return AdConfigUtil.getParams(this, "ngs_ctrl");
		}
	}

}
