package app.ads;

import com.draretro.fun.GameApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
	private static Downloader instance = null;

	public static synchronized Downloader getInstance() {
		if (instance == null) {
			instance = new Downloader();
		}
		return instance;
	}

	public boolean download(String url, String savePath) {
		File file;
		if (savePath == null) {
			file = GameApplication.getInstance().getFileStreamPath("zipdata.zip");
		} else {
			file = new File(savePath);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			AdConfigUtil.copy(conn.getInputStream(), new FileOutputStream(file));
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
