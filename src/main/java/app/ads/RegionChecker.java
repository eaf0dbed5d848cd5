package app.ads;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draretro.fun.BaseApplication;

import java.util.Locale;

public class RegionChecker {
	private static RegionChecker instance = null;

	public static synchronized RegionChecker getInstance() {
		if (instance == null) {
			instance = new RegionChecker();
		}
		return instance;
	}

	/**
	 * Goes by the device locale only, not by the SIM or the network.
	 */
	public boolean isChina() {
		return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
	}

	/**
	 * Prefers the SIM country, then the network's. When neither is known it returns false, so an
	 * unknown device does not count as abroad.
	 */
	public boolean isAbroad() {
		TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return false;
		}
		String country = tm.getSimCountryIso();
		if (TextUtils.isEmpty(country)) {
			country = tm.getNetworkCountryIso();
		}
		return !TextUtils.isEmpty(country) && !"cn".equalsIgnoreCase(country);
	}
}
