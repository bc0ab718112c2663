/*
 * Sends ManageWater SOAP requests for the current member and reads the result back. Each request
 * method builds the envelope as one literal XML string and posts it with Apache HttpClient to
 * SIH_Constants.Webservice_URL under a ManageWater SOAPAction header. It returns the raw response
 * body, or null if the call fails. A caller then passes that body to ParseWaterLogResponse to pull
 * out the text of the ManageWaterResult element. The static fields actviy and responseBody keep
 * their values between calls and are shared by every caller.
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
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WaterLog_WS {
	/**
	 * True only while the parser is between a ManageWaterResult start tag and its end tag. Because
	 * it is static, its value carries over from one parse to the next.
	 */
	static boolean actviy;
	/**
	 * Holds the last response body read. Both request methods set it to null on entry and return
	 * it at the end.
	 */
	static String responseBody;

	/**
	 * Returns the text of the last TEXT event found inside a ManageWaterResult element. It returns
	 * null when result is null, when that element is absent, or when parsing fails before reaching
	 * it. For example, a body containing <ManageWaterResult>0</ManageWaterResult> yields "0".
	 */
	public static String ParseWaterLogResponse(String result) {
		System.out.println("WaterLog_WS Screen : ParseWaterLogResponse");
		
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
			// Moves past START_DOCUMENT, so the loop starts at the first real event of the body.
			xpp.next();
			int eventType = xpp.getEventType();
			String ns = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// getName gives null for TEXT events, but the name is only compared in the
				// START_TAG and END_TAG cases. Because the factory is namespace aware, the name is
				// the local name without its prefix, so a prefixed result element still matches.
				ns = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (ns.equalsIgnoreCase("ManageWaterResult")) {
						actviy = true;
					}
					break;

				case XmlPullParser.TEXT:
					if (actviy) {
						// Each TEXT event inside the element overwrites text, so if the content
						// arrives in several chunks only the last one is kept.
						text = xpp.getText();
						System.out.println("texttexttext" + text);
						System.out.println("texttexttexttexttexttext" + text);
					}
					break;
				case XmlPullParser.END_TAG:
					if (ns.equalsIgnoreCase("ManageWaterResult")) {
						actviy = false;
					}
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

		// If an exception is caught after text was set, the value found so far is still returned.
		return text;
	}

	/**
	 * Sends ManageWater with WaterServingTypeId and ServingQuantity both fixed at 1. The
	 * servingQuantity argument goes into waterAmount.
	 */
	public static String getWaterLogDeleteWSCall(String servingQuantity,String 
			date,String dbFlag,String activityId) {
		responseBody = null;

		StringBuilder builder = new StringBuilder();
		// Declares the tem prefix for tempuri.org, which every element of the request body uses.
		builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\"><soapenv:Header/><soapenv:Body><tem:ManageWater>");
		builder.append("<tem:membershipNumber>").append(SIH_Constants.strMemberShipNumber).append(
				"</tem:membershipNumber>");
		builder.append("<tem:waterAmount>").append(servingQuantity).append("</tem:waterAmount>");
		builder.append("<tem:ServingQuantity>").append("1").append("</tem:ServingQuantity>");
		builder.append("<tem:WaterServingTypeId>").append("1").append("</tem:WaterServingTypeId>");
		builder.append("<tem:Date>").append(date).append("</tem:Date>");
		
		builder.append("<tem:activityId>").append(activityId).append("</tem:activityId>");
		builder.append("<tem:DB_Flag>").append(dbFlag).append("</tem:DB_Flag>");
		
		builder.append("</tem:ManageWater></soapenv:Body></soapenv:Envelope>");
		String log = builder.toString();
		System.out.println("log" + log);
		// The SOAPAction header added below must name the same operation as the body element,
		// ManageWater.
		HttpPost httppost = new HttpPost(SIH_Constants.Webservice_URL);
		try {
			StringEntity se = new StringEntity(log, "UTF-8");
			se.setContentType("text/xml");
			httppost.addHeader("SOAPAction",
					"http://tempuri.org/IMobileService/ManageWater");
			httppost.setHeader("Accept", "text/xml");
			httppost.setEntity(se);

			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httppost);
			System.out.println("httpResponse" + se.toString());
			System.out.println("httpResponse" + httppost.toString());
			// Reads an HTTP header named ManageWaterResult. If the response has no such header
			// this prints null.
			System.out.println("httpResponse"
					+ response.getFirstHeader("ManageWaterResult"));
			System.out.println("httpResponse" + response.toString());

			// responseBody is static and cleared on entry: if a caught exception skips this
			// line, the method returns null.
			responseBody = EntityUtils
					.toString(response.getEntity());

			System.out.println("responseBody" + responseBody);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseBody;
	}

	/**
	 * Builds the same request as getWaterLogDeleteWSCall, except that WaterServingTypeId takes the
	 * type argument instead of the fixed 1.
	 */
	public static String getWaterLogWSCall(String servingQuantity,
			String date, String dbFlag, String activityId, String type) {
		// Clearing the field first means a call whose request fails returns null, not the body
		// left over from an earlier call.
		responseBody = null;

		StringBuilder builder = new StringBuilder();
		builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\"><soapenv:Header/><soapenv:Body><tem:ManageWater>");
		builder.append("<tem:membershipNumber>").append(SIH_Constants.strMemberShipNumber).append(
				"</tem:membershipNumber>");
		builder.append("<tem:waterAmount>").append(servingQuantity).append("</tem:waterAmount>");
		builder.append("<tem:ServingQuantity>").append("1").append("</tem:ServingQuantity>");
		builder.append("<tem:WaterServingTypeId>").append(type).append("</tem:WaterServingTypeId>");
		builder.append("<tem:Date>").append(date).append("</tem:Date>");
		
		builder.append("<tem:activityId>").append(activityId).append("</tem:activityId>");
		builder.append("<tem:DB_Flag>").append(dbFlag).append("</tem:DB_Flag>");
		
		builder.append("</tem:ManageWater></soapenv:Body></soapenv:Envelope>");
		String log = builder.toString();
		System.out.println("log" + log);
		HttpPost httppost = new HttpPost(SIH_Constants.Webservice_URL);
		try {
			StringEntity se = new StringEntity(log, "UTF-8");
			se.setContentType("text/xml");
			httppost.addHeader("SOAPAction",
					"http://tempuri.org/IMobileService/ManageWater");
			httppost.setHeader("Accept", "text/xml");
			httppost.setEntity(se);

			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httppost);
			System.out.println("httpResponse" + se.toString());
			System.out.println("httpResponse" + httppost.toString());
			System.out.println("httpResponse"
					+ response.getFirstHeader("ManageWaterResult"));
			System.out.println("httpResponse" + response.toString());

			responseBody = EntityUtils
					.toString(response.getEntity());

			System.out.println("responseBody" + responseBody);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseBody;
	}


}
