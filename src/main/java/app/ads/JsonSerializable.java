package app.ads;

public interface JsonSerializable {
	public String toJson();
}
