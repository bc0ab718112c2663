package com.zentezo.sihplus.activities;

import android.graphics.drawable.Drawable;

/**
 * One entry of the QuickAction popup: id, title and icon.
 */
public class ActionItem {
	private Drawable icon;
	private String title;
	private int actionId = -1;
	private boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.actionId = actionId;
	}

	public String getTitle() {
		return this.title;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public int getActionId() {
		return actionId;
	}

	/**
	 * A sticky item does not close the popup when clicked.
	 */
	public boolean isSticky() {
		return sticky;
	}
}
