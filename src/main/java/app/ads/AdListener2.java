package app.ads;

public interface AdListener2 {

	public void onReceiveAd(AdRequest2 ad);

	public void onFailedToReceiveAd(AdRequest2 ad, AdError2 error);

	public void onDismissScreen(AdRequest2 ad);
}
