package app.ads;

public interface AdRequest2 {

	public boolean isLoaded();

	public void loadAd();

	public void setListener(AdListener2 listener);
}
