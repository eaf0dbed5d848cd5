package app.ads;

/**
 * A plain holder filled by PushFetcher. id carries the package name.
 */
public class PushMessage {
	public String id;
	public String title;
	public String text;
	public String imageUrl;
	public String image;
	public String action;
}
