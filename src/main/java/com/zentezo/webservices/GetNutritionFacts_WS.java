/*
 * Calls a SOAP service for a food item's nutrition data or to add a member buddy, and turns the
 * replies into entries in SIH_Constants lists. Each WSCall method builds a request, posts it
 * through ksoap2's HttpTransportSE and returns the response body, or null when anything along the
 * way throws. The Parse methods read the first property of child 1 as a status and walk child 0
 * only when that status is "0", so they need a non-null result from the matching call.
 */
package com.zentezo.webservices;

import com.zentezo.model.NutritionFactsData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetNutritionFacts_WS {
	/**
	 * Returns true only when the status, trimmed and compared ignoring case, is "0", so " 0 "
	 * gives true and "1" gives false; if child 1 is not a SoapObject the cast throws instead of
	 * returning false.
	 */
	public static boolean ParseAddFriendsPublicResponse(SoapObject result) {
		System.out.println("GetFriendsProfile_WS Screen : ParseFriendsPublicResponse");
		SoapObject responseObj = (SoapObject) result.getProperty(1);
		PropertyInfo obj = new PropertyInfo();
		responseObj.getPropertyInfo(0, obj);
		Object retrieved = obj.getValue();
		obj.getName();

		if (retrieved.toString().trim().equalsIgnoreCase("0")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Results show up only as additions to arrNutritionFactsData_Instanc and aalFriends, which
	 * this class appends to and never clears, so repeated calls add to earlier entries.
	 */
	public static void ParseNutritionFactResponse(SoapObject result) {
		System.out.println("GetNutritionFacts_WS Screen : ParseNutritionFactResponse");

		SoapObject responseObj = (SoapObject) result.getProperty(1);
		PropertyInfo obj = new PropertyInfo();
		responseObj.getPropertyInfo(0, obj);
		Object retrieved = obj.getValue();
		obj.getName();

		if (retrieved.toString().trim().equalsIgnoreCase("0")) {

			responseObj = (SoapObject) result.getProperty(0);

			if (responseObj != null) {
				parseInnerData(responseObj);
			}
		}

	}

	// Walks nested objects recursively; a record is stored once its "Units" field is read.
	private static void parseInnerData(SoapObject retrivedResponse) {

		// Each recursion level gets its own record, so fields of a nested object never mix with
		// those of its parent.
		NutritionFactsData friendsInstanc = new NutritionFactsData();

		for (int i = 0; i < retrivedResponse.getPropertyCount(); i++) {
			if (retrivedResponse.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) retrivedResponse.getProperty(i));

			} else {
				PropertyInfo obj = new PropertyInfo();
				retrivedResponse.getPropertyInfo(i, obj);
				Object retrieved = obj.getValue();
				String key = obj.getName();
				// A null value leaves its field unset, so a null Units means the record is never
				// stored.
				if (retrieved != null) {
					String value = retrieved.toString();

					// Keys match ignoring case. The record is added at "Units" by reference, so a
					// field that comes after Units in the same object still reaches the stored
					// record; e.g. the order NutritionValue, Units, NutritionDescription stores
					// one record holding all three.
					if (key.toLowerCase().equalsIgnoreCase("NutritionDescription")) {
						friendsInstanc.name = value;
						// The description goes to aalFriends at once, even if its record never
						// reaches Units.
						SIH_Constants.aalFriends.add(value);
						System.out.println("Strname  :: " + value);
					} else if (key.toLowerCase().equalsIgnoreCase("NutritionDescriptionArabic")) {
						friendsInstanc.name_arabic = value;
						System.out.println("Strname  :: " + value);
					} else if (key.toLowerCase().equalsIgnoreCase("NutritionValue")) {
						friendsInstanc.value = value;
						System.out.println("Strname  :: " + value);
					} else if (key.toLowerCase().equalsIgnoreCase("Units")) {
						friendsInstanc.Units = value;
						System.out.println("Strname  :: " + value);
						SIH_Constants.arrNutritionFactsData_Instanc.add(friendsInstanc);
					}
				}
			}
		}

	}

	/**
	 * Sends AddMemberBuddy with inputdata as memberID and fixed literals for the other two
	 * parameters.
	 */
	public static SoapObject addFriendToListWSCall(String inputdata) {

		System.out.println("GetFriendsProfile_WS Screen : getFriendsProfileWSCall");

		String ns = SIH_Constants.Webservice_URL;
		String url = SIH_Constants.Webservice_Namespace;

		SoapObject result = null;

		try {

			SoapObject request = new SoapObject(url, "AddMemberBuddy");
			request.addProperty("memberID", inputdata);
			request.addProperty("mobilememberBuddy", "32");
			request.addProperty("requestMessage", "Hi SIH");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("GetFriendsProfile_WS Req:" + request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(ns);

			// A failed call is only logged; bodyIn then stays null, result.toString throws, and
			// the outer catch returns null.
			try {
				androidHttpTransport.call("http://tempuri.org/IMobileService/AddMemberBuddy", envelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			result = (SoapObject) envelope.bodyIn;

			String str = androidHttpTransport.requestDump;

			System.out.println("str" + str);

			System.out.println("GetFriendsProfile_WS Result :: " + result.toString());

		} catch (Exception ex) {
			System.out.println("Soap Method Error ->" + ex.toString());
			result = null;
		}
		return result;

	}

	/**
	 * Follows the same request flow for GetFoodNutritionData, with inputdata as foodItemID; hand a
	 * non-null result to ParseNutritionFactResponse.
	 */
	public static SoapObject getNutritionFactsWSCall(String inputdata) {

		System.out.println("GetNutritionFacts_WS Screen : getFriendsProfileWSCall");

		String ns = SIH_Constants.Webservice_URL;
		String url = SIH_Constants.Webservice_Namespace;

		SoapObject result = null;

		try {

			SoapObject request = new SoapObject(url, "GetFoodNutritionData");
			request.addProperty("foodItemID", inputdata);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("GetFriendsProfile_WS Req:" + request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(ns);

			try {
				androidHttpTransport.call("http://tempuri.org/IMobileService/GetFoodNutritionData", envelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			result = (SoapObject) envelope.bodyIn;

			String str = androidHttpTransport.requestDump;

			System.out.println("str" + str);

			System.out.println("GetFriendsProfile_WS Result :: " + result.toString());

		} catch (Exception ex) {
			System.out.println("Soap Method Error ->" + ex.toString());
			result = null;
		}
		return result;

	}

}
