/*
 * Sends two SOAP requests to the configured web service and reads their replies: one asks to add
 * another member as a buddy, the other searches members by text. Both request builders take the
 * member ID from the shared SIH_Constants.strMemberShipNumber, post through HttpTransportSE, and
 * return the response body, or null when building or reading it fails. The parse methods treat the
 * response's second child as a status whose first value "0" means success. On success, the search
 * parser walks the first child recursively and appends what it finds to shared lists in
 * SIH_Constants. A request method must run first, and its non-null result is what the matching
 * parser expects.
 */
package com.zentezo.webservices;

import com.zentezo.model.AddUnFriendData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AddUnFriendsData_WS {

	/**
	 * Returns true only when the first value inside the response's second child, trimmed and
	 * compared case-insensitively, is "0"; " 0 " gives true and "1" gives false. If that value is
	 * null, value.toString() throws NullPointerException instead of returning false.
	 */
	public static boolean ParseAddFriendsPublicResponse(SoapObject addFriendWSCall) {
		System.out.println("GetFriendsProfile_WS Screen : ParseFriendsPublicResponse");
		SoapObject soapObject1 = (SoapObject) addFriendWSCall
				.getProperty(1);

		PropertyInfo pInfo = new PropertyInfo();
		soapObject1.getPropertyInfo(0, pInfo);

		Object value = pInfo.getValue();
		pInfo.getName();
		String strText = value.toString();
		if (strText.trim().equalsIgnoreCase("0")) {

			return true;

		} else {
			return false;

		}
	}

	/**
	 * Runs the same status check as the add-friend parser. Only on "0" does it pass the first
	 * child, which holds the member records, to parseInnerData. On any other status nothing is
	 * appended, and nothing is cleared either, so entries from earlier calls stay in the shared
	 * lists.
	 */
	public static void ParseAddUnFriendsResponse(SoapObject GetFriendsProfileWSCall) {
		System.out.println("AddUnFriendsData_WS Screen : ParseAddUnFriendsResponse");
		SoapObject soapObject1 = (SoapObject) GetFriendsProfileWSCall
				.getProperty(1);

		PropertyInfo pInfo = new PropertyInfo();
		soapObject1.getPropertyInfo(0, pInfo);

		Object value = pInfo.getValue();
		pInfo.getName();
		String strText = value.toString();
		if (strText.trim().equalsIgnoreCase("0")) {
			SoapObject obj = (SoapObject) GetFriendsProfileWSCall.getProperty(0);
			if (obj != null) {
				parseInnerData(obj);
			}
		}

	}

	/**
	 * Builds an AddMemberBuddy request from the logged-in member's number, the given friend number
	 * and a fixed greeting text. The SOAP action string must match the service operation name, or
	 * the service cannot dispatch the call.
	 */
	public static SoapObject addFriendToListWSCall(String friendsNumber) {
		System.out.println("GetFriendsProfile_WS Screen : getFriendsProfileWSCall");
		String URL = SIH_Constants.Webservice_URL;
		String Namespace = SIH_Constants.Webservice_Namespace;
		SoapObject request = null;
		SoapSerializationEnvelope sEnvelope = null;

		try {
			request = new SoapObject(Namespace, "AddMemberBuddy");

			request.addProperty("memberID", SIH_Constants.strMemberShipNumber);
			request.addProperty("mobilememberBuddy", friendsNumber);
			request.addProperty("requestMessage","Hi SIH");

			sEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Setting dotNet makes ksoap2 write the parameters in the namespace-qualified form
			// that a .NET SOAP service expects.
			sEnvelope.dotNet = true;

			sEnvelope.setOutputSoapObject(request);

			System.out.println("GetFriendsProfile_WS Req:" + request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			// Transport errors are only printed here, so execution still reaches the bodyIn read
			// below.
			try {
				androidHttpTransport
						.call("http://tempuri.org/IMobileService/AddMemberBuddy",
								sEnvelope);
			} catch (Exception exception) {
				System.out.println("Webservice calling error ->"
						+ exception.toString());
			}

			// If no reply body arrived, bodyIn stays null and result.toString() throws; the outer
			// catch turns that into a null return, so callers must check for null.
			SoapObject result = (SoapObject) sEnvelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);

			System.out.println("GetFriendsProfile_WS Result :: "
					+ result.toString());
			return result;
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
			return null;
		}
	}

	/**
	 * Sends a SearchMembers request with the member ID and the search text. Errors are handled as
	 * in addFriendToListWSCall: a missing body leads to null.
	 */
	public static SoapObject getAddUnFriendWSCall(String currentString) {
		System.out.println("AddUnFriendsData_WS Screen : getAddUnFriendWSCall");
		String URL = SIH_Constants.Webservice_URL;
		String Namespace = SIH_Constants.Webservice_Namespace;
		SoapObject request = null;
		SoapSerializationEnvelope sEnvelope = null;

		try {
			request = new SoapObject(Namespace, "SearchMembers");

			request.addProperty("memberID", SIH_Constants.strMemberShipNumber);
			request.addProperty("searchText", currentString);

			sEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			sEnvelope.dotNet = true;

			sEnvelope.setOutputSoapObject(request);

			System.out.println("GetFriendsProfile_WS Req:" + request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport
						.call("http://tempuri.org/IMobileService/SearchMembers",
								sEnvelope);
			} catch (Exception exception) {
				System.out.println("Webservice calling error ->"
						+ exception.toString());
			}

			SoapObject result = (SoapObject) sEnvelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);

			System.out.println("GetFriendsProfile_WS Result :: "
					+ result.toString());
			return result;
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
			return null;
		}
	}

	/**
	 * Walks the property tree recursively. A nested SoapObject triggers a recursive call with its
	 * own fresh AddUnFriendData, and primitive properties are matched by name case-insensitively;
	 * properties with null values are skipped. A record is appended to arrAddUnFriendData_Instanc
	 * only when its Steps property is reached, so a record without Steps is dropped. DisplayName,
	 * by contrast, goes into aalFriends as soon as it is seen. Example: a record with DisplayName,
	 * Email and Steps adds one name to aalFriends and one object to the data list.
	 */
	private static void parseInnerData(SoapObject p_Obj) {
		AddUnFriendData adfdObj = new AddUnFriendData();
		for (int i = 0; i < p_Obj.getPropertyCount(); i++) {
			if (p_Obj.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) p_Obj.getProperty(i));
			} else {
				PropertyInfo pInfo = new PropertyInfo();
				p_Obj.getPropertyInfo(i, pInfo);
				Object value = pInfo.getValue();
				String name = pInfo.getName();
				if (value != null) {
					String strText = value.toString();
					if (name.toLowerCase().equalsIgnoreCase("DisplayName")) {
						adfdObj.displayname = strText;
						SIH_Constants.aalFriends.add(strText);
						System.out.println("Strname  :: " + strText);

					} else if (name.toLowerCase().equalsIgnoreCase("Email")) {
						adfdObj.email = strText;
						System.out.println("Strname  :: " + strText);

					} else if (name.toLowerCase().equalsIgnoreCase("HealthScore")) {

						adfdObj.HealthScore = strText;
						System.out.println("Strname  :: " + strText);

					} else if (name.toLowerCase().equalsIgnoreCase("MembershipNumber")) {

						adfdObj.memberShipNumber = strText;
						System.out.println("Strname  :: " + strText);

					} else if (name.toLowerCase().equalsIgnoreCase("Monitoring")) {

						adfdObj.Monitoring = strText;
						System.out.println("Strname  :: " + strText);

					} else if (name.toLowerCase().equalsIgnoreCase("Photo")) {

						adfdObj.photo = strText;
						System.out.println("Strname  :: " + strText);

					} else if (name.toLowerCase().equalsIgnoreCase("Steps")) {

						adfdObj.steps = strText;

						System.out.println("Strname  :: " + strText);
						// The object appended here is the same instance the loop keeps filling, so
						// any fields that follow Steps at this level still end up in it.
						SIH_Constants.arrAddUnFriendData_Instanc
								.add(adfdObj);

					}
				}
			}
		}

	}
}
