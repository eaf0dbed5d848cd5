package app.ads;

public class AdError2 {
	public String message;
	public int code;

	public AdError2(String message, int code) {
		this.message = message;
		this.code = code;
	}
}
