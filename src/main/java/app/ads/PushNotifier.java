/*
 * Builds and posts a custom-layout system notification for a push message, then appends a record
 * of it to a properties file. showPendingPush asks a PushFetcher for one message and passes it to
 * showNotification. That method fills a RemoteViews layout looked up by resource name, picks a
 * cached bitmap or a fallback icon, and attaches an intent that relaunches the app with the
 * message's image and action extras. The constructor keeps the application and notification
 * manager only when the application context is a GameApplication, and showNotification uses both.
 * statusMap is static and is replaced by a new empty map on every construction.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.draretro.fun.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PushNotifier {
	private Context context;

	public static Map<AdKey, Boolean> statusMap;
	private NotificationManager notificationManager;
	public static Integer[] starIds = null;
	public static final int[] defaultIcons= {
		android.R.drawable.star_on,
		android.R.drawable.ic_input_add
	};
	protected GameApplication app;
	
	public PushNotifier(Context context) {
		this.context=context;
		if(context.getApplicationContext() instanceof GameApplication ){
			this.app = (GameApplication) context.getApplicationContext();
			notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		statusMap=Collections.synchronizedMap(new HashMap<AdKey, Boolean>());
		// starIds is built once per process. It holds the draretro_push_star drawable id when that
		// name resolves to nonzero, and is otherwise an empty array.
		if(starIds==null){
			List<Integer> list=new ArrayList<Integer>();
			int starId=AdConfigUtil.getDrawableId(context, "draretro_push_star");
			if(starId!=0) list.add(starId);
			starIds=list.toArray(new Integer[]{});
		}
	}
		
	public void showPendingPush(){
		PushFetcher fetcher=new PushFetcher(context);
		PushMessage push = fetcher.fetch();
		if(push!=null){
			showNotification(push);
		}
				
	}
	public void showNotification(PushMessage push){
		Notification notification=new Notification();
		RemoteViews views = new RemoteViews(context.getPackageName(), AdConfigUtil.getLayoutId(context, "draretro_notification"));
		notification.contentView=views;
		// Starts with a platform star icon, which is replaced just below by the app's launcher
		// icon when the package lookup succeeds.
		notification.icon = android.R.drawable.star_on;
		notification.tickerText=push.title;
		notification.when= System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		
		String packageName=app.getPackageName();
		try {
			notification.icon=app.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.icon;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		views.setTextViewText(AdConfigUtil.getViewId(context, "tv_name"), push.title);					
		views.setTextViewText(AdConfigUtil.getViewId(context, "tv_explain"), push.text);
		
		// The bitmap cache key comes from the hash of the last path segment of the image URL. For
		// example, ".../a/b.png" hashes "b.png". The whole URL is hashed only when there is no
		// slash after index 0.
		String key="img-"+push.imageUrl.hashCode();
	
		int ix=push.imageUrl.lastIndexOf('/');
		if(ix>0){
			String name=push.imageUrl.substring(ix+1);
			key="img-"+name.hashCode();
		}
		Bitmap pushBmp = null;
		try {
			pushBmp = AdConfigUtil.loadBitmap(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(pushBmp!=null){
			views.setImageViewBitmap(AdConfigUtil.getViewId(context, "iv_icon"), pushBmp);
		}else{
			// The fallback icon is the ic_launcher_push drawable, or the app icon when that name
			// resolves to 0.
			int iconResId=AdConfigUtil.getDrawableId(context, "ic_launcher_push");
			if(iconResId==0){
				try {
					iconResId=app.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.icon;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			views.setImageViewResource(AdConfigUtil.getViewId(context, "iv_icon"), iconResId);
		}
			
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(
				app.getPackageName());
		// Starting an activity from outside an Activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("img", push.image);
		intent.putExtra("action", push.action);
		// Request code 0 with FLAG_UPDATE_CURRENT makes the extras of the latest push replace
		// those in an earlier pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent= pendingIntent;
		
		// Because the notification id is fixed at 0, each new push replaces the one already shown.
		notificationManager.notify(0,notification);
		recordShown(push);
	}
	public void recordShown(PushMessage push){
		// The slen file under GameApplication.CONFIG maps the show time, as a millisecond string,
		// to the push id.
		File file=new File(GameApplication.CONFIG+File.separator+"slen");
		try{
			// Existing entries are loaded first so that rewriting the file keeps earlier records.
			// Two shows in the same millisecond share a key, and the later id wins.
			if(file.exists()){
				InputStream inStream=new FileInputStream(file);
				Properties p = new Properties();
				p.load(inStream);
				inStream.close();
				p.setProperty(System.currentTimeMillis()+"", push.id);
				OutputStream outStream=new FileOutputStream(file);
				p.save(outStream,"");
				outStream.close();
			}else{
				Properties p= new Properties();
				p.setProperty(System.currentTimeMillis()+"", push.id);
				OutputStream outStream=new FileOutputStream(file);
				p.save(outStream,"slen");
				outStream.close();
			}
		}catch (Exception e) {
			
		}
	}
}
