/*
 * Answers a pending buddy request for the signed-in member through the ManageFreindRequest SOAP
 * method and reads the status code from the reply. getFriendRequestWSCall builds and posts the
 * request and returns the raw response body, or null when the call fails; ParseFriendResponse
 * takes that body, whose element at index 1 holds the status.
 */
package com.zentezo.webservices;

import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FriendRequest_WS {

	public static void ParseFriendResponse(SoapObject result) {
		System.out
				.println("FriendRequest_WS Screen : ParseFriendResponse");
		// Index 1 of the body is the status object; nothing here catches exceptions, so a body
		// without it, or a null status value, throws to the caller.
		SoapObject response = (SoapObject) result.getProperty(1);
		
		PropertyInfo info = new PropertyInfo();

		response.getPropertyInfo(0, info);

		Object val = info.getValue();
		String strName = info.getName();
		val.toString().trim();

	}

	/**
	 * memberID here is the other member and is sent as buddyID, while the signed-in member's
	 * number from SIH_Constants goes out as memberID; isAccept is sent as the given string.
	 */
	public static SoapObject getFriendRequestWSCall(String memberID,String isAccept) {
		System.out
				.println("FriendRequest_WS Screen : getFriendRequestWSCall");

		String strAuthkey = SIH_Constants.strMemberShipNumber;
		String Url = SIH_Constants.Webservice_URL;
		String nameSpace = SIH_Constants.Webservice_Namespace;
		String method_name = "ManageFreindRequest";
		SoapObject resultRequest = null;

		try {

			SoapObject request = new SoapObject(nameSpace, method_name);

			// Property which holds input parameters


			request.addProperty("memberID", strAuthkey);
			request.addProperty("buddyID", memberID);
			request.addProperty("isAccept", isAccept);
			
			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());

			// Make web service call to get the result
			HttpTransportSE aht = new HttpTransportSE(Url);
			// Transport errors are only logged, so the code still reads bodyIn afterwards; a
			// failed call leaves it null or not a SoapObject, and either way null is returned, the
			// latter through the outer catch.
			try {

				aht.call("http://tempuri.org/IMobileService/ManageFreindRequest", envelope);

			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			// Parse result

			resultRequest = (SoapObject) envelope.bodyIn;
			String Str = aht.requestDump;

		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());

		}

		return resultRequest;

	}

}
