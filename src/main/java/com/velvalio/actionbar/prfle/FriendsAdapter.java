/*
 * Binds one of two row lists to the same row layout, row_item_top_steps_frnds. The constructor
 * used decides the mode: the first fills list_items, while the second fills list_top_walkers and
 * leaves list_items null. getCount, getItem and getView all test list_items for null to pick which
 * list to read. In getView each mode shows one of two sections of the row and hides the other, so
 * a row recycled from the other mode still displays correctly.
 */
package com.velvalio.actionbar.prfle;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvidor.stepintohealth.R;

import java.util.ArrayList;

public class FriendsAdapter extends BaseAdapter {

	Context cntContext;
	Fragment actvity;
	/**
	 * Only one of these two lists is set per instance; a non-null list_items means friends mode.
	 */
	ArrayList<FrndsTopStepsModel> list_items;
	ArrayList<TopWalkersModel> list_top_walkers;

	private String TAG = "FriendsAdapter";

	public FriendsAdapter(Context c, ArrayList<FrndsTopStepsModel> list_items,
			Fragment act) {

		cntContext = c;
		this.list_items = list_items;
		actvity = act;

	}

	/**
	 * Leaves list_items null, which switches every method below to the top-walkers list.
	 */
	public FriendsAdapter(Context c, ArrayList<TopWalkersModel> list_items,
			PublicFragment act) {
		cntContext = c;
		this.list_top_walkers = list_items;
		actvity = act;

	}

	@Override
	public int getCount() {
		if (list_items != null) {
			return list_items.size();
		} else {
			return list_top_walkers.size();
		}
	}

	@Override
	public Object getItem(int arg0) {

		if (list_items != null) {

			return list_items.get(arg0);
		} else {

			return list_top_walkers.get(arg0);
		}

	}

	/**
	 * Every row reports id 0, so callers cannot tell rows apart by id.
	 */
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only the model matching the list picked by list_items is assigned; the other stays null.
		FrndsTopStepsModel obj_frndsTopStepsModel = null;

		TopWalkersModel obj_topwalkersModel = null;

		if (list_items != null) {

			obj_frndsTopStepsModel = list_items.get(position);

		} else {

			obj_topwalkersModel = list_top_walkers.get(position);
		}

		ViewHolder holder = null;
		// A new row is inflated and its views looked up once, and the ViewHolder is stored as the
		// view's tag so a recycled convertView skips these findViewById calls.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) cntContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.row_item_top_steps_frnds,
					null);

			holder = new ViewHolder();

			holder.frnds_name_txtvw = (TextView) convertView
					.findViewById(R.id.frnds_name_txtvw);
			holder.vw_txtvw = (TextView) convertView
					.findViewById(R.id.vw_txtvw);
			holder.steps_value_txtvw = (TextView) convertView
					.findViewById(R.id.steps_value_txtvw);
			holder.frnds_imgevw = (ImageView) convertView
					.findViewById(R.id.frnds_imgevw);
			holder.imageView_view = (ImageView) convertView
					.findViewById(R.id.imageView_view);
			holder.relativeLayout5 = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout5);
			holder.relativeLayout6 = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout6);
			holder.cntry_txtvw = (TextView) convertView.findViewById(R.id.cntry_txtvw);
			holder.imageView_cntry_flag = (ImageView) convertView.findViewById(R.id.imageView_cntry_flag);

			convertView.setTag(holder);

		}

		// Read back for both fresh and recycled rows, because holder is still null here when
		// convertView was recycled.
		holder = (ViewHolder) convertView.getTag();

		// Friends mode shows relativeLayout5 and hides relativeLayout6, and top-walkers mode does
		// the reverse; both set visibility every time because the row may last have been used by
		// the other mode.
		if (list_items != null) {
			holder.relativeLayout6.setVisibility(View.GONE);
			holder.relativeLayout5.setVisibility(View.VISIBLE);

			Log.i(TAG, "name:" + obj_frndsTopStepsModel.getFrnd_name());

			// The viewing icon and its text are shown only when is_vwng is true.
			if (!obj_frndsTopStepsModel.is_vwng) {

				holder.imageView_view.setVisibility(View.GONE);
				holder.vw_txtvw.setVisibility(View.GONE);
			} else {
				// recycled rows may have been hidden for another item
				holder.imageView_view.setVisibility(View.VISIBLE);
				holder.vw_txtvw.setVisibility(View.VISIBLE);
			}

			holder.frnds_name_txtvw.setText(obj_frndsTopStepsModel
					.getFrnd_name());
			holder.steps_value_txtvw.setText(obj_frndsTopStepsModel
					.getFrnds_stepvalue());

		} else {
			Log.i(TAG, "name:" + obj_topwalkersModel.getName());
			holder.relativeLayout5.setVisibility(View.GONE);
			holder.relativeLayout6.setVisibility(View.VISIBLE);
			holder.frnds_name_txtvw.setText(obj_topwalkersModel.getName());
			holder.steps_value_txtvw.setText(obj_topwalkersModel
					.getTotal_steps());
			holder.cntry_txtvw.setText(obj_topwalkersModel.getCountry_name());

		}

		return convertView;
	}

	static class ViewHolder {

		public TextView frnds_name_txtvw;
		public TextView vw_txtvw;
		public TextView steps_value_txtvw;
		public ImageView frnds_imgevw;
		public ImageView imageView_view;
		RelativeLayout relativeLayout5, relativeLayout6;
		public TextView cntry_txtvw;
		public ImageView imageView_cntry_flag;

	}

}
