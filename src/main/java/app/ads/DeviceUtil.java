package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.draretro.fun.BaseApplication;

import java.util.List;

public class DeviceUtil {

	public static boolean isMainProcess() {
		Context context = BaseApplication.getInstance();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == pid) {
				return context.getPackageName().equals(info.processName);
			}
		}
		return false;
	}
}
