// Stand-in for Umeng's online configuration listener: told when fresh online params have arrived.
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
