package com.velvalio.actionbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.RecommededRouteData;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.ImageLoaderRecommedLocation;
import com.zentezo.sihplus.activities.RouteWebView;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.RecommededRoutes_WS;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Lists the recommended routes held in the shared
 * SIH_Constants.arrRecommededRouteData_Instanc_Sync list. As a LocationListener it measures the
 * distance from the device to each route that has coordinates, then sorts the list nearest first.
 */
public class ReconmendedLocation extends ListFragment implements
		LocationListener {
	
	/** The soResponse holds the response returned by the routes web service call * */
	private SoapObject soResponse; 
	
	/** indicates whether or not the USER has GPS ENABLED or NOT * */
	protected boolean gps_enabled;
	
	/** indicates whether or not the USER has network ENABLED or NOT * */
	protected boolean network_enabled;
	
	protected LocationManager locationManager; // LocationManager object
	String locationProvider = ""; // name of provider
	
	protected String latitude, longitude; // variables to hold current location latitude and longitude values
	
	// list to hold GPS coordinates of the route locations to compare to current location  
	List<Location> locList;
	List<Location> locList_temp;
	
	// ArrayList to hold all routes recieved from server location with coorinates used to load 
	// routes menu full of coordinates values and be readable by the program 
	ArrayList<RecommededRouteData> tempList;
	Fragment fragment = null;
	TextView imTitle;
	RelativeLayout imNoti;
	
	private ImageView imEdit, imDel, imPlus, imShare;
	private ViewHolder holder;
	public itemlistadapter listAdapter;
	CustomDailog dialogAlert;
	Dialog show;
	InternetConnectionDetecter conn;
	private Locale locale;
	private static final String TAG_FRAGMENT = "REC_LOCS";
	LinearLayout  getClosestRoute;

	// checkConnection method to handle detecting internet connection exception 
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
	
	//getMapRoutes method to call routes Web Service to 
	// READ all loacation data, and load them to app. locations menu via a shared public static var. 
	public void getMapRoutes() {
		if (!checkConnection())
			return;
		// The web service call runs in doInBackground, off the UI thread. The list is rebuilt in
		// onPostExecute, back on the UI thread.
		new getRecommededRoutesWSCall().execute();
	}

	/**
	 * Web Service getRecommededRoutes_WS Call class
	 **/
	public class getRecommededRoutesWSCall extends
			AsyncTask<Void, Void, SoapObject> {

		
		/**
		 * This is built when the task object is constructed, so the task must be created while the
		 * fragment is attached and getActivity() is non-null.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		
		@Override
		protected SoapObject doInBackground(Void... params) {

				soResponse = RecommededRoutes_WS.getRecommededRoutesWSCall();
			
			return soResponse;

		}

		@Override
		protected void onPostExecute(SoapObject result) {

			/** check if dialog loading is running then CLOSE it **/
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The shared list is emptied before parsing, so the parser refills it rather than
			// appending to the previous result.
			SIH_Constants.arrRecommededRouteData_Instanc_Sync.clear();
			if (result != null) {
				Log.d("ROUTE LOG","routes result: " + result);
			}
			/** sending response to parser method in RecommededRoutes_WS parser **/
			RecommededRoutes_WS.ParserecommededRoutesResponse(result);

			/** add route data to tempList used to load in Locations menu **/
			if (SIH_Constants.arrRecommededRouteData_Instanc_Sync != null
					&& SIH_Constants.arrRecommededRouteData_Instanc_Sync
							.size() > 0) {
				System.out.println("size size"
						+ +SIH_Constants.arrRecommededRouteData_Instanc_Sync
								.size());
				if (locList_temp != null) {
					locList_temp.clear();
				}
				locList_temp = new ArrayList<Location>();
				// tempList now refers to the same list object as the shared list, not a copy.
				// Distances written through it show up in the adapter.
				tempList = SIH_Constants.arrRecommededRouteData_Instanc_Sync;
				for (RecommededRouteData locItem : tempList) {
					Log.d("ROUTE LOG","CHECK " + locItem.Name);
					Log.d("ROUTE LOG","coordinates: " + locItem.coordinates);
					// Routes with an empty coordinates string get no Location, so they never
					// receive a distance. Coordinates are "lat,lng", e.g. "25.3,51.5" gives
					// latitude 25.3 and longitude 51.5. Each Location is named after the route,
					// and onLocationChanged matches routes by that name.
					if (!locItem.coordinates.equalsIgnoreCase("")) {
						Log.d("ROUTE LOG","Add " + locItem.Name);
						Location temp = new Location(locItem.Name);
						String [] latlong = locItem.coordinates.split(",");
						temp.setLatitude(Float.parseFloat(latlong[0]));
						temp.setLongitude(Float.parseFloat(latlong[1]));
						locList_temp.add(temp);
					}
				}
				
					// locList is replaced only when at least one route had coordinates. Otherwise
					// the previous locations stay.
					if (!locList_temp.isEmpty()) {
						locList.clear();
						Log.d("ROUTE LOG","locList_Temp size =  " + locList_temp.size());
						for (int i = 0; i < locList_temp.size(); i++) {
							Log.d("ROUTE LOG","get locList_temp index " + i);
								locList.add(locList_temp.get(i));
									
						}
					}
					

				
				// The adapter is attached only here, after a successful parse. Until then the list
				// shows nothing.
				setListAdapter(listAdapter);
			}

		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

	}
	
	/** ListView Adapter **/
	class itemlistadapter extends BaseAdapter {
		private final String TAG = null;
		private LayoutInflater mInflater;
		ImageLoaderRecommedLocation imageLoader;

		itemlistadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoaderRecommedLocation(
					context.getApplicationContext());
		}
		
		public itemlistadapter(Context context, Activity act) {
			this(context);
		}
		
		/**
		 * The adapter reads the shared static list directly, so it shows whatever that list holds
		 * at draw time, including after it is re-sorted.
		 */
		public int getCount() {
			return SIH_Constants.arrRecommededRouteData_Instanc_Sync.size();
		}

		public Object getItem(int i) {
			return i;
		}

		public long getItemId(int i) {
			return i;
		}
		/**
		 * A new row is inflated on every call and convertView is not reused.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.recommededroutes_list,
					null);
			holder = new ViewHolder();
			holder.txtDistance=(TextView) convertView.findViewById(R.id.distance_from_me);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.name_recomeded_list);
			holder.txtUrl = (TextView) convertView
					.findViewById(R.id.url_recomeded_list);
			holder.imgIcon = (ImageView) convertView
					.findViewById(R.id.mapicon_recomeded_list);

			holder.llyEdit = (LinearLayout) convertView
					.findViewById(R.id.reconmended_loc_lly);
			convertView.setTag(holder);

			RecommededRouteData locItem = SIH_Constants.arrRecommededRouteData_Instanc_Sync.get(position);
			
			// The English name is shown when the device language is "en". Every other language
			// shows Name_ar.
			if (locale
					.getDefault().getLanguage().equalsIgnoreCase("en")) {
				holder.txtName.setText(locItem.Name);
			} else {
				holder.txtName.setText(locItem.Name_ar);
			}
			// Zero or negative means no distance yet, so the label is hidden. Examples: 1500 shows
			// "1.5 km" and 850 shows "850.0 m". String.format uses the default locale, so the
			// decimal separator follows the device.
			float dist = locItem.distanceFromMe;
			if (dist <= 0) {
				holder.txtDistance.setVisibility(View.GONE);
			} else {
				String distance = "";
				if (dist >= 1000) {
					distance = String.format("%.1f", (dist/1000)) + " km";
				} else {
					distance = String.format("%.1f", dist) + " m";
				}
				holder.txtDistance.setText(distance);
			}
			holder.txtUrl.setText(locItem.walkingRoutesUrl);

			imageLoader.DisplayImage(locItem.URL, holder.imgIcon);
			
			// The tapped route is stored in a shared static for other screens. RouteWebView
			// receives walkingRoutesUrl under the key "routeURL" and goes on the back stack, so
			// Back returns to this list.
			holder.llyEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SIH_Constants.strRecommededRouteData_For_Image = SIH_Constants.arrRecommededRouteData_Instanc_Sync
							.get(position);

					if (SIH_Constants.strRecommededRouteData_For_Image.walkingRoutesUrl != null) {
						Log.d("ROUTE LOG", "*****DISPLAYING ROUTE **********\n" + SIH_Constants.strRecommededRouteData_For_Image.walkingRoutesUrl);
						fragment = new RouteWebView();
						Bundle bndl = new Bundle();
						bndl.putString("routeURL", SIH_Constants.strRecommededRouteData_For_Image.walkingRoutesUrl);
						fragment.setArguments(bndl);
					    getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.frame_container, fragment)
								.addToBackStack(null).commit();
					} else {
						Toast.makeText(getActivity(),
								"Image URL is not found", Toast.LENGTH_LONG)
								.show();
					}

				}
			});
			return convertView;
		}
	}

	
	class ViewHolder {
		TextView txtName, txtUrl, txtDistance;
		ImageView imgIcon;
		LinearLayout llyEdit;

	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initialize location manager obj.to get location provider
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		
		// no predefined locations; the list is filled from the routes web service
		String[] arrLocName = {};
		// Both arrays are empty, so the loop below adds nothing and locList starts empty until the
		// web service fills it.
		String[] arrLatLng = {};
		
		// initi. Location List used later to compare user location with route locations
		locList = new ArrayList<Location>();
		for (int i = 0; i < arrLocName.length; i++) {
			Location temp = new Location(arrLocName[i]);
			String [] latlong = arrLatLng[i].split(",");
			temp.setLatitude(Float.parseFloat(latlong[0]));
			temp.setLongitude(Float.parseFloat(latlong[1]));
			locList.add(temp);
		}
		
		// initi. location Criteria obj with params and set the provider to the best, one is available
		Criteria crta = new Criteria();
		crta.setAccuracy(Criteria.ACCURACY_FINE);
		crta.setAltitudeRequired(false);
		crta.setBearingRequired(false);
		crta.setCostAllowed(true);
		crta.setPowerRequirement(Criteria.POWER_LOW);
		// get location provider
		locationProvider = locationManager.getBestProvider(crta, true);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.recomended_location, container, false);
		
		// get current fragment
		Fragment temp = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		// assign it
		if (temp != null) {
			Log.e("fragment=", temp.getClass().getSimpleName());
			SIH_Constants.strRecommeded_ClassName = temp.getClass().getSimpleName();
		}
		
		
		/** get closest route btn. that requests a location update to find the closest route **/
		getClosestRoute = (LinearLayout)convertView.findViewById(R.id.lly_get_closest_route);
		
		/** click listener to get closest route from Loc. menu **/
		getClosestRoute.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("ROUTE LOG", "GET CLOSEST ROUTE FROM WEBSERVICE");
				// A minimum time and distance of 0 deliver the first available fix at once.
				// onLocationChanged unregisters after one fix, so each tap yields a single
				// measurement.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, ReconmendedLocation.this);
			} 
		});
		
		// One measurement is also requested when the view is created. If it arrives before the
		// routes load, locList is still empty and only the sort runs.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		listAdapter = new itemlistadapter(getActivity(),getActivity());
		conn = new InternetConnectionDetecter(getActivity());
		// The custom action bar view is shared between screens, so each screen sets its own title
		// and which icons are visible. Here only the notification icon stays visible.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(
				R.string.reconmended_location_title));
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imNoti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());
			}
		});
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		
		
 
		// check for wifi first, then call webservice to get routes
		if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
			getMapRoutes();
		}
		
		// saving into array in cache to sort it and display...
		tempList =SIH_Constants.arrRecommededRouteData_Instanc_Sync;
		return convertView;
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.d("ROUTE LOG", "On Location Changed!");
	
		// Starts at 1,000,000 m (1000 km). A route farther than that never becomes the nearest,
		// and closeSiha stays "".
		float shortestDist = 1000000;
		String closeSiha = "";
		for (Location loc : locList) {
			float dist = location.distanceTo(loc);
			Log.d("ROUTE LOG", "location " + loc.getProvider() + " distance " + dist);
			// add distance to route list from center
			for (RecommededRouteData rt: tempList) {
				// Exact match: a location named "Park" sets only the distance of the route named
				// "Park".
				if (rt.Name.toString().equals(loc.getProvider().toString())) {
					Log.d("ROUTE LOG", "FOUND " + loc.getProvider() + " in " + rt.Name.toString());
					rt.distanceFromMe = dist;
				}
			}
			if (dist < shortestDist) {
				shortestDist = dist;
				closeSiha = loc.getProvider();
			}
		}
		Log.d("ROUTE LOG", "Nearest route: " + closeSiha + " distance: " + String.format("%.1f", shortestDist) + "m");
		
		// Stops updates after the first fix so the list is sorted once per request.
		locationManager.removeUpdates(this);
		
		IgnoreCaseComparator cmp = new IgnoreCaseComparator();
		
		// sort the list by distance
		Collections.sort(tempList, cmp);
		
		SIH_Constants.arrRecommededRouteData_Instanc_Sync = tempList;
		// refresh the list
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 *this class is used to compare two route distance used to sort the list from closest to farest route
	 **/
	class IgnoreCaseComparator implements Comparator<RecommededRouteData> {
	    @Override
	    public int compare(RecommededRouteData strA, RecommededRouteData strB) {
	    	float dA = strA.distanceFromMe;
	    	float dB = strB.distanceFromMe;
	        Log.d("ROUTE LOG", "comparing: " + dA + " and " + dB);
	    	if (strA.distanceFromMe == 0) dA = 1000000000; // big value if no data
	    	if (strB.distanceFromMe == 0) dB = 1000000000;
	    	if (dA > dB) return 1;	// dA is greater
	    	if (dA < dB) return -1;	// dB is greater
	    	return 0; 				// the values are equal
	    }
	}
	

	
	@Override
	public void onDestroyView() {
		locationManager.removeUpdates(this);
		super.onDestroyView();
	}

	@Override
    public void onProviderDisabled(String provider)
    {
        Log.d("Latitude","disable");
    }
 
    @Override
    public void onProviderEnabled(String provider)
    {
        Log.d("Latitude","enable");
    }
 
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        Log.d("Latitude","status");
    }
	


}
