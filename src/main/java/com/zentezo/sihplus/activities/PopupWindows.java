package com.zentezo.sihplus.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of QuickAction: holds the PopupWindow, its content view and the window manager.
 */
public class PopupWindows {
	protected Context mContext;
	protected PopupWindow window;
	protected View rootView;
	protected WindowManager windowManager;

	public PopupWindows(Context context) {
		mContext = context;
		window = new PopupWindow(context);

		// A touch outside the popup closes it.
		window.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					window.dismiss();
					return true;
				}
				return false;
			}
		});

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Prepares the window before it is shown: wrap-content size, touchable and focusable.
	 */
	protected void preShow() {
		preShow(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Same as preShow() with a fixed width in pixels.
	 */
	protected void preShow(int width) {
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setWidth(width);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(rootView);
	}

	public void setContentView(View root) {
		rootView = root;
		window.setContentView(root);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}

	public void dismiss() {
		window.dismiss();
	}
}
