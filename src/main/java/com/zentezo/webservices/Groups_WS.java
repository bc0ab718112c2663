/*
 * Fetches the member's groups and creates a club through the SOAP service, then turns the group
 * list into GroupsData records. getGroupsWSCall and getCreategroupWSCall both take the member from
 * SIH_Constants.strMemberShipNumber, so it must be set before either call. Each returns the
 * response body, or null when anything throws. ParseGroupsResponse walks child 0 of a reply whose
 * status reads "0" and appends groups to SIH_Constants.arrGroupsData_Instanc, while
 * ParsecreateGroupResponse only reports whether the status is "0".
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.GroupsData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Groups_WS {

	public static void ParseGroupsResponse(SoapObject result) {
		Log.e("Groups_WS", "Groups_WS Screen : ParseGroupsResponse");

		// Child 1's first property is the status; if child 1 is not a SoapObject the cast throws
		// rather than the parse being skipped.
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

	/**
	 * Returns true only for a trimmed, case-insensitive "0", so " 0 " gives true and "2" gives
	 * false.
	 */
	public static boolean ParsecreateGroupResponse(SoapObject result) {
		Log.e("Groups_WS", "Groups_WS Screen : ParseFriendsPublicResponse");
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

	// Walks nested objects recursively; a group is stored once its "Name" field is read.
	private static void parseInnerData(SoapObject retrivedResponse) {
		// Groups are stored by reference at "Name", so counts and steps that come after Name in
		// the same object still reach the stored group, while an object with no non-null Name adds
		// nothing. A new record per recursion level keeps nested objects apart.
		GroupsData friendsInstanc = new GroupsData();
		for (int i = 0; i < retrivedResponse.getPropertyCount(); i++) {
			if (retrivedResponse.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) retrivedResponse.getProperty(i));

			} else {
				PropertyInfo obj = new PropertyInfo();
				retrivedResponse.getPropertyInfo(i, obj);
				Object retrieved = obj.getValue();
				String key = obj.getName();
				if (retrieved != null) {
					String value = retrieved.toString();

					if (key.toLowerCase().equalsIgnoreCase("MembersAverageSteps")) {
						friendsInstanc.MembersAverageSteps = value;
					} else if (key.toLowerCase().equalsIgnoreCase("MembersCount")) {
						friendsInstanc.MembersCount = value;
					} else if (key.toLowerCase().equalsIgnoreCase("MembersTotalSteps")) {
						friendsInstanc.MembersTotalSteps = value;
					} else if (key.toLowerCase().equalsIgnoreCase("Name")) {
						friendsInstanc.Name = value;
						SIH_Constants.arrGroupsData_Instanc.add(friendsInstanc);
					}
				}
			}
		}

	}

	public static SoapObject getCreategroupWSCall(String inputdata) {

		Log.e("Groups_WS", "Groups_WS Screen 1 : getCreategroupWSCall");

		// ns holds Webservice_URL, the endpoint handed to HttpTransportSE, and url holds
		// Webservice_Namespace, the namespace of the request element.
		String ns = SIH_Constants.Webservice_URL;
		String url = SIH_Constants.Webservice_Namespace;

		SoapObject result = null;

		try {

			SoapObject request = new SoapObject(url, "CreateClub");
			request.addProperty("memberId", SIH_Constants.strMemberShipNumber);
			request.addProperty("name", inputdata);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// Setting dotNet to true makes ksoap2 serialise the request the way .NET SOAP services
			// expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			Log.e("Groups_WS", "GetFriendsProfile_WS Req: 2" + request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(ns);

			try {
				androidHttpTransport.call("http://tempuri.org/IMobileService/CreateClub", envelope);
			} catch (Exception e) {
				// A failed call is only logged; the null bodyIn then makes result.toString throw,
				// so the outer catch returns null.
				Log.e("Groups_WS", "Webservice calling error ->" + e.toString());
			}

			result = (SoapObject) envelope.bodyIn;

			String str = androidHttpTransport.requestDump;

			Log.e("Groups_WS", "str" + str);

			Log.e("Groups_WS", "GetFriendsProfile_WS Result :: 3" + result.toString());

		} catch (Exception ex) {
			Log.e("Groups_WS", "Soap Method Error ->" + ex.toString());
			result = null;
		}
		return result;

	}

	public static SoapObject getGroupsWSCall(String key, String value) {

		Log.e("Groups_WS", "Groups_WS Screen : getCreategroupWSCall");

		String ns = SIH_Constants.Webservice_URL;
		String url = SIH_Constants.Webservice_Namespace;

		SoapObject result = null;

		try {

			SoapObject request = new SoapObject(url, "GetMyMemberGroups");
			// Requests page 0 with a page size of 1500 for the member in strMemberShipNumber.
			request.addProperty("memberID", SIH_Constants.strMemberShipNumber);
			request.addProperty("pageIndex", "0");
			request.addProperty("pageSize", "1500");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			Log.e("Groups_WS", "GetFriendsProfile_WS Req:" + request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(ns);

			try {
				androidHttpTransport.call("http://tempuri.org/IMobileService/GetMyMemberGroups", envelope);
			} catch (Exception e) {
				Log.e("Groups_WS", "Webservice calling error ->" + e.toString());
			}

			result = (SoapObject) envelope.bodyIn;

			String str = androidHttpTransport.requestDump;

			Log.e("Groups_WS", "str" + str);

			Log.e("Groups_WS", "GetFriendsProfile_WS Result :: " + result.toString());

		} catch (Exception ex) {
			Log.e("Groups_WS", "Soap Method Error ->" + ex.toString());
			result = null;
		}
		return result;

	}

}
