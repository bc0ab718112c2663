/*
 * Shows a paged list of magazines fetched from a SOAP web service, with each row opening its
 * localized download link in a browser. When the view is created, the fragment sets up the shared
 * custom action bar and, if Wi-Fi is available, starts an AsyncTask. That task calls the service
 * off the UI thread, parses the response into the shared static list in SIH_Constants, and shows
 * up to the first 8 entries. The "more" button then pages through that shared list 8 at a time and
 * returns to the first page after the last one. The adapter reads arrayToShow, so that list must
 * be filled before setListAdapter is called.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.MagazineData;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.ImageLoaderRecommedLocation;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.MagazineDownload_WS;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class NamatMagazines extends ListFragment {

	ListView listView;
	InternetConnectionDetecter conn;
	private ViewHolder viewHolder;
	private SoapObject soResponse;
	private static final String TAG_FRAGMENT = "NAMAT_MAGS";
	Fragment fragment = null;
	CustomDailog dialogAlert;
	Dialog show;
	/**
	 * The entries on the page now shown; it is null until the web call returns data, and when
	 * there are 8 or fewer items it is the shared list itself.
	 */
	ArrayList<MagazineData> arrayToShow;
	public ListViewDemoAdapter listAdapter;
	private Locale locale;
	TextView imTitle;
	private ImageView imEdit, imShare, imDel, imPlus;
	RelativeLayout imNoti;
	Button moreButton;
	/**
	 * Index of the page now shown, 8 items per page; it is set to -1 after the last page so the
	 * next click returns to page 0.
	 */
	public int pageNumber;

	/**
	 * Returns whether a network is available; when none is, it shows the custom alert dialog,
	 * keeps it in dialogAlert and show, and returns false.
	 */
	private boolean checkConnection() {

		if (!conn.isNetworkAvailable(getActivity())) {

			dialogAlert = new CustomDailog(getActivity());

			show = dialogAlert.createDailog();

			show.show();
			return false;

		} else {
			System.out.println("Internet COnnected");

			return true;

		}

	}

	/**
	 * Does nothing when offline; otherwise starts a new task object, because an AsyncTask instance
	 * can be executed only once.
	 */
	public void getMagazines() {
		if(!checkConnection())
			return;
		Log.d("MIKE LOG","getting magazines");
		new getMagazineDownloadWSCall().execute();
	}
	
	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public NamatMagazines() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){ 
		Log.d("MIKE LOG","Inside OnCreateView NAMAT");
		View rootView = inflater.inflate(R.layout.fragment_namat, container,
				false);
		
		
		// Stores the simple class name of whatever fragment is now in frame_container in a shared
		// constant.
		Fragment root = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if(root != null)
		{
			Log.e("fragment=", root.getClass().getSimpleName());
			
			SIH_Constants.strNamatMagazine_ClassName =root.getClass().getSimpleName();
		}
		
		moreButton = (Button) rootView.findViewById(R.id.showMore);
	    moreButton.setVisibility(View.GONE);
		
		
		// Page 0 is the first 8 items, which onPostExecute shows.
		pageNumber=0;
		moreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				pageNumber++;
				int startIndex = pageNumber*8;
				int endIndex;
				// More than a page of 8 remains past startIndex, so keep offering "more". With 20
				// items, page 1 shows indices 8 to 15.
				if(SIH_Constants.arrMagazineDownloadData_Instanc_Sync.size()-startIndex > 8){
					moreButton.setText(R.string.common_search_view_more);
					endIndex = startIndex + 7;
				}else{
					// With 20 items, the second click gives startIndex 16; 20 - 16 = 4 is not more
					// than 8, so indices 16 to 19 are shown, the button says "back", and the next
					// click brings pageNumber back to 0.
					pageNumber = -1;
					moreButton.setText(R.string.common_search_view_back);
					endIndex = SIH_Constants.arrMagazineDownloadData_Instanc_Sync.size() - 1;
				}	
				
				// The page is refilled in place because the adapter reads this same list.
				arrayToShow.clear();
				Log.d("MIKE LOG","startIndex: "+ startIndex+" endIndex: " +endIndex+ " pageNumber:" + pageNumber);
				for (int i = startIndex; i <= endIndex; i ++)
					arrayToShow.add(SIH_Constants.arrMagazineDownloadData_Instanc_Sync.get(i));
				
				// Setting the adapter again makes the list redraw with the new page.
				setListAdapter(listAdapter);
			}
		});
		
		Log.d("MIKE LOG","assigning adapter");
		// The adapter is built before any data exists, but it is attached only once arrayToShow is
		// filled, because getCount reads arrayToShow.
		listAdapter = new ListViewDemoAdapter(getActivity(),getActivity());
		conn = new InternetConnectionDetecter(getActivity());
		
		Log.d("MIKE LOG"," DONE assigning adapter");
		
		//set header text action bar
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.magazine_title));
				
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		
		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		
		imNoti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				NotificationCall.NotifyUser(getActivity());
				
			}
		});
		
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		
		//Magazine WS call
		
		Log.d("MIKE LOG","RETURN ROOTVIEW");
		
		// The automatic fetch needs Wi-Fi; getMagazines then also checks general connectivity.
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
			getMagazines();
		return rootView;
	}

	
	
	
	public class getMagazineDownloadWSCall extends AsyncTask<Void, Void, SoapObject> {
		/**
		 * The progress dialog is created when the task object is built, using the fragment's
		 * activity at that time.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		
		@Override
		protected SoapObject doInBackground(Void... params) {
			// Runs on a worker thread; the response is also stored in soResponse.
			soResponse = MagazineDownload_WS.getMagazineDownloadWSCall();
			return soResponse;
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()){ dialog.dismiss();}
			
			// The shared list is cleared first, so a null response leaves it empty; the size check
			// below then skips any update and the list keeps its previous contents.
			SIH_Constants.arrMagazineDownloadData_Instanc_Sync.clear();
			if(result != null){
				MagazineDownload_WS.ParseMagazineDownloadResponse(result);
			
			}	
			
			if(SIH_Constants.arrMagazineDownloadData_Instanc_Sync!=null && SIH_Constants.arrMagazineDownloadData_Instanc_Sync.size()>0){
				System.out.println("size size"+SIH_Constants.arrMagazineDownloadData_Instanc_Sync.size());

			    
				arrayToShow = new ArrayList<MagazineData>();
				arrayToShow.clear();	
				// With more than 8 items, the first page copies indices 0 to 7 and shows the
				// "more" button; otherwise the whole shared list is shown and the button stays
				// hidden.
				if(SIH_Constants.arrMagazineDownloadData_Instanc_Sync.size()>8){
					moreButton.setText(R.string.common_search_view_more);
					moreButton.setVisibility(View.VISIBLE);
					for (int i = 0; i < 8; i ++)
						arrayToShow.add(SIH_Constants.arrMagazineDownloadData_Instanc_Sync.get(i));
				}else{
					moreButton.setVisibility(View.GONE);
					arrayToShow = SIH_Constants.arrMagazineDownloadData_Instanc_Sync;
				}
				
				setListAdapter(listAdapter);
			}
		}
	}

	/**
	 * Builds rows from arrayToShow; getItem and getItemId both return the position rather than the
	 * item.
	 */
	class ListViewDemoAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private final String TAG=null;
		ImageLoaderRecommedLocation imageLoader;
		
		
		ListViewDemoAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoaderRecommedLocation(context.getApplicationContext());
		}
		
		/**
		 * Does the same as the one-argument constructor; contextAct is not used.
		 */
		public ListViewDemoAdapter(Context context, Activity contextAct) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoaderRecommedLocation(context.getApplicationContext());
		}
		

		@Override
		public int getCount() {
			return arrayToShow.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			// Each call inflates a new row and a new holder, and stores the holder as the row's
			// tag.
			view = mInflater.inflate(R.layout.namat_magazine_list, null);

			viewHolder = new ViewHolder();
			viewHolder.Description = (TextView) view
					.findViewById(R.id.Description);
			viewHolder.Thumbnail = (ImageView) view
					.findViewById(R.id.magazineImage);
			viewHolder.urlDownload = (TextView) view
					.findViewById(R.id.urlDownload);
			viewHolder.magazineHolder = (LinearLayout) view.findViewById(R.id.magazine_list_layout);
			view.setTag(viewHolder);

			MagazineData item = arrayToShow.get(position);
			
			// English locales use the _eng title, URL and thumbnail; every other default language
			// uses the _ar fields.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				viewHolder.Description.setText(item.Title_eng);
				viewHolder.urlDownload.setText(item.DownloadURL_eng);
				imageLoader.DisplayImage( item.Thumbnail_eng , viewHolder.Thumbnail);
				
			} else {
				viewHolder.Description.setText(item.Title_ar);
				viewHolder.urlDownload.setText(item.DownloadURL_ar);
				
				imageLoader.DisplayImage( item.Thumbnail_ar , viewHolder.Thumbnail);
			}
			
			viewHolder.magazineHolder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
										
					// The URL is read back from the row's urlDownload text, so that view must sit
					// inside magazine_list_layout for findViewById on the clicked view to find it.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((TextView)view.findViewById(R.id.urlDownload)).getText().toString()));
					startActivity(browserIntent);	

				}
			});

			return view;

		}

	}
	
	/**
	 * Holds the views of one row so they are looked up once per row.
	 */
	class ViewHolder {
		TextView Description;
		ImageView Thumbnail;
		TextView urlDownload;
		LinearLayout magazineHolder;
	}
	
}
