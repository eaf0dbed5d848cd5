package app.ads;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the welcome bar down from above into its place and keeps it there.
 */
public class WelcomeAnimation extends TranslateAnimation {

	public WelcomeAnimation() {
		// Y runs from -1 to 0 of the view's own height, so the view starts exactly one height
		// above its place. Fill-after then holds the end position.
		super(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		setDuration(500);
		setFillAfter(true);
	}
}
