/*
 * Builds AdMob requests, turns remote key/value maps into weighted lists of ad sources for banners
 * and in-game ads, and forwards Activity lifecycle events to the ad objects held in AdManager.
 * loadBannerSources and loadGameAdSources each check the last config fetch time, parse a map from
 * BaseApplication with a private parser, and drop labels that AdConfigUtil rejects. They then
 * override admob and facebook priorities from per-source lists picked by AdConfig indices and
 * return a list that pickSourceByWeight draws one label from. As a side effect the parsers write
 * shared static AdConfig fields such as the auto flag, delay, ignore list, index lists, self flags
 * and game positions. onDestroy releases each held ad object and nulls the AdManager references.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.draretro.fun.BaseApplication;
import com.draretro.fun.GameApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdHelper {

    /**
     * Does nothing unless AdConfigUtil reports the "applovin" source enabled.
     */
    public static void initApplovin(Context context){
        if(AdConfigUtil.isSourceEnabled("applovin")) {
            AppLovinInitializer.initialize(context);
        }
    }

    /**
     * 创建AdRequest对象
     */
    public static AdRequest createAdRequest(){
        AdRequest adRequest = null;
        // With designedForFamilies set, the request carries an extras bundle for the AdMob adapter
        // and is tagged for child-directed treatment; otherwise it is a plain request with no
        // extras.
        if(AdConfig.designedForFamilies){
            AdLog.log("idea ...","admob");
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .tagForChildDirectedTreatment(true)
                    .build();
        } else {
            AdLog.log("good idea ...", "admob");
            adRequest = new AdRequest.Builder()
                    .build();
        }

        return adRequest;
    }

    /**
     * 解析banner广告参数
     */
    private static List<AppItem> parseBannerParams(Map<String, String> params){
        // Returns null when banner ads are switched off, or the list of sources whose priority is
        // not -1. List order follows the order of the blocks below, which later decides which
        // source owns which slice of the weight range in pickSourceByWeight.
        List<AppItem> result = new ArrayList<AppItem>();
        // A null or empty map, a missing "exe" key, or an "exe" value other than "on", "true" or
        // "1" (any case) all yield null. No AdConfig field is touched in that case.
        if (params == null || params.size() <= 0
                || TextUtils.isEmpty(params.get("exe"))
                || !(params.get("exe").equalsIgnoreCase("on")
                || params.get("exe").equalsIgnoreCase("true")
                || params.get("exe").equalsIgnoreCase("1"))) {
            return null;
        }

        // Only a present "auto" key changes AdConfig.autoEnabled. Any value other than on/true/1
        // sets it false, and an absent key keeps the earlier value.
        if(!TextUtils.isEmpty(params.get("auto"))) {
            AdConfig.autoEnabled = params.get("auto").equalsIgnoreCase("on")
                    || params.get("auto").equalsIgnoreCase("true")
                    || params.get("auto").equalsIgnoreCase("1");
        }

        // The delay is clamped into 30..60: 90 becomes 60 and 10 becomes 30, and both are stored.
        // 0 or a negative value skips both clamps, fails the range check, and leaves
        // AdConfig.mqDelay unchanged. A non-numeric value makes parseInt throw
        // NumberFormatException, which nothing in this class catches.
        if(!TextUtils.isEmpty(params.get("mq_delay"))) {
            int mqDelay = Integer.parseInt(params.get("mq_delay"));
            if(mqDelay > 60)
                mqDelay = 60;
            else if(mqDelay < 30 && mqDelay > 0)
                mqDelay = 30;
            if(mqDelay >= 30 && mqDelay <= 60) {
                AdConfig.mqDelay = mqDelay;
            }
        }

        // "ignore" is split on commas and is applied later in loadBannerSources. Nothing in this
        // class sets ignoreEnabled back to false, so once set it stays on, and an absent key keeps
        // the earlier list.
        if(!TextUtils.isEmpty(params.get("ignore"))) {
            AdConfig.ignoreSources = params.get("ignore").split(",");
            AdConfig.ignoreEnabled = true;
        }

        if(!TextUtils.isEmpty(params.get("admob_list"))) {
            // The index is set only when it is -1, so an index that has moved on keeps its value
            // across refreshes while the list itself is replaced. An index of -1 means
            // loadBannerSources applies no admob override.
            if(AdConfig.admobIndex == -1) {
                AdConfig.admobIndex = 0;
            }
            AdConfig.admobList = params.get("admob_list").split(",");
        }

        if(!TextUtils.isEmpty(params.get("facebook_list"))) {
            if(AdConfig.facebookIndex == -1) {
                AdConfig.facebookIndex = 0;
            }
            AdConfig.facebookList = params.get("facebook_list").split(",");
        }

        // The map value is both the presence flag and the priority. The outer isEmpty check means
        // the value is never empty inside, and a priority of -1 keeps the source out of the
        // result.
        if(!TextUtils.isEmpty(params.get("admob"))){
            String label = "admob";
            String priority = params.get("admob");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        // Facebook follows the same rules as admob and is placed after it in the list.
        if(!TextUtils.isEmpty(params.get("facebook"))){
            String label = "facebook";
            String priority = params.get("facebook");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("mq"))){
            String label = "mq";
            String priority = params.get("mq");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("baidu"))){
            String label = "baidu";
            String priority = params.get("baidu");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("inmobi"))){
            String label = "inmobi";
            String priority = params.get("inmobi");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        // The "self" entry also sets AdConfig.selfBannerEnabled: true for any priority other than
        // -1, and false for -1. If the key is absent, the flag keeps its earlier value.
        if(!TextUtils.isEmpty(params.get("self"))){
            String label = "self";
            String priority = params.get("self");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
                AdConfig.selfBannerEnabled = true;
            } else {
                AdConfig.selfBannerEnabled = false;
            }
        }

        return result;
    }

    /**
     * 解析游戏内广告参数
     */
    private static List<AppItem> parseGameAdParams(Map<String, String> params){
        // Uses the same "exe" gate as the banner parser, but reads no auto, mq_delay or ignore
        // keys. Its order is admob, mq, baidu, applovin, chartboost, facebook, inmobi, self, and
        // that order sets the weight slices in pickSourceByWeight.
        List<AppItem> result = new ArrayList<AppItem>();
        if (params == null || params.size() <= 0
                || TextUtils.isEmpty(params.get("exe"))
                || !(params.get("exe").equalsIgnoreCase("on")
                || params.get("exe").equalsIgnoreCase("true")
                || params.get("exe").equalsIgnoreCase("1"))) {
            return null;
        }

        if(!TextUtils.isEmpty(params.get("admob_list"))) {
            // Uses game-specific indices and lists, kept apart from the banner ones, with the same
            // rule of resetting -1 to 0 and otherwise keeping the index.
            if(AdConfig.admobGameIndex == -1) {
                AdConfig.admobGameIndex = 0;
            }
            AdConfig.admobGameList = params.get("admob_list").split(",");
        }

        if(!TextUtils.isEmpty(params.get("facebook_list"))) {
            if(AdConfig.facebookGameIndex == -1) {
                AdConfig.facebookGameIndex = 0;
            }
            AdConfig.facebookGameList = params.get("facebook_list").split(",");
        }

        if(!TextUtils.isEmpty(params.get("admob"))){
            String label = "admob";
            String priority = params.get("admob");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("mq"))){
            String label = "mq";
            String priority = params.get("mq");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("baidu"))){
            String label = "baidu";
            String priority = params.get("baidu");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("applovin"))){
            String label = "applovin";
            String priority = params.get("applovin");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("chartboost"))){
            String label = "chartboost";
            String priority = params.get("chartboost");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("facebook"))){
            String label = "facebook";
            String priority = params.get("facebook");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("vungle"))){
            String vungle_resources = params.get("vungle");
            // The vungle value is a "|"-separated list of ids, not a priority. Entries that are
            // not numbers, or that are 0 or less, are dropped. Valid ids are added to
            // AdConfig.gameAdPositions and never removed here.
            String[] resourceArr = vungle_resources.split("\\|");
            for(String resource : resourceArr) {
                int resourceId = -1;
                try {
                    // A non-numeric entry is swallowed and leaves resourceId at -1, so the check
                    // below skips it. For example, "12|x|0|7" adds positions 12 and 7 only.
                    resourceId = Integer.parseInt(resource);
                } catch (Exception e) {
                }
                if(resourceId > 0)
                    AdConfig.gameAdPositions.put(resourceId, "vungle");
            }
        }

        if(!TextUtils.isEmpty(params.get("inmobi"))){
            String label = "inmobi";
            String priority = params.get("inmobi");

            AppItem app = new AppItem();
            app.label = label;
            if(!TextUtils.isEmpty(priority)){
                app.priority = Integer.parseInt(priority);
            } else {
                app.priority = 0;
            }
            if(app.priority != -1) {
                result.add(app);
            }
        }

        if(!TextUtils.isEmpty(params.get("self"))){
            String label = "self";
            String priority = params.get("self");

            AppItem app = new AppItem();
            app.label = label;
            // Unlike the other blocks there is no empty-value fallback. The outer check already
            // ensures the value is non-empty, and a non-numeric value throws
            // NumberFormatException.
            app.priority = Integer.parseInt(priority);
            if(app.priority != -1) {
                result.add(app);
                AdConfig.selfAdEnabled = true;
            } else {
                AdConfig.selfAdEnabled = false;
            }
        }

        return result;
    }

    /**
     * 加载Banner广告源
     */
    public static List<AppItem> loadBannerSources(){
        // Returns null when no fetch has been recorded, or when no more than refreshIntervalMs has
        // passed since it. It also returns null when the parser gives null or an empty list. If
        // every source is later filtered or ignored, it returns an empty list instead.
        List<AppItem> appList = null;

        long fetchTime = GameApplication.getInstance().getConfiguration().getLastFetchTime();
        long currTime = System.currentTimeMillis();

        // For example, with an interval of 60000 ms and a fetch 30000 ms ago, the result is null.
        // Once more than 60000 ms have passed, the sources are parsed.
        if(fetchTime <= 0 || currTime - fetchTime <= AdConfig.refreshIntervalMs){
            return null;
        }

        Map<String, String> bannerParams = BaseApplication.getInstance().getBannerParams();
        appList = parseBannerParams(bannerParams);

        //过滤掉不满足投放条件的广告源
        if(null != appList && appList.size() != 0) {
            List<AppItem> cachedList = new ArrayList<AppItem>();
            for (AppItem item : appList) {
                if (item != null && !TextUtils.isEmpty(item.label)) {
                    // Banner sources go through AdConfigUtil.isBannerSourceEnabled, while game
                    // sources further down use isSourceEnabled.
                    if(AdConfigUtil.isBannerSourceEnabled(item.label)) {
                        cachedList.add(item);
                    }
                }
            }

            if(AdConfig.admobIndex != -1) {
                // Clamps the index to the last list entry. With admobIndex 5 and a list of three
                // entries, entry 2 is used, and with index 1 entry 1 is used.
                int realIndex = AdConfig.admobIndex <= AdConfig.admobList.length - 1 ? AdConfig.admobIndex : AdConfig.admobList.length - 1;
                boolean exist = false;
                for (AppItem item : cachedList) {
                    if (item != null && !TextUtils.isEmpty(item.label)) {
                        if (item.label.equalsIgnoreCase("admob")) {
                            exist = true;
                            try {
                                // Every admob item in the list gets the list priority. An entry
                                // that fails to parse becomes priority 0, so the item stays in the
                                // list but can never be picked by weight.
                                item.priority = Integer.parseInt(AdConfig.admobList[realIndex]);
                            } catch (Exception e) {
                                item.priority = 0;
                            }
                        }
                    }
                }
                // When admob was absent or removed by the enabled-source filter, a new admob item
                // is appended. It does not go through that filter again, and a non-numeric entry
                // here is not caught.
                if(!exist) {
                    AppItem item = new AppItem();
                    item.label = "admob";
                    item.priority = Integer.parseInt(AdConfig.admobList[realIndex]);
                    cachedList.add(item);
                }
            }

            if(AdConfig.facebookIndex != -1) {
                // Facebook uses the same clamping and override as admob, with facebookIndex and
                // facebookList.
                int realIndex = AdConfig.facebookIndex <= AdConfig.facebookList.length - 1 ? AdConfig.facebookIndex : AdConfig.facebookList.length - 1;
                boolean exist = false;
                for (AppItem item : cachedList) {
                    if (item != null && !TextUtils.isEmpty(item.label)) {
                        if (item.label.equalsIgnoreCase("facebook")) {
                            exist = true;
                            try {
                                item.priority = Integer.parseInt(AdConfig.facebookList[realIndex]);
                            } catch (Exception e) {
                                item.priority = 0;
                            }
                        }
                    }
                }
                if(!exist) {
                    AppItem item = new AppItem();
                    item.label = "facebook";
                    item.priority = Integer.parseInt(AdConfig.facebookList[realIndex]);
                    cachedList.add(item);
                }
            }

            //移除ignoreSources
            if(AdConfig.ignoreEnabled){
                // This step runs after the list overrides, so an ignored "admob" or "facebook"
                // item is removed even if the overrides just added it. Labels are compared
                // ignoring case. After a removal, j is moved back so the item that shifted into
                // slot j is checked too; that way two matches in a row are both removed.
                for(int i = 0; i < AdConfig.ignoreSources.length; i++){
                    String ignore = AdConfig.ignoreSources[i];
                    for (int j = 0; j < cachedList.size(); j++){
                        AppItem item = cachedList.get(j);
                        if (item != null && !TextUtils.isEmpty(item.label)) {
                            if (item.label.equalsIgnoreCase(ignore)) {
                                cachedList.remove(j);
                                j--;
                            }
                        }
                    }
                }
            }

            appList = cachedList;
            // The banner counter grows only when a non-empty list comes out. hasAdConfigB reads
            // it.
            if (appList.size() > 0) {
                AdConfig.adConfigBCount++;
            }

        } else {
            return null;
        }

        return appList;
    }

    /**
     * 获取游戏广告源
     */
    public static List<AppItem> loadGameAdSources(){
        List<AppItem> appList = null;

        // Uses the same refresh-interval gate as loadBannerSources. Unlike banners, no ignore list
        // is applied to game sources.
        long fetchTime = GameApplication.getInstance().getConfiguration().getLastFetchTime();
        long currTime = System.currentTimeMillis();

        if(fetchTime <= 0 || currTime - fetchTime <= AdConfig.refreshIntervalMs){
            return null;
        }

        Map<String, String> gameAdParams = BaseApplication.getInstance().getGameAdParams();
        appList = parseGameAdParams(gameAdParams);

        //过滤掉不满足投放条件的广告源
        if(null != appList && appList.size() != 0) {
            List<AppItem> cachedList = new ArrayList<AppItem>();
            for (AppItem item : appList) {
                if (item != null && !TextUtils.isEmpty(item.label)) {
                    if(AdConfigUtil.isSourceEnabled(item.label)) {
                        cachedList.add(item);
                    }
                }
            }

            if(AdConfig.admobGameIndex != -1) {
                // The clamp and override rules here mirror the banner ones, but use admobGameIndex
                // and admobGameList.
                int realIndex = AdConfig.admobGameIndex <= AdConfig.admobGameList.length - 1 ? AdConfig.admobGameIndex : AdConfig.admobGameList.length - 1;
                boolean exist = false;
                for (AppItem item : cachedList) {
                    if (item != null && !TextUtils.isEmpty(item.label)) {
                        if (item.label.equalsIgnoreCase("admob")) {
                            exist = true;
                            try {
                                item.priority = Integer.parseInt(AdConfig.admobGameList[realIndex]);
                            } catch (Exception e) {
                                item.priority = 0;
                            }
                        }
                    }
                }
                if(!exist) {
                    AppItem item = new AppItem();
                    item.label = "admob";
                    item.priority = Integer.parseInt(AdConfig.admobGameList[realIndex]);
                    cachedList.add(item);
                }
            }

            if(AdConfig.facebookGameIndex != -1) {
                // The facebook override mirrors the banner path, but uses facebookGameIndex and
                // facebookGameList.
                int realIndex = AdConfig.facebookGameIndex <= AdConfig.facebookGameList.length - 1 ? AdConfig.facebookGameIndex : AdConfig.facebookGameList.length - 1;
                boolean exist = false;
                for (AppItem item : cachedList) {
                    if (item != null && !TextUtils.isEmpty(item.label)) {
                        if (item.label.equalsIgnoreCase("facebook")) {
                            exist = true;
                            try {
                                item.priority = Integer.parseInt(AdConfig.facebookGameList[realIndex]);
                            } catch (Exception e) {
                                item.priority = 0;
                            }
                        }
                    }
                }
                if(!exist) {
                    AppItem item = new AppItem();
                    item.label = "facebook";
                    item.priority = Integer.parseInt(AdConfig.facebookGameList[realIndex]);
                    cachedList.add(item);
                }
            }

            appList = cachedList;
            // The game counter grows only for a non-empty result, and hasAdConfigA reads it.
            if (appList.size() > 0) {
                AdConfig.adConfigACount++;
            }
        } else {
            return null;
        }

        return appList;
    }

    /**
     * 打印不同源的参数信息
     */
    public static void reportSources(List<AppItem> list, String tag){
        // Writes output only when AdLog is enabled and the list is non-null. Null items are
        // skipped. Items with admob 3 and mq 1 give "admob=3,mq=1,", with a trailing comma.
        if(AdLog.isEnabled() && list != null) {
            try {
                String data = "";
                for (AppItem item : list) {
                    if (item != null) {
                        data = data + item.label + "=" + item.priority + ",";
                    }
                }

                AdLog.log(data, tag);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回按权重被选中的源
     */
    public static String pickSourceByWeight(List<AppItem> appList){
        // Returns null for a null or empty list, or when no cumulative weight is above the random
        // value.
        String result = null;

        if(null != appList && appList.size() != 0) {
            //计算累计权重
            int[] weights = new int[appList.size()];
            // Builds running totals. Priorities [3, 0, 2] give weights [3, 3, 5] and a sum of 5.
            int weightSum = 0;
            for (int i = 0; i < appList.size(); i++) {
                weightSum += appList.get(i).priority;
                weights[i] = weightSum;
            }


            //按权重总和取随机数
            int rand = weightSum == 0 ? 0 : RandomUtil.nextInt(weightSum);

            // Returns the first item whose running total is above rand. With weights [3, 3, 5] and
            // rand 3, slots 0 and 1 fail and the third label is chosen. A zero-priority item never
            // wins, because its total equals the one before it.
            for (int i = 0; i < weights.length; i++) {
                if (weights[i] > rand) {
                    result = appList.get(i).label;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 恢复广告
     */
    public static void onResume(Activity act){
        //admob 恢复banner
        if(null != AdManager.admobBanner)
            AdManager.admobBanner.resume();

        // AdColony is resumed only when enabled, while the admob banner is resumed whenever it
        // exists. InterstitialAds is resumed every time.
        if(AdConfigUtil.isSourceEnabled("adcolony"))
            AdColonyManager.getInstance().onResume(act);

        InterstitialAds.resume();
    }

    /**
     * 暂停广告
     */
    public static void onPause(Activity act){
        // Vungle, Unity and AdColony are paused only when their source is enabled. The admob
        // banner and InterstitialAds are paused regardless of config.
        if(AdConfigUtil.isSourceEnabled("vungle")){
            VungleAdManager.getInstance().pause();
        }

        if(AdConfigUtil.isSourceEnabled("unity")) {
            UnityAdsManager.onPause(act);
        }

        if(AdConfigUtil.isSourceEnabled("adcolony"))
            AdColonyManager.getInstance().onPause();

        //admob 暂停banner
        if(null != AdManager.admobBanner)
            AdManager.admobBanner.pause();

        InterstitialAds.pause();
    }

    /**
     * 销毁广告
     */
    public static void onDestroy(Activity act){
        //admob 销毁banner
        if(null != AdManager.admobBanner)
            AdManager.admobBanner.destroy(act);

        // The admob interstitial is destroyed here but is not resumed or paused by onResume and
        // onPause.
        if(null != AdManager.admobInterstitial)
            AdManager.admobInterstitial.destroy(act);

        //inmobi
        if(AdConfigUtil.isSourceEnabled("inmobi")) {
            // InMobi objects are destroyed only while the "inmobi" source is enabled. The other
            // objects are guarded by null checks alone.
            if (null != AdManager.inmobiBanner)
                AdManager.inmobiBanner.destroy(act);
            if (null != AdManager.inmobiInterstitial)
                AdManager.inmobiInterstitial.destroy(act);
        }

        //baidu
        if(null != AdManager.baiduBanner)
            AdManager.baiduBanner.destroy(act);

        if(null != AdManager.baiduInterstitial)
            AdManager.baiduInterstitial.destroy(act);

        //mq
        if(null != AdManager.mqBanner)
            AdManager.mqBanner.destroy(act);

        if(null != AdManager.mqInterstitial)
            AdManager.mqInterstitial.destroy(act);

        if(null != AdManager.selfBanner)
            AdManager.selfBanner.destroy(act);

        if(null != AdManager.facebookInterstitial)
            AdManager.facebookInterstitial.destroy(act);

        if(null != AdManager.facebookBanner)
            AdManager.facebookBanner.destroy(act);

        InterstitialAds.destroy(act);

        // Clearing the references after destroying them means onResume, onPause and a later
        // onDestroy see null and skip these objects.
        AdManager.admobBanner = null;
        AdManager.facebookBanner = null;
        AdManager.mqBanner = null;
        AdManager.inmobiBanner = null;
        AdManager.selfBanner = null;
        AdManager.baiduBanner = null;
        AdManager.admobInterstitial = null;
        AdManager.inmobiInterstitial = null;
        AdManager.mqInterstitial = null;
        AdManager.facebookInterstitial = null;
        AdManager.baiduInterstitial = null;

        // Resets the current game ad type so that no type is carried past this destroy.
        AdManager.currentGameAdType = null;
    }

    /**
     * These consent helpers only delegate to ConsentManager and add no checks of their own.
     */
    public static boolean isConsentGranted(Context context){
        return ConsentManager.hasConsent(context);
    }

    public static void initConsent(Activity context){
        ConsentManager.requestConsent(context);
    }
    public static boolean isPrivacyAccepted(Context context){
        return ConsentManager.isPrivacyAccepted(context);
    }

    public static void initAdSdk(Context activity){
        ConsentManager.initAdSdk(activity);
    }

    /**
     * The interstitial and banner helpers below pass straight through to InterstitialAds,
     * including banner layout and hiding.
     */
    public static boolean isInterstitialReady(){
        return InterstitialAds.isReady();
    }

    public static void showInterstitial(Activity act){
        InterstitialAds.show(act);
    }

    public static void layoutBanner(int gravity, int offsetLeft, int offsetRight, int offsetBottom){
        InterstitialAds.layoutBanner(gravity, offsetLeft, offsetRight, offsetBottom);
    }

    public static void hideBanner(){
        InterstitialAds.hide();
    }

    /**
     * Returns true once loadGameAdSources has produced a non-empty list. No method here ever
     * lowers the counter.
     */
    public static boolean hasAdConfigA(){
        return AdConfig.adConfigACount > 0;
    }

    /**
     * Returns true once loadBannerSources has produced a non-empty list.
     */
    public static boolean hasAdConfigB(){
        return AdConfig.adConfigBCount > 0;
    }

}
