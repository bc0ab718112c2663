/*
 * Loads an activity summary for a member and friend ID at a given date-time through the
 * GetActivityData SOAP method and maps it into an ActivityDataModel. getActivityDataValues posts
 * the request and returns the raw body. ParseActivityDataValuesResponse checks the status at body
 * index 1 and, on "0", fills the model from the data at index 0. Besides returning the model,
 * parsing writes shared state in SIH_Constants: getDahBoard, totalCaloriesBurned and
 * activityDataModel.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.ActivityDataModel;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetActivityData_WSCall {

	/**
	 * Returns null when the status is not "0" or the data object is missing; a non-"0" status only
	 * leads to logging the name of the status object's second property.
	 */
	public static ActivityDataModel ParseActivityDataValuesResponse(
			SoapObject result) {
		System.out
				.println("DashBoard_WS Screen : Parse DashBoard Response"+result);
		ActivityDataModel model=null;
		SoapObject response = (SoapObject) result.getProperty(1);
		
		PropertyInfo info = new PropertyInfo();

		response.getPropertyInfo(0, info);

		Object val = info.getValue();
		String strName = info.getName();
		if (val.toString().trim().equalsIgnoreCase("0")) {
			SoapObject response1 = (SoapObject) result.getProperty(0);
			

			if(response1 != null){
				model=	parseInnerData(response1);
				SIH_Constants.getDahBoard = true;
			}
		}else{
			// The second property of the status object is read into the same PropertyInfo,
			// replacing the status value read earlier.
			response.getPropertyInfo(1, info);
			Object Msg = info.getValue();
			String StrMsg = info.getName();
			System.out.println("strNamefail"+StrMsg);
			// Failure Response
			if(Msg != null){
				String msg  = Msg.toString();
			}
		}

		return model;
	
	}

	/**
	 * DateVal, MemberID and frndId are sent unchanged as datetime, MemberID and FriendId, and the
	 * request goes to SIH_Constants.PilotURL rather than Webservice_URL.
	 */
	public static SoapObject getActivityDataValues(String DateVal, String MemberID, String frndId) {
		System.out
				.println("DashBoardValues Screen : getDashBoardValuesWSCall");

		String Url = SIH_Constants.PilotURL;
		String nameSpace = SIH_Constants.Webservice_Namespace;
		String method_name = "GetActivityData";
		SoapObject resultRequest = null;

		try {

			SoapObject request = new SoapObject(nameSpace, method_name);

			// Property which holds input parameters

			request.addProperty("MemberID", MemberID);
			request.addProperty("FriendId", frndId);
			request.addProperty("datetime", DateVal);
			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			Log.d("MIKE LOG","GetActivityData  Req:" + request.toString());
			// Make web service call to get the result
			HttpTransportSE aht = new HttpTransportSE(Url);
			// Transport errors are only logged; an empty body then makes the toString below throw,
			// and the outer catch returns null.
			try {

				aht.call("http://tempuri.org/IMobileService/GetActivityData", envelope);

			} catch (Exception e) {
				Log.d("MIKE LOG","Webservice calling error ->" + e.toString());
			}

			// Parse result

			resultRequest = (SoapObject) envelope.bodyIn;
			String Str = aht.requestDump;
			Log.d("MIKE LOG","str Response is: " + resultRequest.toString());
			System.out.println("GetActivityData Result :: "+ resultRequest.toString());

		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());

		}

		return resultRequest;

	}

	/**
	 * Matches fields by name, ignoring case, so their order in the reply does not matter; unknown
	 * names and null values are skipped. Each nested SoapObject is parsed into its own model, and
	 * only that model's writes to SIH_Constants outlast the recursive call.
	 */
	private static ActivityDataModel parseInnerData(SoapObject result) {
		ActivityDataModel model=new ActivityDataModel();

		for (int i = 0; i < result.getPropertyCount(); i++) {

			if (result.getProperty(i) instanceof SoapObject)
			{
				parseInnerData((SoapObject) result.getProperty(i));

			}
			else{
				PropertyInfo info = new PropertyInfo();
				result.getPropertyInfo(i, info);
				Object val = info.getValue();
				String strName = info.getName();

				if(val != null){
					String strvalue=val.toString();
					Log.d("MIKE LOG", "@@@val>>> "+strName+":::::::"+strvalue);
					System.out.println("val>>>>>>>>>>>>>>>>"+strName+ " ::::::"+strvalue);

					if(strName.equalsIgnoreCase("HealthScore")){
						model.HealthScore=strvalue;
					}else if(strName.equalsIgnoreCase("id")){
						model.Id=strvalue;
					}else if(strName.equalsIgnoreCase("LastSync")){
						model.LastSync=strvalue;
					}else if(strName.equalsIgnoreCase("WeightKGToGo")){
						model.WeightKGToGo=strvalue;
					}else if(strName.equalsIgnoreCase("WeightProgress")){
						model.WeightProgress=strvalue;
					}else if(strName.equalsIgnoreCase("caloriesConsumed")){
						model.caloriesConsumed=strvalue;
					}else if(strName.equalsIgnoreCase("dailytargetsteps")){
						model.dailytargetsteps=strvalue;
					}else if(strName.equalsIgnoreCase("distance")){
						model.distance=strvalue;
					}else if(strName.equalsIgnoreCase("distanceActual")){
						model.distanceActual=strvalue;
						Log.d("MIKE LOG","DISTANCE ACTUAL IN WS CALL "+strvalue);
					}else if(strName.equalsIgnoreCase("distanceTarget")){
						model.distanceTarget=strvalue;
					}else if(strName.equalsIgnoreCase("height")){
						model.height=strvalue;
					}else if(strName.equalsIgnoreCase("responseCode")){
						model.responseCode=strvalue;
					}else if(strName.equalsIgnoreCase("sleepTime")){
						model.sleepTime=strvalue;
					}else if(strName.equalsIgnoreCase("targetCalories")){
						model.targetCalories=strvalue;
					}else if(strName.equalsIgnoreCase("targetFood")){
						model.targetFood=strvalue;
					}else if(strName.equalsIgnoreCase("targetID")){
						model.targetID=strvalue;
					}else if(strName.equalsIgnoreCase("targetSleep")){
						model.targetSleep=strvalue;
					}else if(strName.equalsIgnoreCase("targetSteps")){
						model.targetSteps=strvalue;
					}else if(strName.equalsIgnoreCase("targetWeight")){
						model.targetWeight=strvalue;
					}else if(strName.equalsIgnoreCase("targetwaterIntake")){
						model.targetwaterIntake=strvalue;
					}else if(strName.equalsIgnoreCase("totalCaloriesBurned")){
						model.totalCaloriesBurned=strvalue;
						SIH_Constants.totalCaloriesBurned =strvalue;
					}else if(strName.equalsIgnoreCase("totalsteps")){
						model.totalsteps=strvalue;
					}else if(strName.equalsIgnoreCase("waterIntake")){
						model.waterIntake=strvalue;
					}else if(strName.equalsIgnoreCase("weight")){
						// Reaching weight publishes the model to SIH_Constants.activityDataModel.
						// Because the same object is shared, fields set after weight also show up
						// there, while a reply without weight leaves the shared model unchanged.
						model.weight=strvalue;
						
						System.out.println("Val weight"+strvalue);
						SIH_Constants.activityDataModel =model;
						Log.e("GetActivityData_WSCall",model.toString());
					}

				}
			}
		}

		return model;
	}

}
