/*
 * Edits or deletes one previously logged water entry, read from
 * SIH_Constants.strWaterHistory_For_Edit when the view is built. The quantity can be set through
 * the text field, the seek bar, the four cup images or the unit spinner. These controls feed one
 * another through the text field and the seek bar. Most of them recompute the day's total as the
 * stored day sum minus the entry's original millilitres plus the new amount, and show it as a
 * capped percentage on the vertical progress bar. Log It converts the quantity to millilitres,
 * checks it against the daily target and runs an AsyncTask that sends an update ("U") to the web
 * service, then rewrites the local row and returns to WaterFragment. Delete and share first check
 * for Wi‑Fi, and delete waits for the server before removing the local row.
 */
package com.velvalio.actionbar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.WaterHistoryData;
import com.zentezo.sih.db.operation.DashBoardDatabaseOperation;
import com.zentezo.sih.db.operation.WaterLogHistoryDataBaseOperation;
import com.zentezo.sih.twitter.TwitterPost;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.WaterLog_WS;
import com.elvidor.stepintohealth.MemoryActivity;
import com.elvidor.stepintohealth.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.mellara.widgetdemo.Utility;

@SuppressLint("ResourceAsColor")
public class WaterUpdateLog extends Fragment {
	ImageView imShare, imEdit, imDelete, imPlus, imCup1, imCup2, imCup3, imCup4;
	RelativeLayout imNoti;
    TextView tvTotalWater, tvDate, tvCup1Txt, tvCup2Txt, tvCup3Txt, tvCup4Txt, imTitle;
    Spinner sTypeWater;
	SeekBar skSeekWater; 
	EditText etWaterLog;
	Button btnLogIt, btnCancel;	
    /**
     * Static, so one value is shared by every instance of this fragment; the cup listeners set it
     * to false.
     */
    static boolean bMoveSeekBar = true;
    String Msg;
	private Fragment fragment = null;	
	/**
	 * Quantity passed from Log It to the update task. The button stores it as millilitres in
	 * Double.toString form, e.g. "750.0", and the task both sends it and writes it into the local
	 * row.
	 */
	String strWaterLog;
	
	/**
	 * Gives access to the local water_history table; every use here opens it and closes it again
	 * around a single call.
	 */
	WaterLogHistoryDataBaseOperation waterOject;
	/**
	 * The entry being edited. Its activityId, Date, waterAmount (millilitres) and WaterServingType
	 * drive the update, the delete and the share texts, so it must be set before onCreateView
	 * runs.
	 */
	WaterHistoryData waterData;
	
	String soResponse;

	/**
	 * Seek bar resolution: progress equals the quantity in the selected unit times this factor, so
	 * 2.5 cups gives progress 25000 and progress 12345 reads back as 1.2345.
	 */
	double mlFactor = 10000.0;
	/**
	 * Millilitre target used when no usable target is stored for today, and the fallback when the
	 * stored target works out to 0.
	 */
	int defaultWater = 2500;
	
	/**
	 * shareMonth holds the entry's month number (1 to 12) while the share text is built; after
	 * subtracting one it indexes mMonth.
	 */
	int shareDay, shareMonth;
	/**
	 * English month names used in the Facebook text in every locale; the Twitter text uses
	 * Utility.getDate instead.
	 */
	private String mMonth[] = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

	/**
	 * Without Wi‑Fi this only shows the CustomDailog notice. Otherwise it asks for confirmation,
	 * and the server call starts only from that dialog's Yes button.
	 */
	public View.OnClickListener imDeleteLis = new View.OnClickListener() {
		public void onClick(View v) {
			if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()) == false)
				PopUpAlert();
			else {
				deleteConfirmationDailog();
			}
		}
	};

	public TextWatcher etWaterLogLis = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// Copies the typed quantity onto the seek bar. The text is normalised by
			// changearacbic, prefixed with "0" and scaled by mlFactor, so "2.5" gives progress
			// 25000; empty text resets progress to 0. When the progress changes, skSeekWaterLis
			// runs with its touch flag false, so it reads the quantity back from this field
			// instead of overwriting it.
			String str = s.toString();
			double dTot;
			System.out.println("after:"+ str);
			
			if(str != null && str.length() > 0) {
				str = "0" + changearacbic(str);
				dTot = Double.parseDouble(str.trim());
				
				// Rounded before the int cast so that floating-point error in the product cannot
				// leave the progress one step below the intended value.
				dTot = (int) Math.round(dTot * mlFactor);
				skSeekWater.setProgress((int) dTot);
			}
			else
				skSeekWater.setProgress(0);
		}
	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			System.out.println("before:"+ s.toString());
			
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			System.out.println("ontext:"+ s.toString());
			
		}
		
	};
	
	int previousSpinnerID;
	public OnItemSelectedListener sTypeWaterLis = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Switches the unit but keeps the typed number, which is then read in the new unit.
			// For example, "3" means 750 ml as cups, 3000 ml as litres and 3 ml as millilitres.
			// Empty text counts as 0.
			double dCups = 0;
			
			String spinnerStr = etWaterLog.getText().toString();
			if(spinnerStr != null && spinnerStr.trim().length() > 0) {
				dCups = Double.parseDouble(changearacbic(spinnerStr).trim());
			}
			
			System.out.println("arg3arg3"+ id);
			System.out.println("arg2arg2"+ position);
			
			System.out.println("sTypeWaterLis"+ sTypeWater.getSelectedItemId());
			
			// Spinner positions: 0 is cups (250 ml each), 1 is litres, 2 is millilitres. The
			// serving-type codes "1", "2" and "3" used elsewhere follow the same order.
			if(position == 0) {
				// Cup case
				mlFactor = 10000.0;
				// At factor 10000 the maxima are 60000 for 6 cups, 15000 for 1.5 litres and
				// 15000000 for 1500 ml. The cup shortcuts are enabled only in the cup unit.
				skSeekWater.setMax((int) (6 * mlFactor));
				
				imCup1.setEnabled(true);
				imCup2.setEnabled(true);
				imCup3.setEnabled(true);
				imCup4.setEnabled(true);
				
				UpdateBodyWater(previousWaterAmount, (int)(dCups * 250));
			}
			else if(position == 1) {
				// Liter case
				mlFactor = 10000.0;
				skSeekWater.setMax((int) (1.5 * mlFactor));

				imCup1.setEnabled(false);
				imCup2.setEnabled(false);
				imCup3.setEnabled(false);
				imCup4.setEnabled(false);
				
				UpdateBodyWater(previousWaterAmount, (int)(dCups * 1000));
			} 
			else {
				// Millilitre case
				mlFactor = 10000.0;
				skSeekWater.setMax((int) (1500 * mlFactor));
				
				imCup1.setEnabled(false);
				imCup2.setEnabled(false);
				imCup3.setEnabled(false);
				imCup4.setEnabled(false);

				UpdateBodyWater(previousWaterAmount, (int)(dCups));
			}
			// Placed last so the seek bar is rescaled to the new maximum before it moves to the
			// number in the new unit.
			skSeekWater.setProgress((int) Math.round(dCups * mlFactor));
			
			previousSpinnerID = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	/**
	 * Sends the edited quantity as an update while a progress dialog blocks the screen. On a
	 * usable response the local row is rewritten and WaterFragment replaces this screen. A null or
	 * "0" response closes the dialog and leaves the screen unchanged, without a message.
	 */
	public class getWaterLogWSCall extends AsyncTask<Void, Void, String> {
        private final ProgressDialog dialog = new ProgressDialog(getActivity());
        String Selected_Date;

		@Override
        protected String doInBackground(Void... unused) {
			// Maps spinner position to serving type: 0 gives "1", 1 gives "2", 2 gives "3".
			// onPostExecute repeats the same mapping for the stored row.
			String strServingType = "1";
			if(sTypeWater.getSelectedItemPosition() == 1)
				strServingType = "2";
			if(sTypeWater.getSelectedItemPosition() == 2)
				strServingType = "3";

			// strWaterLog is already in millilitres from Log It; re-normalising keeps it in plain
			// decimal form, so "750.0" stays "750.0".
			strWaterLog = changearacbic(strWaterLog);
			
            soResponse = WaterLog_WS.getWaterLogWSCall(strWaterLog, waterData.Date, "U", waterData.activityId, strServingType);
            return soResponse;
        }

        @Override
        protected void onPostExecute(String strResponse) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            
            // After parsing, a successful response carries the server's id for the entry, and "0"
            // signals failure.
            strResponse = WaterLog_WS.ParseWaterLogResponse(strResponse);
            if(strResponse != null && !strResponse.equalsIgnoreCase("0")) {
            	WaterHistoryData data = new WaterHistoryData();
				// The rewritten row takes its id from the server response rather than from the
				// entry that was opened.
				data.activityId = strResponse;
				data.Date = waterData.Date;
				data.responseCode = "0";
				data.waterAmount = strWaterLog;
				data.calories = "1";
				
				String strServing = "1";
				if(sTypeWater.getSelectedItemPosition() == 1)
					strServing = "2";
				if(sTypeWater.getSelectedItemPosition() == 2)
					strServing = "3";
				
				data.WaterServingType = strServing;
				data.membershipNumber = SIH_Constants.strMemberShipNumber;
				
				// The table is opened only for this single write and closed right after.
				waterOject.open();
				waterOject.updateWaterHistoryDataOnline(data);
				waterOject.close();
            	
				WaterFragment fragment = new WaterFragment();
	            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();  
            }
        }

        @Override
        protected void onPreExecute() {
        	dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
        	dialog.setCanceledOnTouchOutside(false);
        	dialog.show();
        	
    		// Selected_Date is built from today's calendar date with month and day zero-padded, so
    		// month 3 and day 9 become 03 and 09.
    		Calendar cal = Calendar.getInstance();
    		int year = cal.get(Calendar.YEAR);
    		int month = cal.get(Calendar.MONTH) + 1;
    		int day = cal.get(Calendar.DAY_OF_MONTH);
    		
    		String strMonth = "" + month;
    		if(month < 10)
    			strMonth = "0" + month;
    		
    		String strDay = "" + day;
    		if(day < 10)
    			strDay = "0" + day;
    		
    		Selected_Date = "" + year + "-" + strMonth + "-" + strDay;
        }
    }
	
	/**
	 * Sends the delete. The local row is removed, the toast shown and WaterFragment restored only
	 * when the server returns the entry's id.
	 */
	public class getWaterLogWSDeleteCall extends AsyncTask<Void, Void, String> {
		
        private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
        protected String doInBackground(Void... unused) {
            // The delete sends the entry's stored millilitre amount and Date with operation code
            // "D".
            soResponse = WaterLog_WS.getWaterLogDeleteWSCall(waterData.waterAmount, waterData.Date, "D", waterData.activityId);
            return soResponse;
        }

        @Override
        protected void onPostExecute(String strResponse) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            strResponse = WaterLog_WS.ParseWaterLogResponse(strResponse);
            // On failure the local row stays and the user can retry from the same screen.
            if(strResponse == null || strResponse.equalsIgnoreCase("0")) {
            	Toast.makeText(getActivity(), "Delete failed, please try again", Toast.LENGTH_LONG).show();
            	return;
            }
        	waterOject.open();
        	// The local row is removed by the same activityId that was sent to the server.
        	waterOject.deleteWaterHistoryData(waterData.activityId);
        	waterOject.close();

        	Toast.makeText(getActivity(), "Deleted successfully", Toast.LENGTH_LONG).show();
        	WaterFragment fragment = new WaterFragment();
        	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        	fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

        }

        @Override
        protected void onPreExecute() {
        	dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
        	dialog.setCanceledOnTouchOutside(false);
        	dialog.show();
        }
    }

	
	/**
	 * Turns seek bar movement into a millilitre quantity. progresTouch is true only between
	 * onStartTrackingTouch and onStopTrackingTouch. During a drag, the seek value is written into
	 * the text field. For programmatic moves from the text watcher or the spinner, the text field
	 * stays the source.
	 */
	public OnSeekBarChangeListener skSeekWaterLis = new OnSeekBarChangeListener() {
		boolean progresTouch;
		@Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			// Quantity in the current unit; for example, progress 25000 gives 2.5.
			double dProg = progress / mlFactor;
			double dWaterQua;
			
			String spinnerStr = etWaterLog.getText().toString();
			dWaterQua = 0;
			
			if(spinnerStr != null && spinnerStr.trim().length() > 0) {				
				spinnerStr = "0" + changearacbic(spinnerStr);
				dWaterQua = Double.parseDouble(spinnerStr.trim());
			}
			
			// sTypeWater is null until onCreateView has found the spinner, and the seek value is
			// then used as is. In cups, dragging to 25000 gives 2.5 × 250 = 625 ml and shows
			// "2.50". Millilitres need no multiplier because dProg already is millilitres.
			if(sTypeWater == null || progresTouch) {
				dWaterQua = dProg;
				
				if(sTypeWater != null && sTypeWater.getSelectedItemPosition() == 0) {
					dWaterQua *= 250;
				} else if(sTypeWater != null && sTypeWater.getSelectedItemPosition() == 1) {
					dWaterQua *= 1000;
				}
				
				UpdateBodyWater(previousWaterAmount, (int)(dWaterQua));
				
				// Locale.US forces a "." decimal separator, so the text watcher and changearacbic
				// can parse the value back.
				etWaterLog.setText(String.format(Locale.US, "%.2f", dProg));
				
				CalculateTotalWater(previousWaterAmount, (int)(dWaterQua));
			}
			else {
				// Programmatic move: the quantity comes from the text field, is converted to
				// millilitres (×250 for cups, ×1000 for litres) and then refreshes both the
				// progress bar and the total label.
				double dUservalue = dWaterQua;
				dUservalue = ((sTypeWater.getSelectedItemPosition() == 1) ? dUservalue * 4 : dUservalue);
				dUservalue = ((sTypeWater.getSelectedItemPosition() == 2) ? dUservalue / 100 : dUservalue);
				
				if(dUservalue > 15){
					if(sTypeWater != null && sTypeWater.getSelectedItemPosition() == 0) {
						dWaterQua *= 250;
					} else if(sTypeWater != null && sTypeWater.getSelectedItemPosition() == 1) {
						dWaterQua *= 1000;
					}

					UpdateBodyWater(previousWaterAmount, (int)(dWaterQua));
				}
				else {
					if(sTypeWater != null && sTypeWater.getSelectedItemPosition() == 0) {
						dWaterQua *= 250;
					} else if(sTypeWater != null && sTypeWater.getSelectedItemPosition() == 1) {
						dWaterQua *= 1000;
					} 
					UpdateBodyWater(previousWaterAmount, (int)(dWaterQua));
				}
				
				CalculateTotalWater(previousWaterAmount, (int)(dWaterQua));
			}
        }

		@Override
        public void onStartTrackingTouch(SeekBar seekBar) {
			System.out.println("onStartTrackingTouch");
			progresTouch = true;
        }

		@Override
        public void onStopTrackingTouch(SeekBar seekBar) {
			System.out.println("onStopTrackingTouch");
			progresTouch = false;
        }

    };
	
	/**
	 * Asks before leaving with unsaved changes. Yes hands off to NotificationCall.NotifyUser and
	 * No just closes the dialog. The dialog is not cancelable, so one of the two buttons must be
	 * chosen.
	 */
	public void PopAlertMenu() {
	   	 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setMessage("You have not saved your Water log, are you sure you want to cancel?.")
	               .setCancelable(false)
	               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                    	NotificationCall.NotifyUser(getActivity());

	                   }
	               })
	               .setNegativeButton("No", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        dialog.cancel();
	                   }
	               });
	               AlertDialog alert12 = builder.create();
	               alert12.show();
   }
	
	/**
	 * Shown whenever the Wi‑Fi check fails before delete, share or update.
	 */
	public void PopUpAlert(){
        CustomDailog cdd=new CustomDailog(getActivity());
        cdd.createDailog().show();
   } 

	public OnClickListener imShareLis =  new OnClickListener() {
		
		// Builds the Facebook and Twitter texts from the stored entry, not from the edited
		// quantity. It then shows one dialog offering both targets; the texts are fixed when the
		// dialog opens.
		@Override
		public void onClick(View v) {

			if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()) == false)
				PopUpAlert();
			else {
				final Dialog dialog = new Dialog(getActivity());    
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customalert);

				// Pads and then cuts to two decimals: "750.0" becomes "750.00" and "62.5" becomes
				// "62.50". A value without a decimal point is left unchanged.
				String srtWaterAmount = waterData.waterAmount;
				if(srtWaterAmount != null && srtWaterAmount.contains(".")) {
					srtWaterAmount = srtWaterAmount + "0";
					srtWaterAmount = srtWaterAmount.substring(0, srtWaterAmount.indexOf(".") + 3);
				}
				
				// Parsing assumes Date has the form year-month-dayThour:minute:second. The hour is
				// the text before the first colon, and the minutes lie between the first and last
				// colon. Integer parsing drops a leading zero (09 becomes 9). strHour is later
				// replaced by Utility.getTime.
				String waterTime = waterData.Date;
				waterTime = waterTime.substring(waterTime.indexOf("T") + 1);
				
				String strHour = waterTime.substring(0, waterTime.indexOf(":"));
				String strMin = waterTime.substring(waterTime.indexOf(":") + 1, waterTime.lastIndexOf(":"));
				
				int iHour = Integer.parseInt(strHour);
				
				System.out.println("waterTime" + waterData.Date);
				strHour = iHour + ":" + strMin + " ";
				
				String waterDate = waterData.Date;
				

				String strYear = waterDate.substring(0, waterDate.indexOf("T"));
				strYear = strYear.substring(0, strYear.indexOf("-"));

				String strMonth = waterDate.substring(0, waterDate.indexOf("T"));
				strMonth = strMonth.substring(strMonth.indexOf("-") + 1, strMonth.lastIndexOf("-"));
				
				String strDate = waterDate.substring(0, waterDate.indexOf("T"));
				strDate = strDate.substring(strDate.lastIndexOf("-") + 1);
				
				// For example, month "03" becomes 3 and selects mMonth[2], "March". A month
				// outside 1 to 12 would throw ArrayIndexOutOfBoundsException here.
				shareMonth = Integer.parseInt(strMonth);
				
				strMonth = mMonth[shareMonth - 1];

				final String Msg;
				// In Arabic the time comes from Utility.getTime with true, and no space is added
				// after the second string.
				if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
					strHour = Utility.getTime(waterDate, true);
					
					Msg = getResources().getString(R.string.water_facebook_string_1) + " " + srtWaterAmount + " " + 
									getResources().getString(R.string.water_facebook_string_2) + 
									strHour + " " + 
									 strMonth + " " +
									strDate + ".";
				}
				else {
					strHour = Utility.getTime(waterDate, false);
					
					Msg = getResources().getString(R.string.water_facebook_string_1) + " " + srtWaterAmount + " " + 
														getResources().getString(R.string.water_facebook_string_2) + " " + 
														strHour + " " + 
														strMonth + " " +
														strDate + ".";
				}
				((LinearLayout)dialog.findViewById(R.id.fb_calert)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.e("WaterUpdate", "Water update facebook msg is "+Msg);
						// The Facebook text reaches MemoryActivity as the "FacebookMsg" extra, and
						// the dialog closes after the activity is started.
						Intent intent =new Intent(getActivity(),MemoryActivity.class);
						intent.putExtra("FacebookMsg", Msg);
						startActivity(intent);
						dialog.dismiss();
					}
				});
				
				String twitterMsg;
				// Arabic uses the Twitter-specific strings with the time first. Other locales
				// reuse the Facebook strings with the amount first. Both use Utility.getDate
				// instead of a month name.
				if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
					 strHour = Utility.getTime(waterDate, true);
					
					twitterMsg = getResources().getString(R.string.water_twitter_string_1) + " " + strHour
									+ " " + getResources().getString(R.string.water_twitter_string_2) + " "
									+ srtWaterAmount + " " + getResources().getString(R.string.water_twitter_string_3)
									+ " " + Utility.getDate(waterDate) + ".";
				}
				else {
					strHour = Utility.getTime(waterDate, false);
					
					twitterMsg = getResources().getString(R.string.water_facebook_string_1) + " " + srtWaterAmount + 
							" " + getResources().getString(R.string.water_facebook_string_2) + " " + strHour + 
							" " + Utility.getDate(waterDate) + ".";
				}
				final String twitterText = twitterMsg;
				((LinearLayout)dialog.findViewById(R.id.layoutTwitter)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.e("WaterUpdate", "Water update twitter msg is "+twitterText);
						// Posts the prepared text through TwitterPost with null as the third
						// argument, then closes the dialog.
						new TwitterPost().Post(getActivity(),twitterText, null);
						dialog.dismiss();
					}
				});
				Button ok=(Button)dialog.findViewById(R.id.ok_calert);
				ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();	
			}
		}
	};

	public OnClickListener llySIHLis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	public OnClickListener llyFBLis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	private void callShareDaiLog() {
		
        final Dialog dialog = new Dialog(getActivity());    
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);

        dialog.show();
	}
	public OnClickListener imCup1Lis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each cup image puts a count into the field and refreshes the bar with count × 250
			// ml: 1 gives 250 and 4 gives 1000. The text watcher then moves the seek bar, whose
			// listener updates the total label.
			bMoveSeekBar = false;
			etWaterLog.setText("1");
			UpdateBodyWater(previousWaterAmount, 250);
		}
	};

	public OnClickListener imCup2Lis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			bMoveSeekBar = false;
			etWaterLog.setText("2");
			UpdateBodyWater(previousWaterAmount, 500);
		}
	};
	public OnClickListener imCup3Lis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			bMoveSeekBar = false;
			etWaterLog.setText("3");
			UpdateBodyWater(previousWaterAmount, 750);
		}
	};
	public OnClickListener imCup4Lis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			bMoveSeekBar = false;
			etWaterLog.setText("4");
			UpdateBodyWater(previousWaterAmount, 1000);
		}
	};
	
	public OnClickListener btnLogItLis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Disabled only while the click is handled; it is re-enabled at the end of this
			// method, before the server replies, because the update runs asynchronously.
			btnLogIt.setEnabled(false);
			if(SIH_Constants.is_WS_Avaliable) {
				strWaterLog = etWaterLog.getText().toString();				
				if(strWaterLog != null && strWaterLog.trim().length() > 0) {
					strWaterLog = changearacbic(strWaterLog);
					// The "0" prefix means a normalised value such as "2.5" parses as "02.5", with
					// the same result.
					strWaterLog = "0" + strWaterLog;
					double dValue = Double.parseDouble(strWaterLog);
					
					// Converts to millilitres: cups ×250, litres ×1000, millilitres unchanged; for
					// example, 3 cups gives 750.0.
					if(sTypeWater.getSelectedItemPosition() == 0) {
						dValue *= 250;
			        } 
					else if(sTypeWater.getSelectedItemPosition() == 1) {
						dValue *= 1000;
					} 
					
					strWaterLog = "" + dValue;
					
					// With the default 2500 ml target this limit is 3750. Accepted values lie
					// strictly between 0 and maxVal, so exactly 3750 is rejected.
					int maxVal = (int) (iWaterTarget * 1.5);
					if(dValue > 0) {
						if(dValue < maxVal) {
							postWaterLogData();
						}
						else
							Toast.makeText(getActivity(), "Please enter less than " + maxVal + " ml", Toast.LENGTH_LONG).show();
					} else
						Toast.makeText(getActivity(), "Please enter more than zero ml", Toast.LENGTH_LONG).show();
				}
				else
					Toast.makeText(getActivity(), "Please enter water quantity", Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(getActivity(), "Please enter water quantity", Toast.LENGTH_LONG).show();
			
			btnLogIt.setEnabled(true);
		}
	};
	
	
	public OnClickListener btnCancelLis =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Returns to WaterFragment without saving and without the unsaved-changes prompt.
			WaterFragment fragment = new WaterFragment();
	        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
	        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
	};
	
	private DashBoardDatabaseOperation dbDataOps;
	private VerticalProgressBar progressBar;

	/**
	 * Daily target in millilitres, set in onCreateView; the progress percentage and the Log It
	 * limit are both derived from it.
	 */
	int iWaterTarget;

	
	private void updateViews(Percent percent) {
        progressBar.setCurrentValue(percent);
    }

	
	/**
	 * Shows the day total with the edited entry's new amount in place of its original. For
	 * example, day sum 2000, original 500 and new 750 give 2250.0, displayed as "2250.00". A value
	 * with a decimal point is padded with "0" and then cut to two decimals.
	 */
	public void CalculateTotalWater(double iExisting, int iLatest) {
		double dTotal = iExisting - startingvalue + iLatest;
		
		String strWat = "" + dTotal;
		if(strWat != null && strWat.contains(".")) {
			strWat = strWat + "0";
			strWat = strWat.substring(0, strWat.indexOf(".") + 3);
		}

		tvTotalWater.setText(strWat + "  " + this.getResources().getString(R.string.water_tv_ml));
	}
	
	/**
	 * Hours, minutes and seconds are taken from epoch milliseconds by division and modulo, so the
	 * result is the UTC time of day, each part zero-padded; 3723000 ms gives "01:02:03".
	 */
	public String Time(){
	    Long lMilli = System.currentTimeMillis();
	    Date nDate = new Date(lMilli);
	    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

	    int seconds = (int) (lMilli / 1000) % 60;
	    int minutes = (int) ((lMilli / (1000 * 60)) % 60);
	    int hours   = (int) ((lMilli / (1000 * 60 * 60)) % 24);

	    String strHour = "" + hours;
	    String strMin = "" + minutes;
	    String strSec = "" + seconds;
	    
		if(hours < 10)
			strHour = "0" + hours;
		if(minutes < 10)
			strMin = "0" + minutes;
		if(seconds < 10)
			strSec = "0" + seconds;
		
	    String strDate = strHour + ":" + strMin + ":" + strSec;

	    return strDate;
	     
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

        // Registers for options menu callbacks before the base onCreate runs.
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
    }
	/**
	 * The entry's original amount in millilitres, truncated to int. It is subtracted from the day
	 * sum because that sum still contains this entry.
	 */
	int startingvalue;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the views and action bar, shows the entry in its unit, loads the day sum and
        // today's target, then draws the initial bar. SIH_Constants.ActionBarInstance must exist.
        // waterData's WaterServingType and waterAmount must be numeric strings, otherwise parsing
        // throws.
        View rootView = inflater.inflate(R.layout.log_water, container, false);
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if(fragment != null)
        {
	        Log.e("fragment=", fragment.getClass().getSimpleName());
	        // Records the simple class name of the fragment currently in frame_container.
	        SIH_Constants.strWaterUpdateLog_ClassName = fragment.getClass().getSimpleName();
        }
        
        waterOject = new WaterLogHistoryDataBaseOperation(getActivity());
		dbDataOps = new DashBoardDatabaseOperation(getActivity());
        
        waterData = SIH_Constants.strWaterHistory_For_Edit;

		progressBar = (VerticalProgressBar) rootView.findViewById(R.id.acd_id_proress_bar);
		
		tvTotalWater = (TextView) rootView.findViewById(R.id.totalwater_waterlog);
		
		tvDate = (TextView) rootView.findViewById(R.id.date_waterlog);
		
		etWaterLog = (EditText) rootView.findViewById(R.id.waterlog_waterlog);
		etWaterLog.addTextChangedListener(etWaterLogLis);
		
		tvCup1Txt = (TextView) rootView.findViewById(R.id.cup1txt_waterlog);
		tvCup2Txt = (TextView) rootView.findViewById(R.id.cup2txt_waterlog);
		tvCup3Txt = (TextView) rootView.findViewById(R.id.cup3txt_waterlog);
		tvCup4Txt = (TextView) rootView.findViewById(R.id.cup4txt_waterlog);

		imCup1 = (ImageView) rootView.findViewById(R.id.cup1_waterlog);
		imCup1.setOnClickListener(imCup1Lis);
		imCup2 = (ImageView) rootView.findViewById(R.id.cup2_waterlog);
		imCup2.setOnClickListener(imCup2Lis);
		imCup3 = (ImageView) rootView.findViewById(R.id.cup3_waterlog);
		imCup3.setOnClickListener(imCup3Lis);
		imCup4 = (ImageView) rootView.findViewById(R.id.cup4_waterlog);
		imCup4.setOnClickListener(imCup4Lis);
		
		btnLogIt = (Button) rootView.findViewById(R.id.logit_waterlog);
		btnLogIt.setOnClickListener(btnLogItLis);
		btnLogIt.setText(getResources().getString(R.string.update_btn));
		
    	btnCancel = (Button) rootView.findViewById(R.id.cancel_waterlog);
		btnCancel.setOnClickListener(btnCancelLis);
		
		skSeekWater = (SeekBar) rootView.findViewById(R.id.seek_waterlog);
		skSeekWater.setOnSeekBarChangeListener(skSeekWaterLis);
		// Scale in effect until the spinner listener sets one per unit.
		skSeekWater.setMax(6 * 25000);
	    
	    //Spinner Dropdown
	    sTypeWater = (Spinner) rootView.findViewById(R.id.typeWater_waterlog);

	    sTypeWater.setOnItemSelectedListener(sTypeWaterLis);
	    
	    //Action Bar
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.log_water_tv_header));
		
		// The action bar shows share, notifications and delete for this screen, and hides edit and
		// plus.
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.VISIBLE);
		imShare.setOnClickListener(imShareLis);
		
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View v) {
				PopAlertMenu();
			}
		});
		// End Notification icon code
				
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		
		imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.VISIBLE);
		imDelete.setOnClickListener(imDeleteLis);
		
	    String strType = waterData.WaterServingType;
	    // Serving type codes are "1" for cups, "2" for litres and "3" for millilitres.
	    previousSpinnerID = Integer.parseInt(strType);
	    
	    String strWat = waterData.waterAmount;
	    
	    double dWatCup = Double.parseDouble(strWat);
	    startingvalue = (int) dWatCup;
	    double dWatVal = 0;
	    
	    // Converts stored millilitres to the unit shown. For 750 ml: cups "3.0", litres 750/250/4
	    // = 0.75, shown as "0.750", millilitres "750.000". The litre and millilitre paths pad with
	    // "00" and then cut to three decimals.
	    dWatCup /= 250;
	    dWatVal = dWatCup;
	    strWat = "" + dWatVal;
	    
	    if(strType.equalsIgnoreCase("2")) {
	    	sTypeWater.setSelection(1);
	    	dWatCup /= 4;
			imCup1.setEnabled(false);
			imCup2.setEnabled(false);
			imCup3.setEnabled(false);
			imCup4.setEnabled(false);
	    	dWatVal = dWatCup;

			System.out.println("dwat" + dWatVal);
	    
	    	strWat = "" + dWatVal;
	    	if(strWat.contains(".")) {
	    		strWat = strWat + "00";
		    	strWat = strWat.substring(0, strWat.indexOf(".") + 4);
	        }
	    }
	    if(strType.equalsIgnoreCase("3")) {
	    	sTypeWater.setSelection(2);
	    	dWatVal = 250 * dWatCup;
	    	imCup1.setEnabled(false);
			imCup2.setEnabled(false);
			imCup3.setEnabled(false);
			imCup4.setEnabled(false);
	    	

			System.out.println("dwat" + dWatVal);
	    
	    	strWat = "" + dWatVal;
	    	
	    	if(strWat.contains(".")) {
	    		strWat = strWat + "00";
		    	strWat = strWat.substring(0, strWat.indexOf(".") + 4);
	        }
	    }
	    
	    System.out.println("edWater" + strWat);
		// Setting the text triggers the text watcher, which moves the seek bar to the displayed
		// quantity.
		etWaterLog.setText("" + strWat);

		// Sums the selected day's rows whose deleteflag is not 'D'; the entry being edited is
		// included in the sum.
		String strQuerySel = "SELECT sum(wateramount) FROM water_history where date like '%"+ SIH_Constants.strSelectedDataWaterHistory +"%' and deleteflag!= 'D'";
		waterOject.open();
		previousWaterAmount = waterOject.getAmountFromWaterTable(strQuerySel);
		waterOject.close();
		String strWat2 = "0";
		// The total label shows the sum only when SIH_Constants.TotalWaterIntake is non-empty;
		// otherwise it shows "0". For example, 2250.0 becomes "2250.00".
		if(SIH_Constants.TotalWaterIntake != null && SIH_Constants.TotalWaterIntake.length() > 0) {
			strWat2 = previousWaterAmount + "0";
			System.out.println("strWat" + strWat2);
			if(strWat2.contains(".")) {
				strWat2 = strWat2.substring(0, strWat2.indexOf(".") + 3);
	        }
		}
		tvTotalWater.setText(strWat2 + "  " + this.getResources().getString(R.string.water_tv_ml));
		
		// Reads today's target row; the first entry of
		// SIH_Constants.arrDashBoardDataTarget_Instanc is then used as the target.
		String strQuery = "SELECT * FROM target_list where date like '%"+ SIH_Constants.getCurrentDate() +"%'  ";
		dbDataOps.open();
		dbDataOps.getDataDashBoardTable(strQuery);
		dbDataOps.close();

		iWaterTarget = defaultWater;
		if(SIH_Constants.arrDashBoardDataTarget_Instanc != null && SIH_Constants.arrDashBoardDataTarget_Instanc.size() > 0) {
			String targetwaterIntake = (SIH_Constants.arrDashBoardDataTarget_Instanc.get(0).targetwaterIntake);
			if(targetwaterIntake != null) {
				// The target is read in litres. Values above 10 are replaced by 2.5, and a result
				// of 0 falls back to 2500 ml. So "3" gives 3000 ml and "12" gives 2500 ml.
				double dWaterVal = Double.parseDouble(targetwaterIntake);
				double dTargetVal;
				if(dWaterVal > 10)
					dTargetVal = 2.5;
				else
					dTargetVal = dWaterVal;

				iWaterTarget = (int) (dTargetVal * 1000);
				
				if(iWaterTarget == 0) {
					iWaterTarget = defaultWater;
				}
			}
		}
		
		// The first draw uses the stored sum unchanged, because the entry still has its original
		// amount.
		UpdateBodyWaterFirstTime(previousWaterAmount);
		
		String strTitle = "";
        try {
        	// On a ParseException the date label stays empty.
        	strTitle = AndroidUtility.getTitleDate(SIH_Constants.strSelectedDataWaterHistory);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
		tvDate.setText(strTitle);
		
		return rootView;
    }
	
	/**
	 * Selected day's total in millilitres, including the entry being edited, as read when the view
	 * was built.
	 */
	double previousWaterAmount;
	/**
	 * Percentage of the target for the day with the entry's new amount. For example, 2000 − 500 +
	 * 750 = 2250 against 2500 gives 90. Fractions are truncated, and anything above 100 is capped
	 * at 100.
	 */
	public void UpdateBodyWater(double iExisting, int iLatest) {
		double dPerce;
		System.out.println("startingvalue"+startingvalue);
		int iWat = (int) (iExisting - startingvalue + iLatest);
		System.out.println("totalwater" + iWat);
		
		System.out.println("iWaterTarget" + iWaterTarget);
		dPerce = iWat / (iWaterTarget * 1.0) * 100;

		int percentage = (int)dPerce;
		System.out.println("percentage" + percentage);
		percentage = percentage <= 100 ? percentage : 100;

		updateViews(new Percent(percentage));
	}

	
	/**
	 * Same percentage calculation as UpdateBodyWater but without the substitution, so 2000 against
	 * 2500 gives 80.
	 */
	public void UpdateBodyWaterFirstTime(double iWat) {
		double dPerce;
		
		int iWat2 = (int) iWat;

		System.out.println("totalwater" + iWat2);
		
		System.out.println("iWaterTarget" + iWaterTarget);
		dPerce = iWat2 / (iWaterTarget * 1.0) * 100;

		int percentage = (int)dPerce;
		System.out.println("percentage" + percentage);
		percentage = percentage <= 100 ? percentage : 100;

		updateViews(new Percent(percentage));
	}
	
	// Parses the text with English number symbols and returns it as a plain decimal string
	public String changearacbic(String str) {
		// Stays 0 when parsing fails, so empty or unparseable text returns "0.0".
		double c = 0;
		DecimalFormat f = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);    
		f.applyLocalizedPattern("#.#");                 

		try    
		{   
			// Parsing reads from the start and stops at the first character that cannot belong to
			// the number, so "2.5 cups" gives 2.5.
			c=f.parse(str).doubleValue();
			System.out.println("dddddddd" + c);
		}      
		catch (ParseException e)
		{        
			e.printStackTrace();
		}
		
		// The result is in Double.toString form, so "3" becomes "3.0".
		return ("" + c);
	}
	
	/**
	 * Confirmation before deleting. No simply cancels the dialog, and nothing is sent to the
	 * server.
	 */
	public void deleteConfirmationDailog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.confrimdelete_label));
		builder.setMessage(getResources().getString(R.string.delete_logged_record));
		builder.setPositiveButton(getResources().getString(R.string.yes_label), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The local row is removed only once the server has deleted the entry.
				new getWaterLogWSDeleteCall().execute();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.no_label), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}
	
	private AlertDialog mAlertDialog;
	/**
	 * The update task starts only when Wi‑Fi is available; otherwise the notice dialog is shown
	 * and nothing is sent.
	 */
	public void postWaterLogData() 
	{
		if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()) == false)
			PopUpAlert();
		else {
			new getWaterLogWSCall().execute();
		}
	}
}
