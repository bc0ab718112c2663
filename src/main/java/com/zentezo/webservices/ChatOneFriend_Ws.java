/*
 * Sends a SendMessageToFreind SOAP request through ksoap2 and returns the response body, or null
 * on failure. The matching parse method only logs and reads nothing from the response.
 */
package com.zentezo.webservices;

import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ChatOneFriend_Ws {

	public static void ParseSingleChatResponse(
			SoapObject singleChatPageWSCall)

	{

		System.out.println("ChatOneFriend_Ws Screen : ParseSingleChatResponse");

	}

	/**
	 * All four request parameters are filled with the same strMessage value. Transport errors are
	 * only printed, and a missing reply body makes result.toString() throw, which the outer catch
	 * turns into a null return.
	 */
	public static SoapObject sendSingleChatPage(String strMessage) {
		System.out.println("ChatOneFriend_Ws Screen : sendSingleChatPage");
		String URL = SIH_Constants.Webservice_URL;
		String Namespace = SIH_Constants.Webservice_Namespace;
		SoapObject request = null;
		SoapSerializationEnvelope sEnvelope = null;

		try {
			request = new SoapObject(Namespace, "SendMessageToFreind");

			request.addProperty("membershipNumber", strMessage);
			request.addProperty("activityid", strMessage);
			request.addProperty("MessageText",strMessage);
			request.addProperty("freindId",strMessage);

			sEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			sEnvelope.dotNet = true;

			sEnvelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:" + sEnvelope.enc);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(
						"http://tempuri.org/IMobileService/SendMessageToFreind",
						sEnvelope);
			} catch (Exception exception) {
				System.out.println("Webservice calling error ->"
						+ exception.toString());
			}

			SoapObject result = (SoapObject) sEnvelope.bodyIn;

			System.out.println("GroupChatResult :: " + result.toString());
			return result;
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
			return null;
		}
	}

}
