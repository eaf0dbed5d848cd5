/*
 * Plain data holder of title, text, link, description, image path and extra for a content item.
 */
package app.ads;

public class ContentInfo {
	public String title;
	public String text;
	public String url;
	public String description;
	public String imagePath;
	public String extra;
}
