/*
 * Static helpers that compose share text and start an ACTION_SEND intent with an optional image
 * file. shareScore and shareCompletion build a message from the app label as a hashtag, the device
 * model and a Play Store link for the package. shareWithImage sends the caller's text unchanged.
 * If reading the package info fails, the exception is swallowed and nothing is sent.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class ShareHelper {
	
	public static void shareWithImage(Activity context, String text, String img) {
		sendIntent(context, text, img);
	}
	
	public static void shareScore(Activity context,String scoreText,String levelText, String img) {
		PackageManager pm = context.getPackageManager();
		String appName = "";
		try {
			// The label is wrapped in '#' to form a hashtag.
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	 		appName = "#" + pm.getApplicationLabel(ai) + "#";
	 		String model = Build.MODEL;
	 		PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String website = "https://play.google.com/store/apps/details?id="+ pInfo.packageName;
			
			String text="";
			if (scoreText == null && levelText == null) {
				text = "Playing "+appName+" on my "+model+","+website;
			} else if (scoreText == null && levelText != null) {
				text = "I have finished "+levelText+" of "+appName+" on my "+model+","+website;
			} else if (scoreText != null && levelText == null) {
				text = "I scored "+scoreText+" of "+appName+" on my "+model+","+website;
			} else if (scoreText != null && levelText != null) {
				text = "I scored "+scoreText+" in "+levelText+" of "+appName+" on my "+model+","+website;
			}
						
			sendIntent(context, text, img);
	
	 	} catch (Exception e) {}
	}
	
	public static void shareCompletion(Activity context, String img) {
		String text="";
		PackageManager pm = context.getPackageManager();
		String appName = "";
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	 		appName = "#" + pm.getApplicationLabel(ai) + "#";
	 		String model = Build.MODEL;
	 		PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String website = "https://play.google.com/store/apps/details?id="+ pInfo.packageName;
			
			text = "I have finished "+appName+" on my "+model+","+website;
			
		 	sendIntent(context, text, img);
	
		} catch (Exception e) {}
	}
	
	
	private static void sendIntent(Activity context, String text, String img) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		
		// With an image the type is image/jpeg and the stream is a file URI built from the raw
		// path; without one the type is text/plain.
		if (img != null) {
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + img));
			
		} else {
			shareIntent.setType("text/plain");
		}
		
		if (text != null) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		}
		
		try {
			// Failures such as having no activity that handles the intent are printed and not
			// rethrown.
			context.startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
