/*
 * Shows nutrition facts for the food held in SIH_Constants.foodGrpDataModel. onCreateView hides
 * the action bar, hides the buttons in its custom view, reads the "ss" preference into prefsLogin
 * and starts getFriendsPublicWSCall. That task fetches the facts for foodId, clears and refills
 * the shared list SIH_Constants.arrNutritionFactsData_Instanc through the parser, and refreshes
 * the list. The adapter reads rows from that static list by position. It shows Arabic names when
 * prefsLogin is 1 and English names otherwise.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.NutritionFactsData;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.GetNutritionFacts_WS;
import com.elvidor.stepintohealth.R;

import org.ksoap2.serialization.SoapObject;

public class NutritionFact extends ListFragment{

	public itemlistadapter listAdapter;
	TextView title;
	private ViewHolder holder;
	TextView imTitle;
	RelativeLayout imNoti;
	private ImageView imShare;

	private ImageView imDelete;
	private ImageView imPlus;
	private ImageView imEdit;


	private SoapObject soResponse;
	/**
	 * Read from the "SIH" preferences key "ss"; 1 selects Arabic names and any other value,
	 * including the missing-key default 0, selects English.
	 */
	int prefsLogin;



	public void GetFriendsDetails()
	{
		new getFriendsPublicWSCall().execute();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.nutrition_facts, container,
				false);
		listAdapter = new itemlistadapter(getActivity(), getActivity());

		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(
				R.id.frame_container);
		if (fragment != null) {
			Log.e("fragment=", fragment.getClass().getSimpleName());
			SIH_Constants.strNutritionFact_ClassName = fragment.getClass()
					.getSimpleName();
		}
		SIH_Constants.ActionBarInstance.hide();
		title= (TextView)rootView.findViewById(R.id.title_nutrition);
		title.setText(getResources().getString(R.string.nutrition_facts_title));

		imTitle = (TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.nutrition_facts_title));

		imShare = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imDelete = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);

		imNoti = (RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.GONE);

		imEdit = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		imPlus = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
		sharedPreferences.edit();
		prefsLogin      = sharedPreferences.getInt("ss", 0); 
		
		
		// Runs at the end of onCreateView, so getActivity is non-null when the task's progress
		// dialog is built.
		GetFriendsDetails();
		return rootView;
	}

	class ViewHolder {
		
		TextView txtName,txtValue;
	}

	@SuppressWarnings("deprecation")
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
			return SIH_Constants.arrNutritionFactsData_Instanc.size();
		}

		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{

			// A new view is inflated each time and convertView is not reused.
			convertView = mInflater.inflate(R.layout.nutrication_list, null);

			holder  =  new ViewHolder();

			holder.txtName = (TextView) convertView.findViewById(R.id.name_nutrition);
			holder.txtValue = (TextView) convertView.findViewById(R.id.value_nutrtion);

			convertView.setTag(holder);

			NutritionFactsData nutritionfact = SIH_Constants.arrNutritionFactsData_Instanc.get(position);

			holder.txtName.setText(nutritionfact.name);
			
			// The English name set above is overwritten when prefsLogin is 1.
			if(prefsLogin == 1)
			{
			holder.txtName.setText(nutritionfact.name_arabic);
			}

			String strValue = nutritionfact.value;

			// keep two decimal places
			if(strValue!= null && strValue.contains("."))
			{
				// Appending "0" makes sure two digits follow the dot, then the rest is cut off:
				// "12.5" becomes "12.50", and "3.14159" becomes "3.14". Values with no dot are
				// left as they are.
				strValue = strValue+"0";
				strValue = strValue.substring(0, strValue.indexOf(".")+3);
			}

			// Units are appended even when the value is null, which then shows as "null".
			strValue += " "+nutritionfact.Units;
			holder.txtValue.setText(strValue);

			return convertView;
		}
	}


	/**
	 * Fetches nutrition facts for the selected food and reloads the list. The progress dialog is
	 * created with the activity when the task is constructed.
	 */
	public class getFriendsPublicWSCall extends AsyncTask<Void, Void, SoapObject> {
		private final ProgressDialog dialog = new ProgressDialog(getActivity());


		@Override
		protected SoapObject doInBackground(Void... params) {

			FoodFragmentValues valueObj = SIH_Constants.foodGrpDataModel;

			// With no foodId there is no web call, and the task returns the reply an earlier run
			// left in soResponse (null at first).
			if (valueObj.foodId != null && valueObj.foodId.length() > 0) 
			{
				soResponse = GetNutritionFacts_WS.getNutritionFactsWSCall(valueObj.foodId);
			}
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing())
				dialog.dismiss();
			// Cleared before parsing, so a failed or null reply leaves an empty list instead of
			// the previous food's facts.
			SIH_Constants.arrNutritionFactsData_Instanc.clear();
			if (result != null) 
			{

				GetNutritionFacts_WS.ParseNutritionFactResponse(result);
			}
			// Tells any adapter already attached that the data changed, so an emptied list also
			// clears the rows on screen.
			if (getListAdapter() instanceof BaseAdapter)
			{
				((BaseAdapter) getListAdapter()).notifyDataSetChanged();
			}




			// The adapter is attached only when there are facts to show; otherwise any adapter
			// attached earlier stays in place.
			if(SIH_Constants.arrNutritionFactsData_Instanc!= null && SIH_Constants.arrNutritionFactsData_Instanc.size()> 0)
			{
				setListAdapter(listAdapter);


			}


		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}
	}

}
