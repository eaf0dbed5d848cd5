package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	Intent sent() {
		return shadowOf(act).getNextStartedActivity();
	}

	String text(String score, String level) {
		ShareHelper.shareScore(act, score, level, null);
		return sent().getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void share() {
		ShareHelper.shareWithImage(act, "hi", "/sdcard/s.jpg");
		Intent i = sent();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("image/jpeg", i.getType());
		assertEquals(Uri.parse("file:///sdcard/s.jpg"), i.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("hi", i.getStringExtra(Intent.EXTRA_TEXT));
		// Every share text ends with the same tag, device model and store link. Its opening
		// depends on which of score and level is given.
		String end = "#Draretro Fun# on my " + Build.MODEL
				+ ",https://play.google.com/store/apps/details?id=com.draretro.fun";
		assertEquals("Playing " + end, text(null, null));
		assertEquals("I have finished L2 of " + end, text(null, "L2"));
		assertEquals("I scored 90 of " + end, text("90", null));
		assertEquals("I scored 90 in L2 of " + end, text("90", "L2"));
		ShareHelper.shareCompletion(act, null);
		i = sent();
		assertEquals("text/plain", i.getType());
		assertFalse(i.hasExtra(Intent.EXTRA_STREAM));
		assertEquals("I have finished " + end, i.getStringExtra(Intent.EXTRA_TEXT));
	}
}
