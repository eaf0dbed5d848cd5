/*
 * Keeps a small first-in, first-out pool of preloaded Facebook native ads and caches their images
 * on disk. initialize stores the context, creates the pool and starts loading. Each successful
 * load adds the ad, caches its AdChoices icon, icon and cover image, and immediately tries the
 * next load. Loading therefore chains until three ads are pending, a request is in flight, or five
 * failures have happened in a row. takeAd hands out the oldest ad and restarts the chain to refill
 * the pool. Images are stored under the cache directory in adCache, named by the URL's hashCode,
 * and loadImageInto reads the same files, downloading first when they are absent.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.draretro.fun.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {

    private static NativeAdManager instance = null;

    final public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /**
     * Non-null once initialize has run; it also acts as the guard that makes later initialize
     * calls do nothing.
     */
    private Context context = null;
    /**
     * Loaded ads not yet handed out, oldest first. The list is created in initialize, so loadAd
     * and takeAd need initialize to have run.
     */
    private List<NativeAd> pendingAds = null;
    /**
     * True while a NativeAd request is in flight, keeping at most one request at a time.
     */
    private boolean loading = false;
    /**
     * Consecutive load errors; reset to zero by a success.
     */
    private int failCount = 0;

    public void initialize(Context context) {
        if (this.context != null) return;
        this.context = context;
        this.pendingAds = new ArrayList<NativeAd>();
        loadAd();
    }

    /**
     * Example: with two ads pending, no request in flight and failCount 1, a load may start. A
     * third pending ad or a fifth consecutive error stops the chain.
     */
    private boolean canLoad() {
        if (loading) return false;
        if (failCount >= 5) return false;
        if (pendingAds.size() >= 3) return false;
        return true;
    }

    private void loadAd() {
        if (!canLoad()) return;
        loading = true;
        AdLog.log("FB: Load Index:" + pendingAds.size(), "AdMgr");
        final NativeAd nativeAd = new NativeAd(context, AdConfig.nativeAdPlacementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.log("FB: Load Failed!Code=" + adError.getErrorCode() + " Mes=" + adError.getErrorMessage(), "AdMgr");
                loading = false;
                // Each error counts and retries at once, so a run of errors ends after five
                // attempts, when canLoad refuses.
                failCount++;
                loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one this listener was created for.
                if (ad != nativeAd) return;
                AdLog.log("FB: Load Success", "AdMgr");
                loading = false;
                failCount = 0;
                addLoadedAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdConfig.adClicked = true;
            }
        });
        nativeAd.loadAd();
    }

    private void addLoadedAd(NativeAd nativeAd) {
        pendingAds.add(nativeAd);
        // Each image is prefetched so loadImageInto can later find it on disk under the same name.
        cacheImage(nativeAd.getAdChoicesIcon().getUrl());
        cacheImage(nativeAd.getAdIcon().getUrl());
        cacheImage(nativeAd.getAdCoverImage().getUrl());
        // Chains the next load; canLoad stops it once the pool holds three ads.
        loadAd();
    }

    private void cacheImage(final String url) {
        String path = context.getCacheDir().getPath() + "/adCache/";
        if (!new File(path).exists()) {
            new File(path).mkdir();
        }
        // The file name is url.hashCode() and may be negative, giving a name such as
        // adCache/-1234; loadImageInto builds the identical path.
        final String filePath = path + url.hashCode();
        // Skips the download when a file already exists.
        if (!new File(filePath).exists()) {
            BaseApplication.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    // Starts as 404, so any exception while connecting falls through to the non-OK
                    // branch.
                    int responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        // Ten-second connect and read timeouts bound how long a stalled download
                        // keeps its task busy.
                        conn.setConnectTimeout(10 * 1000);
                        conn.setReadTimeout(10 * 1000); // milliseconds
                        conn.setUseCaches(false);
                        responseCode = conn.getResponseCode();
                    } catch (Exception e) {
                    }
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            inputStream = conn.getInputStream();

                            // Copies the body in 1024-byte chunks until read returns -1 at end of
                            // stream.
                            byte[] buffer = new byte[1024];
                            int read = 0;
                            fileOutputStream = new FileOutputStream(filePath);
                            while ((read = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed copy deletes the partial file, so the existence check does
                            // not later treat it as cached.
                            new File(filePath).delete();
                        } finally {
                            try {
                                if (fileOutputStream != null) {
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Any non-OK answer removes a stale file at this path.
                        try {
                            if (new File(filePath).exists()) {
                                new File(filePath).delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void loadImageInto(final Activity activity, final ImageView imageView, final String url) {
        // Clears any earlier background to transparent before the new image arrives.
        imageView.setBackgroundColor(0);
        String path = activity.getCacheDir().getPath() + "/adCache/";
        if (!new File(path).exists()) {
            new File(path).mkdir();
        }
        // Same naming scheme as cacheImage, so images prefetched there are reused here.
        final String filePath = path + url.hashCode();
        if (!new File(filePath).exists()) {
            BaseApplication.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    int responseCode = HttpURLConnection.HTTP_NOT_FOUND;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10 * 1000);
                        conn.setReadTimeout(10 * 1000); // milliseconds
                        conn.setUseCaches(false);
                        responseCode = conn.getResponseCode();
                    } catch (Exception e) {
                    }
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            inputStream = conn.getInputStream();

                            byte[] buffer = new byte[1024];
                            int read = 0;
                            fileOutputStream = new FileOutputStream(filePath);
                            while ((read = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new File(filePath).delete();
                        } finally {
                            try {
                                if (fileOutputStream != null) {
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                // The update is posted to the UI thread even after a failed copy,
                                // whose file is deleted, so decodeFile may return null.
                                activity.runOnUiThread(new Runnable() {
                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public void run() {
                                        // setBackground needs API 16 (Jelly Bean); older devices
                                        // use the deprecated setBackgroundDrawable.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            imageView.setBackground(AdConfigUtil.toDrawable(BitmapFactory.decodeFile(filePath)));
                                        } else {
                                            imageView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(filePath)));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    } else {
                        try {
                            if (new File(filePath).exists()) {
                                new File(filePath).delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // The file is already cached, so only the decode and background update are posted to
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.setBackground(AdConfigUtil.toDrawable(BitmapFactory.decodeFile(filePath)));
                    } else {
                        imageView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(filePath)));
                    }
                }
            });
        }
    }

    public NativeAd takeAd() {
        // Returns null when the pool is empty, without starting a load.
        if (pendingAds.size() == 0) {
            return null;
        }
        NativeAd nativeAd = pendingAds.get(0);
        // Removing the head hands each ad out once, then loadAd refills the freed slot.
        pendingAds.remove(0);
        AdLog.log("FB: Ad Count:" + pendingAds.size(), "AdMgr");
        loadAd();
        return nativeAd;
    }
}
