/*
 * Wraps two SOAP methods on the member's friend list, AddMemberBuddy and GetFreinds, and parsers
 * for their replies. Each call method builds the request, posts it with the matching SOAPAction
 * and returns the raw body, or null when the call fails. Both parsers read the status code from
 * the first property of the body's element at index 1, where "0" means success.
 * ParseFriendsPublicResponse then walks the data at index 0 and appends FriendsProfileData records
 * and display names to two lists in SIH_Constants.
 */
package com.zentezo.webservices;

import com.zentezo.model.FriendsProfileData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetFriendsProfile_WS {

	/**
	 * Only reports the status: true for "0" after trimming and ignoring case, false for any other
	 * value; a missing status value throws a NullPointerException.
	 */
	public static boolean ParseAddFriendsPublicResponse(SoapObject result) {
	
		System.out
				.println("GetFriendsProfile_WS Screen : ParseFriendsPublicResponse");
		SoapObject response = (SoapObject) result.getProperty(1);

		PropertyInfo info = new PropertyInfo();

		response.getPropertyInfo(0, info);

		Object val = info.getValue();
		String strName = info.getName();

		if (val.toString().trim().equalsIgnoreCase("0")) {
			return true;
		}else{
			return false;
		}

	

	}
	
	/**
	 * Results go only into the shared lists, which are not cleared here, so parsing the same reply
	 * twice adds the same friends again.
	 */
	public static void ParseFriendsPublicResponse(SoapObject result) {
		System.out
				.println("GetFriendsProfile_WS Screen : ParseFriendsPublicResponse");
		SoapObject response = (SoapObject) result.getProperty(1);
		
		PropertyInfo info = new PropertyInfo();

		response.getPropertyInfo(0, info);

		Object val = info.getValue();
		String strName = info.getName();

		if (val.toString().trim().equalsIgnoreCase("0")) {
			SoapObject response1 = (SoapObject) result.getProperty(0);
			
			
			if(response1 != null){
			parseInnerData(response1);
	
			}
		}

	
	}

	/**
	 * memId goes out as memberID, together with fixed values for mobilememberBuddy and
	 * requestMessage.
	 */
	public static SoapObject addFriendToListWSCall(String memId) {
		System.out.println("GetFriendsProfile_WS Screen : getFriendsProfileWSCall");

		String Url = SIH_Constants.Webservice_URL;
		String nameSpace = SIH_Constants.Webservice_Namespace;
		String method_name = "AddMemberBuddy";
		SoapObject resultRequest = null;

		try {

			SoapObject request = new SoapObject(nameSpace, method_name);

			// Property which holds input parameters

			request.addProperty("memberID", memId);
			request.addProperty("mobilememberBuddy", "32");
			request.addProperty("requestMessage", "Hi SIH");

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("GetFriendsProfile_WS Req:" + request.toString());

			// Make web service call to get the result
			HttpTransportSE aht = new HttpTransportSE(Url);
			// Transport errors are only logged; the toString below then throws on a null body, and
			// the outer catch returns null.
			try {

				aht.call("http://tempuri.org/IMobileService/AddMemberBuddy", envelope);

			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			// Parse result

			resultRequest = (SoapObject) envelope.bodyIn;
			String Str = aht.requestDump;
			System.out.println("str" + Str);
			System.out.println("GetFriendsProfile_WS Result :: " + resultRequest.toString());

		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());

		}

		return resultRequest;

	}
	
	
	/**
	 * The member ID sent is SIH_Constants.strMemberShipNumber, which must be set before the call.
	 */
	public static SoapObject getFriendsProfileWSCall(String memId) {
		System.out.println("GetFriendsProfile_WS Screen : getFriendsProfileWSCall");

		String strAuthkey = SIH_Constants.strMemberShipNumber;
		String Url = SIH_Constants.Webservice_URL;
		String nameSpace = SIH_Constants.Webservice_Namespace;
		String method_name = "GetFreinds";
		SoapObject resultRequest = null;

		try {

			SoapObject request = new SoapObject(nameSpace, method_name);

			// Property which holds input parameters

			request.addProperty("memberID", strAuthkey);

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("GetFriendsProfile_WS Req:" + request.toString());

			// Make web service call to get the result
			HttpTransportSE aht = new HttpTransportSE(Url);
			try {

				aht.call("http://tempuri.org/IMobileService/GetFreinds", envelope);

			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			// Parse result

			resultRequest = (SoapObject) envelope.bodyIn;
			String Str = aht.requestDump;
			System.out.println("str" + Str);
			System.out.println("GetFriendsProfile_WS Result :: " + resultRequest.toString());

		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());

		}

		return resultRequest;

	}

	/**
	 * Matches fields by name, ignoring case, and skips null values; each nested SoapObject
	 * recurses with its own record. DisplayName is pushed to aalFriends at once, but the full
	 * record joins arrFriendsProfileData_Instanc only when TargetSteps is seen, so the two lists
	 * can differ in length if a friend lacks TargetSteps.
	 */
	private static void parseInnerData(SoapObject result) {
		
		FriendsProfileData pRecord = new FriendsProfileData();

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

				if (strName.toLowerCase().equalsIgnoreCase("DisplayName")) {
					pRecord.displayname = val.toString();
					 SIH_Constants.aalFriends.add(val.toString());
					System.out.println("Strname  :: "+val.toString());
				} else if (strName.toLowerCase().equalsIgnoreCase(
						"HealthScore")) {
					pRecord.HealthScore = val.toString();
					System.out.println("Strname  :: "+val.toString());
				} else if (strName.toLowerCase().equalsIgnoreCase(
						"MembershipNumber")) {
					pRecord.memberShipNumber = val.toString();
					System.out.println("Strname  :: "+val.toString());

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"Monitoring")) {
					// Boolean.parseBoolean gives true only for "true" in any letter case, so any
					// other text, such as "1", counts as false.
					pRecord.monitoring = Boolean.parseBoolean(val.toString().trim());
					System.out.println("Strname  :: "+val.toString());

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"Email")) {
					
					pRecord.email = val.toString();
					System.out.println("Strname  :: "+val.toString());

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"Photo")) {
					pRecord.photo = val.toString();
					System.out.println("Strname  :: "+val.toString());

				} else if (strName.toLowerCase().equalsIgnoreCase("LastSync")) {
					pRecord.syncDate = val.toString();
					System.out.println("Strname  :: "+val.toString());

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"Steps")) {
					pRecord.totalsteps = val.toString();
					System.out.println("Strname  :: "+val.toString());

				} else if (strName.toLowerCase().equalsIgnoreCase(
						"TargetSteps")) {
					pRecord.targetSteps = val.toString();
					System.out.println("Strname  :: "+val.toString());

					// The record is shared, so fields that arrive after TargetSteps still update
					// the entry already in the list.
					SIH_Constants.arrFriendsProfileData_Instanc.add(pRecord);

				}

			}
		}

	

	
	}

}
