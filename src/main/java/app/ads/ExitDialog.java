package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretro.fun.ads.AdSize;
import com.draretro.fun.ads.dialog.listener.OnExitListener;
import com.draretro.fun.ads.dialog.listener.OnMoreListener;
import com.draretro.fun.ads.dialog.listener.OnNoListener;

/**
 * Exit dismisses and calls onExitEvent; More calls onMoreClick and leaves the dialog open; the
 * cancel button, back and a touch outside all cancel, which calls onCancelEvent.
 */
public class ExitDialog extends Dialog {

	public ExitDialog(Context context, int type, final OnExitListener exitListener,
			final OnMoreListener moreListener, final OnNoListener noListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				noListener.onCancelEvent();
			}
		});
		float scale = AdSize.getScale();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText("Exit the game?");
		message.setTextSize(18);
		message.setGravity(Gravity.CENTER);
		message.setPadding((int) (20 * scale), (int) (20 * scale), (int) (20 * scale), (int) (20 * scale));
		layout.addView(message, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		addButton(buttons, "Exit", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				exitListener.onExitEvent();
			}
		});
		addButton(buttons, "More", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreListener.onMoreClick();
			}
		});
		addButton(buttons, "Cancel", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		layout.addView(buttons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	static void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
		Button button = new Button(buttons.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}
}
