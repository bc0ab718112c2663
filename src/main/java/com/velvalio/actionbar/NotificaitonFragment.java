/*
 * Lists stored notifications, shows each row's message and date, and lets a tap mark a
 * notification read and answer a friend request. onCreateView builds the database helper dbNS,
 * loads the latest notifications and attaches the adapter only when the shared list
 * SIH_Constants.arrNotificationData_Instanc holds rows. It then sets up the action bar's custom
 * view and the unread count. Rows are read by position from that static list. A friend request
 * flows from the row's tap (which sets buddyId) to mCallAlert (which sets accept) to
 * SendFriendRequest, which runs the web call in the background. dbNS must exist before
 * getNotificationLatest runs, since that method opens it but never creates it.
 */
package com.velvalio.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.NotificationData;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.FriendRequest_WS;
import com.elvidor.stepintohealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class NotificaitonFragment extends ListFragment {

	public itemlistadapter listAdapter;
	/**
	 * Shared by every row: getView overwrites it on each call, so code that runs later must not
	 * rely on it still pointing at a given row.
	 */
	private ViewHolder holder;
	TextView imTitle;
	ImageView imShare, imPlus, imDel, imEdit;
	RelativeLayout imNoti;
	private Locale locale;
	String AlertMsg;
	TextView tvNotiCount;
	NotificationOperation dbNS;
	/**
	 * Unread count shown in the action bar; it stays 0 until getNotificatioCount first runs.
	 */
	int iNotificationNewCount;
	SoapObject soResponse;
	NotificationData Ns;
	/**
	 * Sender id and answer sent by getFriendRequestWSCall; both must be set before
	 * SendFriendRequest, and the task reads them when it runs in the background.
	 */
	String buddyId;
	String accept;
	private AlertDialog mAlertDialog;

	 public void RequestAlert() 
     {
		 final Dialog dialog = new Dialog(getActivity());
    	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.notificationalert);
         Button ok = (Button) dialog.findViewById(R.id.ok_calert);
         ok.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) 
                 {
                	 dialog.dismiss();
                 }
         });
         dialog.show();
     }

	/**
	 * Starts a new background task on each call, so every tap on an alert button sends its own
	 * request.
	 */
	public void SendFriendRequest()
	{
		new getFriendRequestWSCall().execute();
	}

	/**
	 * Turns a server timestamp like yyyy-mm-ddThh:mm:ss(.fff) into "dd MMM yyyy  at  hh:mm a".
	 * Input without both "T" and "-" is not parsed; the method instead returns the current local
	 * time as yyyy-MM-ddTHH:mm:ss.
	 */
	public String dateFormate(String strDateFormate) {


		String CurrentDateWithTime = "";
		Date date = null;
		Calendar calender = Calendar.getInstance();

		
		// Fallback value, built from the device clock with each field padded to two digits.
		String mYear = calender.get(Calendar.YEAR)+"";
		String mMonth = (calender.get(Calendar.MONTH) + 1)+""; //Add +1 to get the correct value
		String mDay = calender.get(Calendar.DAY_OF_MONTH)+"";
		String mTime = null;

		int mhour = calender.get(Calendar.HOUR_OF_DAY);
		int mminute = calender.get(Calendar.MINUTE);
		int msecond = calender.get(Calendar.SECOND);

		if (mhour < 10)
			mTime = "0" + mhour;
		else
			mTime = String.valueOf(mhour);

		if (mminute < 10)
			mTime = mTime + ":" + "0" + mminute;
		else
			mTime = mTime + ":" + mminute;

		if (msecond < 10)
			mTime = mTime + ":" + "0" + msecond;
		else
			mTime = mTime + ":" + msecond;


		if (Integer.parseInt(mMonth) < 10)
			mMonth = "0" + mMonth;
		else
			mYear = String.valueOf(mYear);

		if (Integer.parseInt(mDay) < 10)
			mDay = "0" + mDay;
		else
			mDay = String.valueOf(mDay);


		CurrentDateWithTime = mYear + "-" + mMonth + "-" + mDay + "T" + mTime;


		// Splits on the first "T" and on the first and last "-" of the date part, so the date must
		// have exactly three fields.
		if(strDateFormate.contains("T") && strDateFormate.contains("-"))
		{


			String strDate= strDateFormate.substring(0, strDateFormate.indexOf("T"));
			String yy = strDate.substring(0,strDate.indexOf("-"));
			String mm =  strDate.substring(strDate.indexOf("-") + 1, strDate.lastIndexOf("-"));
			String dd =  strDate.substring(strDate.lastIndexOf("-") + 1);	
			
			// Calendar months count from 0: mm "05" gives iMon 4, and "MMM" then renders May in an
			// English locale.
			int iMon = Integer.parseInt(mm) - 1;

			String finalDate = "";

			System.out.println("mm"+mm);

			System.out.println("iMon"+iMon);

			// The day is reset to 1 and the month is changed, so "MMM" renders the input's month
			// name in the default locale.
			calender.set(Calendar.DAY_OF_MONTH, 1);
			calender.set(Calendar.MONTH, (iMon)); 
			SimpleDateFormat month_date = new SimpleDateFormat("MMM");
			String month_name = month_date.format(calender.getTime());

			finalDate = dd+" "+month_name+" "+yy;

			System.out.println("finalDate"+finalDate);

			// The fraction after "." is dropped so "HH:mm:ss" can parse it: "14:05:09.5" becomes
			// "14:05:09" and prints as "02:05 PM".
			String strTime = strDateFormate.substring(strDateFormate.indexOf("T") + 1);
			if(strTime.contains("."))
			{
				strTime = strTime.substring(0, strTime.indexOf("."));
				System.out.println("time"+strTime);
			}

			System.out.println("DateDateDate"+strDateFormate);

			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

			try {
				date = dateFormat.parse(strTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			System.out.println("Time with AM/PM field : "
					+ sdf.format(date));



			CurrentDateWithTime = finalDate +"  at  "+ sdf.format(date);
		}
		return CurrentDateWithTime;

	}
	/**
	 * Sends the accept or reject answer for buddyId and passes any non-null reply to the parser.
	 * The progress dialog is created with the fragment's activity when the task is constructed, so
	 * the task must be built while the fragment is attached.
	 */
	public class getFriendRequestWSCall extends AsyncTask<Void, Void, SoapObject> {
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {
			// Also stored in the shared field soResponse, which keeps the last reply after the
			// task ends.
			soResponse = FriendRequest_WS.getFriendRequestWSCall(buddyId,accept);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			// Once the fragment has been removed, the result is ignored and no UI is touched.
			if(!isAdded())
				return;
			if (this.dialog.isShowing())
				this.dialog.dismiss();
			if (result != null)
			{
				FriendRequest_WS.ParseFriendResponse(result);
			}
		}

		@Override
		protected void onPreExecute() 
		{

			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}
	}
	// notification Count
	public void getNotificatioCount() {
		// Replaces any helper created earlier, so later calls to getNotificationLatest and the row
		// taps use this one.
		dbNS = new NotificationOperation(getActivity());
		dbNS.open();
		// Counts unread rows, one per distinct message, and the query returns at most 10 rows.
		String strQuery = "SELECT * FROM notifications where notificationClicked = '0' group by notificationMessage order by notificationDate limit 10";
		iNotificationNewCount = dbNS.getNotificationCount(strQuery);
		dbNS.close();
		System.out.println("iNotificationNewCount" + iNotificationNewCount);
		// tvNotiCount is looked up in onCreateView; this method must not run before that lookup.
		tvNotiCount.setText(iNotificationNewCount + "");
	}
	// notification Latest
	public void getNotificationLatest() {
		dbNS.open();
		// Newest first, one row per distinct message, at most 10.
		String strQueryper = "SELECT * FROM notifications group by notificationMessage order by notificationDate desc limit 10";
		dbNS.getDataFromNoficationTable(strQueryper);
		dbNS.close();

	}


	public void mCallAlert(String msg)
	{
		// On the legacy AlertDialog API, setButton is the first button and setButton2 the second.
		// Here the first is labelled reject and sends "false", and the second is labelled accept
		// and sends "true". Both send to whatever buddyId the last row tap stored.
		mAlertDialog = new AlertDialog.Builder(getActivity()).create();
		mAlertDialog.setMessage(msg);
		mAlertDialog.setButton(getResources().getString(R.string.alert_reject),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				accept = "false";
				SendFriendRequest();
				mAlertDialog.dismiss();
			}
		});

		mAlertDialog.setButton2(getResources().getString(R.string.alert_accept),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				accept = "true";
				SendFriendRequest();
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.show();

	}
	/**
	 * Adapter over the static notification list. getItem and getItemId both return the position,
	 * so callers get an index, not the data object.
	 */
	class itemlistadapter extends BaseAdapter {
		private final String TAG = null;

		private LayoutInflater mInflater;

		itemlistadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public itemlistadapter(Context context, Activity activity) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return SIH_Constants.arrNotificationData_Instanc.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) 
		{

			// A new view is inflated on every call and convertView is never reused. This keeps
			// each row's listener tied to its own views.
			convertView = mInflater.inflate(R.layout.notifications_list, null);
			holder  =  new ViewHolder();

			holder.txttitle = (TextView) convertView.findViewById(R.id.title_notification);
			holder.txtMsg = (TextView) convertView.findViewById(R.id.msg_notification);
			holder.imIcon = (ImageView) convertView.findViewById(R.id.img_notification);
			holder.txtBottom = (TextView) convertView.findViewById(R.id.bottom_notification);
			holder.llyNoti = (LinearLayout) convertView.findViewById(R.id.lly_notification);
			convertView.setTag(holder);

			NotificationData msgData = SIH_Constants.arrNotificationData_Instanc.get(position);

			holder.txttitle.setVisibility(View.GONE);

			String strMsgAlert = msgData.msg;
			String strMsgAlerarabic = msgData.msg_ar;
			Log.d("MIKE LOG", "MESSAGE IS "+strMsgAlert);
			Log.d("MIKE LOG", "AR MESSAGE IS: "+strMsgAlerarabic);

			
			String strFriendId="";
			String strFriendName="";
			Locale locale;
			String strMsg="";
	        locale = Locale.getDefault();

	        // Any language other than English shows the Arabic text msg_ar.
	        if(locale.getLanguage().equalsIgnoreCase("en") )
	        {
	        	strMsg = msgData.msg;
	        }
	        else
	        {
	        	strMsg = msgData.msg_ar;
	        }
	         
			
			// "$$$" separates a prefix from the text that is shown
			if(strMsg!= null){
				// Example: "x$$$AddBuddy" gives strFriendId "x" and shows "AddBuddy". Without
				// "$$$", strFriendId stays empty and the whole message is shown.
				if(strMsg.contains("$$$"))
				{
					strFriendId = strMsg.substring(0,strMsg.indexOf("$$$"));
			        
			        strFriendName = strMsg.substring(strMsg.indexOf("$$$")+3);
			        
			        strMsg = strFriendName;
				}
			}
			
			
			// A friend request names its sender before "$$$"; a tap on it offers accept or reject.
			final String strRequestFrom = strMsg != null && strMsg.contains("AddBuddy") ? strFriendId : null;
			if (strMsg != null && strMsg.contains("AddBuddy"))
			{
			  
				strMsg = "invited you to be friend";
			}
			final String strShownMsg = strMsg;
			
			holder.txtMsg.setText(strMsg);
	
				
			String strDate = dateFormate(SIH_Constants.arrNotificationData_Instanc.get(position).date);
			holder.txtBottom.setText(strDate);
			System.out.println("clicked"+SIH_Constants.arrNotificationData_Instanc.get(position).click);
			
			// Checks the English message even when the Arabic one is displayed. The warning icon
			// marks messages that carry no "$$$" prefix.
			if(msgData.msg != null && !msgData.msg.contains("$$$"))
			{
				holder.imIcon.setBackgroundResource(R.drawable.icon_warning);
			}

			// Read rows ("1") get the default typeface; other rows keep the typeface from the
			// layout.
			if(SIH_Constants.arrNotificationData_Instanc.get(position).click.equalsIgnoreCase("1"))
			{
				holder.txttitle.setTypeface(Typeface.DEFAULT);
				holder.txtMsg.setTypeface(Typeface.DEFAULT);
				holder.txtBottom.setTypeface(Typeface.DEFAULT);
			}
	

			// Passes this row's English message to updateNotificationData. It then reloads the
			// list, recounts and redraws. The listener restyles the holder built for this row.
			final ViewHolder rowHolder = holder;
			holder.llyNoti.setOnClickListener(new View.OnClickListener() {



				@Override
				public void onClick(View v) 
				{
					
					rowHolder.txttitle.setTypeface(Typeface.DEFAULT);
					rowHolder.txtMsg.setTypeface(Typeface.DEFAULT);
					rowHolder.txtBottom.setTypeface(Typeface.DEFAULT);
					rowHolder.txttitle.setText("sih");
					// The row is marked read by its English message text, not by position. The
					// query, the recount and the adapter refresh then run in that order, so the
					// count and the list reflect the update before any friend-request alert opens.
					dbNS.open();
					dbNS.updateNotificationData(SIH_Constants.arrNotificationData_Instanc.get(position).msg);
					dbNS.close();

					getNotificationLatest();
					getNotificatioCount();
					notifyDataSetChanged();
					if (strRequestFrom != null) {
						buddyId = strRequestFrom;
						mCallAlert(strRequestFrom + " " + strShownMsg);
					}
					
				}
			});


			return convertView;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Lets the fragment take part in the options menu; onCreateOptionsMenu only defers to the
		// default.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
	}
	class ViewHolder {

		TextView txttitle; TextView txtMsg;
		TextView txtBottom;
		LinearLayout llyNoti;
		ImageView imIcon;
	}
	@Override
	@SuppressLint("InlinedApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		
		// Created before getNotificationLatest, which opens this helper without creating it.
		dbNS = new NotificationOperation(getActivity());
		listAdapter = new itemlistadapter(getActivity(), getActivity());

		getNotificationLatest();
		System.out.println("SIH_Constants.arrNotificationData_Instanc"+SIH_Constants.arrNotificationData_Instanc.size());
		
		// With an empty list no adapter is attached, so the list view shows no rows.
		if(SIH_Constants.arrNotificationData_Instanc.size()>0)
		{
			setListAdapter(listAdapter);
		}
		
		View rootView = inflater.inflate(R.layout.notification_54, container,
				false);
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(
				R.id.frame_container);
		if (fragment != null) {
			Log.e("fragment=", fragment.getClass().getSimpleName());
			// The name of whatever fragment sits in frame_container is published to the shared
			// constants for other code to read.
			SIH_Constants.strNotifications_ClassName = fragment.getClass()
					.getSimpleName();
		}
		imTitle = (TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(R.string.notification_tv_header);
		tvNotiCount = (TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.notification_count_actionbar);
		// Shows the count from any earlier run (0 on first creation); getNotificatioCount below
		// replaces it with a fresh value.
		tvNotiCount.setText(iNotificationNewCount+"");
		imShare = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.GONE);
		imPlus = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		imDel = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		imEdit = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		getNotificatioCount();
		return rootView;
	}

}
