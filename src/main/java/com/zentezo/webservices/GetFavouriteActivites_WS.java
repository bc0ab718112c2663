/*
 * Fetches the signed-in member's favourite activities with the GetMemberFavoriteActivities SOAP
 * method and appends them as ActivityLogObject records to
 * SIH_Constants.arrFavouriteActivitsData_Insta. getActvityFavourites posts the request and returns
 * the raw body. parseFavouriteActivitie then checks the status code at body index 1 and, only on
 * "0", walks the data at index 0 with parseInnerData. The shared list is appended to and never
 * cleared here, so repeated parses keep adding records.
 */
package com.zentezo.webservices;

import android.content.Context;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetFavouriteActivites_WS {
	static Context context;
	static String response;

	/**
	 * Takes no arguments because the member ID comes from SIH_Constants.strMemberShipNumber, which
	 * must be set before the call. Returns null if the call fails or the body is not a SoapObject.
	 */
	public static SoapObject getActvityFavourites() {
		String Url = SIH_Constants.Webservice_URL;
		String nameSpace = SIH_Constants.Webservice_Namespace;
		String method_name = "GetMemberFavoriteActivities";
		SoapObject resultRequest = null;

		try {

			SoapObject request = new SoapObject(nameSpace, method_name);

			// Property which holds input parameters

			request.addProperty("memberID", SIH_Constants.strMemberShipNumber);

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:" + envelope.enc);
			// Make web service call to get the result
			HttpTransportSE aht = new HttpTransportSE(Url);
			aht.debug = true;
			try {

				aht.call(
						"http://tempuri.org/IMobileService/GetMemberFavoriteActivities",
						envelope);

			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			// Parse result

			resultRequest = (SoapObject) envelope.bodyIn;
			String Str = aht.requestDump;
			System.out.println("str" + Str);
			System.out.println("getActvityFavourites "+ resultRequest);

		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());

		}

		return resultRequest;

	}

	public static void parseFavouriteActivitie(SoapObject result) {
		System.out
				.println("parse activity categories: ParseActivty response");
		SoapObject response = (SoapObject) result.getProperty(1);
		PropertyInfo info = new PropertyInfo();

		response.getPropertyInfo(0, info);

		Object val = info.getValue();
		String strName = info.getName();

		// A status value other than "0" leaves the list untouched, and a missing status value
		// throws a NullPointerException to the caller.
		if (val.toString().trim().equalsIgnoreCase("0")) {

			SoapObject response1 = (SoapObject) result.getProperty(0);

			if (response1 != null) {
				parseInnerData(response1);

			}
		}

	}

	/**
	 * Each nested SoapObject recursively gets its own record. A record is added to the list when
	 * startDateTime is seen, so a record without startDateTime never appears, and fields that come
	 * after it still fill the object already in the list.
	 */
	private static void parseInnerData(SoapObject result) {
		System.out
				.println("parse activity categories: parseInnerData");
		ActivityLogObject pRecord = new ActivityLogObject();

		for (int i = 0; i < result.getPropertyCount(); i++) {

			if (result.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) result.getProperty(i));

			} else {

				PropertyInfo info = new PropertyInfo();

				result.getPropertyInfo(i, info);

				Object val = info.getValue();
				String strName = info.getName();

				if (val == null)
					continue;

				if (strName.toLowerCase().equalsIgnoreCase("ActivityId")) {
					pRecord.exerciseId = val.toString();
				} else if (strName.toLowerCase().equalsIgnoreCase(
						"ActivityName")) {
					pRecord.exerciseName = val.toString();
				} else if (strName.toLowerCase().equalsIgnoreCase(
						"DB_Flag")) {
					pRecord.deleteFlag = val.toString();

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"MemberActivityID")) {
					pRecord.activityId = val.toString();

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"caloriesBurnt")) {
					pRecord.caloreisBrunt = val.toString();

				} else if (strName.toLowerCase().equalsIgnoreCase("duration")) {
					pRecord.duration = val.toString();

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"intensityID")) {
					pRecord.intensity = val.toString();

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"membershipNumber")) {
					pRecord.membershipnumber = val.toString();

				} else if (strName.toLowerCase().equalsIgnoreCase("met")) {
					// Like every field here, met is kept as text; no numbers are converted.
					pRecord.met = val.toString();

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"startDateTime")) {
					pRecord.exerciseData = val.toString();

					SIH_Constants.arrFavouriteActivitsData_Insta.add(pRecord);

				}

			}
		}

	}

}
