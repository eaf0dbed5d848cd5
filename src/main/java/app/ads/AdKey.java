package app.ads;

public class AdKey {
	public String packageName;
	public String title;
	public String text;
	public String url;
	public String image;
	public String action;
	public String[] tags;
	public String summary;
	public String iconUrl;
	public boolean hidden = false;
}
