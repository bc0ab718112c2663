/*
 * Builds and shows a popup menu whose rows are inflated into one track view, with a More/Less row
 * that expands or collapses the menu in place using the titles in popList and the icons in
 * imageMap. addActionItem appends each item to both mActionItemList and the track and wires its
 * click handler. A click on an ordinary item dismisses the popup and passes the item's popList
 * index to the click listener. The two show overloads place the popup below the action bar or
 * above the bottom bar, on the left for Arabic.
 */
package com.zentezo.sihplus.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class QuickAction extends PopupWindows implements PopupWindow.OnDismissListener{
	private ViewGroup mTrack;
	public OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;

	/**
	 * Kept in the same order as the children of mTrack, so a row's position here matches its view
	 * position; click handlers look items up by that position.
	 */
	private List<ActionItem> mActionItemList = new ArrayList<ActionItem>();

	private boolean mDidAction;

	private int mChildPos;
	private int width;
	private Context context;
	private LoginUserData logDetails;

	private MemberInfoDataModel dbOject;
	private LayoutInflater inflater;
	/**
	 * Titles of every possible item in menu order, including "More", filled by callers; expansion
	 * reads items from it and clicks map a title back to its index here.
	 */
	ArrayList<String> popList = new ArrayList<String>();
	HashMap<String, Integer> imageMap = new HashMap<String, Integer>();
	/**
	 * True while the menu is collapsed with "More" showing; each More/Less click flips it.
	 */
	private boolean mFlag=true;
	static boolean flag=false;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 */
	public QuickAction(Context context,Activity parentActivity,OnActionItemClickListener mItemClickListener) {
		super(context);
		this.context=context;
		this.mItemClickListener=mItemClickListener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Depends on inflater being set just above; builds the popup content and locates mTrack.
		setRootViewId(R.layout.quickaction);


		mChildPos = 0;
		
		Display display=parentActivity.getWindowManager().getDefaultDisplay();
		// Screen width, used only by show(View) when building the anchor rectangle.
		width=display.getWidth();
		
	}

	/**
	 * Set root view.
	 * 
	 * @param id
	 *            Layout resource id
	 */
	public void setRootViewId(int id) {
		ViewGroup group = (ViewGroup) inflater.inflate(id, null);
		mTrack = (ViewGroup) group.findViewById(R.id.tracks);

		group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(group);
	}



	/**
	 * Add action item
	 * 
	 * @param action
	 *            {@link ActionItem}
	 */
	public View addActionItem(ActionItem action) {
		mActionItemList.add(action);

		final String title = action.getTitle();
		final Drawable icon = action.getIcon();
		View container = inflater.inflate(R.layout.action_item, null);

		ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);

		SharedPreferences sp = context.getSharedPreferences(
				"SIH", Context.MODE_PRIVATE);
		sp.getBoolean("IsLogin", false);
		// The signed-in member is read from the database on every added item; its registration
		// type decides whether some titles are greyed.
		dbOject = new MemberInfoDataModel(context);
		dbOject.open();
		logDetails = dbOject.getAuthmemberData();
		dbOject.close();

		String mRegisterationType = logDetails.getregistrationType();

		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}
		if (title != null) {
			// Only the text colour changes; the click handler treats greyed items like any other.
			if (mRegisterationType.equalsIgnoreCase("QuickSignup")) {

				// these entries are shown greyed out for quick signup users
				if (title.equals(context.getString(R.string.my_profile_profile))||
						title.equals(context.getString(R.string.add_friends_widget_title))||
						title.equals(context.getString(R.string.groups_tv_header))||
						title.equals(context.getString(R.string.reconmended_location_title))) {
					
					text.setTextColor(Color.GRAY);
					text.setText(title);
				}
				else{
					text.setTextColor(Color.parseColor("#365D76"));
					text.setText(title);
				}
			} else {
				text.setTextColor(Color.parseColor("#365D76"));
				text.setText(title);
			}
		} else{
			text.setVisibility(View.GONE); }

		// The new item's index in mActionItemList, captured so its handler can find it later.
		mChildPos = mActionItemList.size() - 1;
		final int pos = mChildPos;
		final int actionId = action.getActionId();

		container.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Sticky items ignore clicks; every other click, More/Less included, sets
				// mDidAction so onDismiss stays quiet.
				if (!getActionItem(pos).isSticky()) {
					mDidAction = true;

					//clicking on more or less button
					if("More".equals(title)||"Less".equals(title)){
						// Falls back to 0 when popList holds neither label.
						int index= 0;
						if(popList.contains("More")){
							index=popList.indexOf("More");
						}
						else if(popList.contains("Less")){
							index = popList.indexOf("Less");
						}

						// Example: popList A,B,C,More,D,E gives index 3; the More row is removed,
						// Less is appended at position 3, index becomes 5, and popList entries 4
						// and 5 (D, E) are appended, leaving A,B,C,Less,D,E.
						if(mFlag){
							// expand: replace "More" with "Less" and append the remaining items
							mTrack.removeViewAt(index);
							mActionItemList.remove(index);

							addActionItem(new ActionItem(index+1, "Less", context.getResources().getDrawable(R.drawable.arrow)));
							index+=2;
							for(String i : popList)
							{
								if(index <= popList.size()){
									// Each expanded title needs an entry in imageMap for its icon.
									addActionItem(new ActionItem(index, popList.get(index-1), context.getResources().getDrawable(imageMap.get(popList.get(index-1)))));
									index++;
								}
							}
							mFlag=false;
						}
						else if(!mFlag)
						{
							// collapse: drop the extra items and show "More" again
							mFlag=true;

							if(mTrack!=null)
							{

								// Continuing the example, index 3 with six titles removes three
								// rows (Less, D, E) from the track and from mActionItemList,
								// highest index first, then More is appended back at position 3.
								for(int i=0;i<popList.size()-index;i++)
								{
									mTrack.removeViewAt(index);
								}
								for(int i=popList.size()-1;i>=index;i--){
									mActionItemList.remove(i);
								}

								ActionItem actionItem= new ActionItem(3, "More",context.getResources().getDrawable(R.drawable.arrow));

								addActionItem(actionItem);
							}

						}

					}
					else if (mItemClickListener != null) {
						dismiss();

						// The reported position is the title's index in popList, not its row
						// index, and is -1 if popList lacks the title.
						int  pos=popList.indexOf(title);
						mItemClickListener.onItemClick(QuickAction.this, pos, title,actionId);
					}
				}
			}
		});
		container.setFocusable(true);
		container.setClickable(true);
		if("Less".equals(title)){
			container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.arrow));
		}

		mTrack.addView(container);
		return container;
	}

	/**
	 * Get action item at an index
	 * 
	 * @param index
	 *            Index of item (position from callback)
	 * 
	 * @return Action Item at the position
	 */
	public ActionItem getActionItem(int index) {
		return mActionItemList.get(index);
	}

	/**
	 * Show quickaction popup at the top corner of the screen, just below the action bar
	 * (left corner for Arabic, right corner otherwise).
	 * 
	 */
	public void show (View anchor) {
		preShow();

		int yPos;

		mDidAction = false;
		int[] location = new int[2];
		Log.d("CustomTag","abc location0 "+location[0]);
		Log.d("CustomTag","abc location1 "+location[1]);

		Log.d("CustomTag","abc width "+anchor.getWidth());

		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], this.width-location[0]+anchor.getWidth(), location[1] + anchor.getHeight());

		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = rootView.getMeasuredHeight();
		int rootWidth = rootView.getMeasuredWidth();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		yPos= anchorRect.top;

		if (rootHeight>anchor.getTop()) {
			yPos= anchorRect.bottom;
		}
		else
		{
			yPos=anchorRect.top ;
		}

		System.out.println("Action bar height "+SIH_Constants.ActionBarInstance.getHeight());

		String currentLanguage = Locale.getDefault().getLanguage();

		// The popup is offset from the top by one and a half action bar heights; a 96 px bar gives
		// 144 px.
		if (currentLanguage.equals("ar"))//arabic
		{	
			window.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, 0, (3*SIH_Constants.ActionBarInstance.getHeight())/2);
		}
		else
			window.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, (3*SIH_Constants.ActionBarInstance.getHeight())/2);


	}

	public void show (View anchor, int displType) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// Sixty percent of the screen width, e.g. 1080 px gives 648 px, used only for the centered
		// popup.
		int width_wl= (int)(width*0.6f);

		if (displType == Gravity.CENTER) {
			preShow(width_wl);
		} else {
			preShow();
		}

		int yPos;

		mDidAction = false;
		int[] location = new int[2];
		Log.d("CustomTag","abc location0 "+location[0]);
		Log.d("CustomTag","abc location1 "+location[1]);

		Log.d("CustomTag","abc width "+anchor.getWidth());

		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], width-location[0]+anchor.getWidth(), location[1] + anchor.getHeight());

		Log.d("CustomTag","abc width location0:"+location[0]+"::location1:"+location[1]+"::width:"+width+
				"::location0:"+location[0]+"::anchor.getWidth:"+anchor.getWidth()+"::location1:"+location[1]+":: anchor.getHeight:"+anchor.getHeight());
		
		
		
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = rootView.getMeasuredHeight();
		int rootWidth = rootView.getMeasuredWidth();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		yPos= anchorRect.top;

		if (rootHeight>anchor.getTop()) {
			yPos= anchorRect.bottom;
		}
		else
		{
			yPos=anchorRect.top ;
		}

		System.out.println("Action bar height "+SIH_Constants.ActionBarInstance.getHeight());

		// Only CENTER and RIGHT lead to a showAtLocation call; any other displType prepares the
		// window without showing it.
		if (displType == Gravity.CENTER)
		{	
			window.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, SIH_Constants.bottomBarHeight);
		}
		if (displType == Gravity.RIGHT)
		{
			if (Locale.getDefault().getLanguage().equals("ar"))//arabic
				window.showAtLocation(anchor, Gravity.LEFT | Gravity.BOTTOM, 0, SIH_Constants.bottomBarHeight);
			else
				window.showAtLocation(anchor, Gravity.RIGHT | Gravity.BOTTOM, 0, SIH_Constants.bottomBarHeight);
		}


	}
	/**
	 * Set listener on window dismissed.
	 * 
	 * @param listener
	 */
	public void setOnDismissListener(QuickAction.OnDismissListener listener) {
		// Hands this popup to the inherited PopupWindow dismiss hook so onDismiss below can filter
		// the event before forwarding it.
		setOnDismissListener(this);

		mDismissListener = listener;
	}

	@Override
	public void onDismiss() {
		// Forwarded only when the popup closed without a non-sticky click since the last show call
		// reset mDidAction.
		if (!mDidAction && mDismissListener != null) {
			mDismissListener.onDismiss();
		}
	}

	/**
	 * Listener for item click
	 *
	 */
	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickAction source, int pos, String action,int actionId);
	}

	/**
	 * Listener for window dismiss
	 * 
	 */
	public interface OnDismissListener {
		public abstract void onDismiss();
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

}
