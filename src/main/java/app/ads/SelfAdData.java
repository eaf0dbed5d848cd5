package app.ads;

/**
 * Filled by SplashParser. Absent strings are empty, absent numbers are 0 and absent arrays are
 * null.
 */
public class SelfAdData {
	public String packageName;
	public String title;
	public String message;
	public String link;
	public int type;
	public String image;
	public String url;
	public String[] packages;
	public String[] tags;
	public String summary;
	public String iconUrl;
	public int score;
}
