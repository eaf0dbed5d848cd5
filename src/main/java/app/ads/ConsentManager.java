package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;

/**
 * Asks once for consent to personalised ads and keeps the answer in SharedPreferences.
 */
public class ConsentManager {

	private static final String PREFS = "ad_consent";
	private static final String KEY_CONSENT = "consent";

	public static void requestConsent(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Privacy")
				.setMessage("Ads in this game may use data about your device to show ads that suit you. Do you agree?")
				.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveAnswer(activity, true);
						initAdSdk(activity);
					}
				})
				.setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveAnswer(activity, false);
					}
				})
				.show();
	}

	private static void saveAnswer(Context context, boolean agreed) {
		getPrefs(context).edit().putBoolean(KEY_CONSENT, agreed).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean hasConsent(Context context) {
		return getPrefs(context).getBoolean(KEY_CONSENT, false);
	}

	public static boolean isPrivacyAccepted(Context context) {
		return getPrefs(context).contains(KEY_CONSENT);
	}

	public static void initAdSdk(Context context) {
		MobileAds.initialize(context);
	}
}
