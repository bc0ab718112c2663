/*
 * Sends a message to a group member through the SOAP service and returns the raw response body, or
 * null when the call or the response handling throws.
 */
package com.zentezo.webservices;

import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GroupChat_WS {

	public static void ParseGroupChatResponse(SoapObject result) {
		System.out.println("GroupChat_WS Screen : ParseGroupChatResponse");

	}

	public static SoapObject sendGroupChatPage(String inputValues) {
		System.out.println("GroupChat_WS Screen : sendGroupChatPage");

		String ns = SIH_Constants.Webservice_URL;
		String url = SIH_Constants.Webservice_Namespace;

		SoapObject result = null;

		try {

			SoapObject request = new SoapObject(url, "SendMessageToGroupMember");

			// The one inputValues string is sent as each of the four parameters, so membership
			// number, member id, text and group id all carry the same value.
			request.addProperty("membershipNumber", inputValues);
			request.addProperty("MemberId", inputValues);
			request.addProperty("MessageText", inputValues);
			request.addProperty("GroupId", inputValues);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:" + envelope.enc);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(ns);

			// A failed call is only logged; bodyIn then stays null, result.toString throws, and
			// the outer catch turns that into a null return.
			try {
				androidHttpTransport.call("http://tempuri.org/IMobileService/SendMessageToGroupMember", envelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			result = (SoapObject) envelope.bodyIn;
			System.out.println("GroupChatResult :: " + result.toString());

		} catch (Exception ex) {
			System.out.println("Soap Method Error ->" + ex.toString());
			result = null;
		}

		return result;

	}

}
