/*
 * Plain data holder for one app entry; toString shows the title, or the label when the title is
 * null.
 */
package app.ads;

public class AppItem {
	public boolean hidden=false;
	public String id;
	public String label;
	public String title;
	public String[] tags;
	public String summary;
	public String iconUrl;
	public String url;
	public int priority;
	public int score;
	public int basePriority;
	@Override
	public String toString() {
		return title==null?label:title;
	}


}
