/*
 * Sends weight entries to the ManageWeight SOAP operation and reads back the activity id.
 * getWeightLogWSCall and getWeightSyncLogWSCall build the same envelope as a literal XML string,
 * with the weight fields in the asp data-contract namespace. They post it with Apache HttpClient
 * and return the raw body, or null on failure. ParseWeightLogResponse then extracts the text of
 * the activityId element from that body. getNutritionFoodLogWSCall makes a separate ksoap2
 * GetFoodServing call and returns the SOAP body. The static fields bActivity and responseBody are
 * shared by every caller.
 */
package com.zentezo.webservices;

import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WeightLog_WS  {
	
	
	String serviceUrl = SIH_Constants.Webservice_URL;
	String serviceNamespace = SIH_Constants.Webservice_Namespace;
	String soapAction="http://tempuri.org/IService1/ManageWeight";
	String type_of_soap= "ManageWeight";
	/**
	 * Set by an activityId start tag and cleared by any end tag at all.
	 */
	static boolean bActivity;
	SoapObject data = null;
	/**
	 * Both ManageWeight methods use this same static field, so whichever call finished last
	 * determines its value.
	 */
	static String responseBody;

	public static void ParseFoodLogResponse(SoapObject obj) {
		System.out.println("FoodLog_WS Screen : ParseFoodLogResponse");

	}
	public static void ParseNutritionFoodLogResponse(SoapObject obj) 
	{
		
		System.out.println("FoodLog_WS Screen : ParseFoodLogResponse");

	}
	

	/**
	 * Returns the last text seen directly inside an activityId element, or null. For example,
	 * <activityId>abc123</activityId> yields "abc123". Since any end tag clears the flag, text
	 * inside activityId that comes after a nested child element is not captured.
	 */
	public static String ParseWeightLogResponse(String result) {
		System.out.println("WeightLog_WS Screen : ParseWeightLogResponse"+result);
		
		if (result == null) {
			return null;
		}
		XmlPullParserFactory factory;
		XmlPullParser xpp;
		String text = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xpp = factory.newPullParser();
			xpp.setInput(new StringReader(result));
			// Skips START_DOCUMENT so the loop begins at the first real event.
			xpp.next();
			int eventType = xpp.getEventType();
			String ns = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// For TEXT events getName is null, but it is only compared in the START_TAG case.
				ns = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (ns.equalsIgnoreCase("activityId")) {
						bActivity = true;
					}
					break;

				case XmlPullParser.TEXT:
					if (bActivity) {
						text = xpp.getText();
						System.out.println("texttexttext" + text);
					}
					break;
				case XmlPullParser.END_TAG:
					// Unlike the water parser, this clears the flag on every end tag, not only on
					// activityId's.
					bActivity = false;
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return text;
	}
	/**
	 * Sends GetFoodServing with the given FoodName, using an IService1 SOAPAction. It returns the
	 * SOAP body, or null if reading the body throws.
	 */
	public static SoapObject getNutritionFoodLogWSCall(String foodName) {

		System.out.println("FoodLog_WS Screen : getFoodLogWSCall");
		SoapObject Request = null;
		String serviceUrl = SIH_Constants.Webservice_URL;
		String serviceNamespace = SIH_Constants.Webservice_Namespace;
		try {
			Request = new SoapObject(serviceNamespace,"GetFoodServing");
			Request.addProperty("FoodName", foodName);

		
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			// Makes ksoap2 serialize the properties in the form .NET services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);

			System.out.println("verify user(Login) Req:" + Request.toString()); 
			System.out.println("verify user(Login) Req:" + envelope.enc);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					serviceUrl);

			try {

				androidHttpTransport.call("http://tempuri.org/IService1/GetFoodServing",
						envelope);

			} catch (Exception e) {
				System.out.println("Webservice calling error ->"+ e.toString());
			}
			
			// If the call above failed, bodyIn may be null or a non-SoapObject. The cast or
			// toString then throws, and the outer catch returns null.
			SoapObject resultsRequestSOAP = (SoapObject)envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str"+str);
			System.out.println("authenticateLoginResult :: "+ resultsRequestSOAP.toString()); 
			return resultsRequestSOAP;
		} catch (Exception ex) {
			System.out.println("Soap Method Error ->" + ex.toString());
			return null;
		}
	}
	/**
	 * activityId must not be null: the replace call runs before the try block, so a null value
	 * throws out to the caller. responseCode is always sent as 1, and the connection manager is
	 * shut down after each call.
	 */
	public static String getWeightLogWSCall(String weight,String bodyFat,String dbflag,
			String date,String activityId) {

		System.out.println("WeightLog_WS Screen : getWeightLogWSCall");
		
		StringBuilder builder = new StringBuilder();
		builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\"><soapenv:Header/><soapenv:Body><tem:ManageWeight><tem:weight>");
		builder.append("<asp:BodyFat>").append(bodyFat).append("</asp:BodyFat>");
		builder.append("<asp:DB_Flag>").append(dbflag).append("</asp:DB_Flag>");
		// Removes every hyphen, so "1a2b-3c4d" is sent as "1a2b3c4d".
		builder.append("<asp:activityId>").append(activityId.replace("-", "")).append("</asp:activityId>");
		builder.append("<asp:date>").append(date).append("</asp:date>");
		builder.append("<asp:membershipNumber>").append(SIH_Constants.strMemberShipNumber).append("</asp:membershipNumber>");
		builder.append("<asp:responseCode>").append("1").append("</asp:responseCode>");
		builder.append("<asp:weight>").append(weight).append("</asp:weight>");
		builder.append("</tem:weight></tem:ManageWeight></soapenv:Body></soapenv:Envelope>");
		String log = builder.toString();
		System.out.println("log" + log);
		HttpPost httppost = new HttpPost(SIH_Constants.Webservice_URL);
		// Cleared after the envelope is built, so a failed request returns null rather than an
		// older body.
		responseBody = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			StringEntity se = new StringEntity(log, "UTF-8");
			se.setContentType("text/xml");
			httppost.addHeader("SOAPAction",
					"http://tempuri.org/IMobileService/ManageWeight");
			httppost.setHeader("Accept", "text/xml");
			httppost.setEntity(se);

			HttpResponse response = httpClient.execute(httppost);
			System.out.println("httpResponse" + se.toString());
			System.out.println("httpResponse" + httppost.toString());
			System.out.println("httpResponse"
					+ response.getFirstHeader("ManageWeightResult"));
			System.out.println("httpResponse" + response.toString());

			// responseBody is static and is cleared before each request, so after a caught
			// exception null is returned.
			responseBody = EntityUtils
					.toString(response.getEntity());

			System.out.println("responseBody" + responseBody);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs after EntityUtils has already read the body into a string, so the returned
			// value is unaffected.
			httpClient.getConnectionManager().shutdown();
		}
		return responseBody;
	}
	/**
	 * Sends exactly the same envelope and SOAPAction as getWeightLogWSCall and also shuts the
	 * client down afterwards. The only difference is that responseBody is cleared before the
	 * envelope is built.
	 */
	public static String getWeightSyncLogWSCall(String weight,String bodyFat,String dbflag,
			String date,String activityId) {

		System.out.println("WeightLog_WS Screen : getWeightLogWSCall");
		responseBody = null;
		
		StringBuilder builder = new StringBuilder();
		builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\"><soapenv:Header/><soapenv:Body><tem:ManageWeight><tem:weight>");
		builder.append("<asp:BodyFat>").append(bodyFat).append("</asp:BodyFat>");
		builder.append("<asp:DB_Flag>").append(dbflag).append("</asp:DB_Flag>");
		// Hyphens are removed here the same way as in getWeightLogWSCall, so both methods send
		// activity ids in the same form.
		builder.append("<asp:activityId>").append(activityId.replace("-", "")).append("</asp:activityId>");
		builder.append("<asp:date>").append(date).append("</asp:date>");
		builder.append("<asp:membershipNumber>").append(SIH_Constants.strMemberShipNumber).append("</asp:membershipNumber>");
		builder.append("<asp:responseCode>").append("1").append("</asp:responseCode>");
		builder.append("<asp:weight>").append(weight).append("</asp:weight>");
		builder.append("</tem:weight></tem:ManageWeight></soapenv:Body></soapenv:Envelope>");
		String log = builder.toString();
		System.out.println("log" + log);
		HttpPost httppost = new HttpPost(SIH_Constants.Webservice_URL);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			StringEntity se = new StringEntity(log, "UTF-8");
			se.setContentType("text/xml");
			httppost.addHeader("SOAPAction",
					"http://tempuri.org/IMobileService/ManageWeight");
			httppost.setHeader("Accept", "text/xml");
			httppost.setEntity(se);

			HttpResponse response = httpClient.execute(httppost);
			System.out.println("httpResponse" + se.toString());
			System.out.println("httpResponse" + httppost.toString());
			System.out.println("httpResponse"
					+ response.getFirstHeader("ManageWeightResult"));
			System.out.println("httpResponse" + response.toString());

			// Shares the static responseBody with getWeightLogWSCall; it is cleared at the start
			// of this call, so a failure here returns null.
			responseBody = EntityUtils
					.toString(response.getEntity());

			System.out.println("responseBody" + responseBody);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shuts the connection manager down on success and failure alike; the body has already
			// been read into responseBody.
			httpClient.getConnectionManager().shutdown();
		}
		return responseBody;
	}

}
