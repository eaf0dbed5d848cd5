package app.ads;

public class AdGlobals {
	public static String value = "";
}
