/*
 * Plain record with name, id, value, URL, path and a count starting at zero.
 */
package app.ads;

public class DataRecord {
	
	public String name;
	public String id;
	public String value;
	public String url;
	public String path;
	public int count=0;
	
}
