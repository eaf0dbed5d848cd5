package app.ads;

import com.draretro.fun.ads.AdNativeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfig {

	public static boolean initialized = false;
	public static boolean notifyReady = false;
	public static String configData = null;
	public static boolean configReady = false;
	public static long refreshIntervalMs = 0;

	public static boolean splashReady = false;
	public static boolean pushReady = false;
	public static boolean gameReady = false;
	public static String appsMoreUrl = "";
	public static String launchPage = "";
	public static boolean launchBlocked = false;
	public static boolean exeEnabled = false;
	public static String[] tags = new String[]{};

	public static String defaultBannerAdUnitId = "";
	public static String defaultAdUnitId = "";
	public static String admobNativeId = "";
	public static String[] bannerAdUnitIds = new String[]{};
	public static String[] adUnitIds = new String[]{};
	public static int bannerIndex = -1;
	public static int sourceIndex = -1;
	public static boolean smartBanner = false;
	public static boolean designedForFamilies = false;

	public static String fbId = "";
	public static String fbFullId = "";
	public static String nativeAdPlacementId = "";
	public static String[] bannerFbIds = new String[]{};
	public static String[] gameFbIds = new String[]{};
	public static int facebookSize = 0;

	public static String[] chartboostIds = new String[]{};
	public static String mqAppId = "";
	public static String mqBannerSlotId = "";
	public static String mqInterstitialSlotId = "";
	public static int mqDelay = 30;
	public static String vungleAppId = "";
	public static String unityGameId = "";
	public static String adColonyAppId = "";
	public static String adColonyZoneId = "";
	public static String[] inmobiIds = new String[]{};
	public static String[] baiduIds = new String[]{};
	public static boolean mobileCoreEnabled = false;

	public static String myBanner = "";
	public static String exitAd = "";
	public static String bannerSet = "1";
	public static String gameAdSet = "1";

	public static boolean autoEnabled = false;
	public static boolean ignoreEnabled = false;
	public static String[] ignoreSources = new String[]{};
	public static int admobIndex = -1;
	public static String[] admobList = new String[]{};
	public static int facebookIndex = -1;
	public static String[] facebookList = new String[]{};
	public static int admobGameIndex = -1;
	public static String[] admobGameList = new String[]{};
	public static int facebookGameIndex = -1;
	public static String[] facebookGameList = new String[]{};
	public static Map<Integer, String> gameAdPositions = new HashMap<Integer, String>();
	public static List<AppItem> gameAdSources = new ArrayList<AppItem>();
	public static boolean selfAdEnabled = false;
	public static boolean selfBannerEnabled = false;
	public static int adConfigACount = 0;
	public static int adConfigBCount = 0;

	public static int adDelay = 0;
	public static boolean adShowing = false;
	public static boolean adClicked = false;
	public static boolean leftApp = false;
	public static boolean selfAdShowing = false;
	public static boolean resumeAdEnabled = false;
	public static boolean skipResumeAd = false;
	public static boolean gameAdBlocked = false;
	public static int gameAdCount = 0;
	public static int giftCount = 0;

	public static boolean bannerAdded = false;
	public static boolean bannerShown = false;
	public static int bannerRefresh = 0;
	public static int hideX = 0;
	public static int hideClose = 0;
	public static int fakeX = 0;
	public static int fakeClick = 0;

	public static int exitDialogType = 0;
	public static String startupDialogType = "1";
	public static AdNativeType nativeType = null;
	public static int zOrder = 0;
}
