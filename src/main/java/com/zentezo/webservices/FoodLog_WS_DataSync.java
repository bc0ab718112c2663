/*
 * Syncs food history with the SOAP service. ParseFoodHistoryResponse walks a reply tree and turns
 * each level's scalars, read by position, into FoodFragmentValues entries appended to
 * SIH_Constants.arrFoodHistoryData_Instanc. manageFoodAddToHistory serializes one entry into a
 * hand-built ManageFood envelope, escaping text fields with escapeXml, posts it with Apache
 * HttpClient and returns the raw reply body. parseResponseFromAccountSetup pulls the
 * RegisterMemberResult text out of a reply string with a pull parser.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.LoginUserData;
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
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FoodLog_WS_DataSync {

	/**
	 * Reassigned from LoginUserData at the start of each manageFoodAddToHistory call.
	 */
	static LoginUserData loginUserData;
	
	/***** reads the food history details From the webserviceRespo **********/

	public static void ParseFoodHistoryResponse(SoapObject response) {
		System.out.println("FoodHistory_WS Screen : ParseFoodHistoryResponse"
				+ response);

		try {

			// Each recursive call fills its own container, so one record's fields must be direct
			// children of one SoapObject.
			FoodFragmentValues container = new FoodFragmentValues();

			for (int i = 0; i < response.getPropertyCount(); i++) {

				if (response.getProperty(i) instanceof SoapObject) {

					SoapObject Object = (SoapObject) response.getProperty(i);

					// An exception inside the nested call is caught there, so this level keeps
					// looping afterwards.
					ParseFoodHistoryResponse(Object);

				}

				else {

					// Indexes 0 to 10 are read; 0 to 9 map to fields by position, while index 10
					// matches no branch and is read and dropped.
					if (i < 11) {
						PropertyInfo info = new PropertyInfo();
						response.getPropertyInfo(i, info);

						Object val = info.getValue();

						String strName = info.getName();
						

						// A missing value falls back to the placeholder below, so the remaining
						// entries at this level are still read.
						String value = val != null ? val.toString() : null;

						if (value == null) {
							value = "dana";

						}

						if (i == 0) {

							container.activityId = value;

						}

						else if (i == 1) {

							container.calories = value;

						}

						else if (i == 2) {

							container.timestamp = value;

						}

						else if (i == 3) {

							container.foodId = value;

						} else if (i == 4) {

							container.foodName = value;

						} else if (i == 5) {

							// The placeholder and any text other than "true", in any case, give
							// false.
							container.isFasting = Boolean.parseBoolean(value);

						} else if (i == 6) {

							container.membershipNumber = value;

						}

						else if (i == 7) {

							container.servingSize = value;

						}

						else if (i == 8) {

							container.servingTime = value;

						}

						else if (i == 9) {

							container.servingUnit = value;

							// The entry is added at index 9, so only a level whose index 9 is a
							// scalar adds one. Repeated parses append, since nothing here clears
							// the list.
							SIH_Constants.arrFoodHistoryData_Instanc
									.add(container);

							for (int j = 0; j < SIH_Constants.arrFoodHistoryData_Instanc
									.size(); j++) {

								System.out.println("SIH_Constants.arrFoodHistoryData_Instanc.food Name"
										+ SIH_Constants.arrFoodHistoryData_Instanc.get(j));

							}

						}

					}
				}

			}

		} catch (Exception e) {
			{
				// An exception ends the loop for this level only; entries already added stay in
				// the list.
				System.out.println(e.getMessage());
			}

		}

	}

	/*********** send the Foodhistory entry to the ManageFood service **************/

	public static String manageFoodAddToHistory(FoodFragmentValues container) {

		System.out.println("FoodHistory_WS Screen : getFoodHistoryWSCall");

		String strUrl = null;
		HttpClient httpClient = null;
		loginUserData = LoginUserData.getUserInstanceOfDetails();
		strUrl = SIH_Constants.Webservice_URL;
		String strSoapAction = SIH_Constants.Webservice_Namespace;

		String httpResponse = null;

		android.util.Log.v("DB STATE", container.dbState);
		
		// The replacement is written back into the caller's object, so each & becomes the three
		// characters %2F before escaping, and the caller sees the changed name afterwards.
		container.foodName = container.foodName.replaceAll("&", "%2F");

		// Numeric fields are parsed while the string is built. Calories goes through
		// Float.valueOf, so "100" is sent as 100.0, and servingSize, servingTime and servingUnit
		// go through Integer.parseInt. Null or non-numeric text in any of them throws out of this
		// method, because the try below starts later. membershipNumber comes from
		// SIH_Constants.strMemberShipNumber, not from the container.
		String xmldata = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\">"
				+ "<soapenv:Header/><soapenv:Body> <tem:ManageFood><!--Optional:--> <tem:food>"
				+ "<asp:DB_Flag>"
				+ escapeXml(container.dbState)
				+ "</asp:DB_Flag>"
				+ "<asp:activityId>"
				+ escapeXml(container.activityId)
				+ "</asp:activityId>"
				+ "<asp:calories>"
				+ Float.valueOf(container.calories)
				+ "</asp:calories>"
				+ "<asp:foodDate>"
				+ escapeXml(container.timestamp)
				+ "</asp:foodDate>"
				+ "<asp:foodId>"
				+ escapeXml(container.foodId)
				+ "</asp:foodId>"
				+ "<asp:foodName>"
				+ escapeXml(container.foodName)
				+ "</asp:foodName>"
				+ "<asp:isFasting>"
				+ container.isFasting
				+ "</asp:isFasting>"
				+ "<asp:isFavourite>"
				+ escapeXml(container.isFavoritefood)
				+ "</asp:isFavourite>"
				+ "<asp:membershipNumber>"
				+ escapeXml(SIH_Constants.strMemberShipNumber)
				+ "</asp:membershipNumber>"
				+ "<asp:servingSize>"
				+ Integer.parseInt(container.servingSize)
				+ "</asp:servingSize>"
				+ "<asp:servingTime>"
				+ Integer.parseInt(container.servingTime)
				+ "</asp:servingTime>"
				+ "<asp:servingUnit>"
				+ Integer.parseInt(container.servingUnit)
				+ "</asp:servingUnit>" + "</tem:food></tem:ManageFood>"
				+ "</soapenv:Body></soapenv:Envelope>";

		System.out.println("log" + xmldata);

		HttpPost httpPost = new HttpPost(SIH_Constants.Webservice_URL);
		try {
			StringEntity se;
			se = new StringEntity(xmldata, "UTF-8");
			se.setContentType("text/xml");
			httpPost.addHeader("SOAPAction",
					"http://tempuri.org/IMobileService/ManageFood");
			httpPost.setHeader("Accept", "text/xml");
			httpPost.setEntity(se);

			httpClient = new DefaultHttpClient();

			HttpResponse httpresponse = httpClient.execute(httpPost);

			System.out.println("httpResponse" + se.toString());
			System.out.println("httpResponse" + httpPost.toString());
			System.out.println("httpResponse"
					+ httpresponse.getFirstHeader("ManageSleepResult"));
			System.out.println("httpResponse=========>"
					+ httpresponse.toString());
			// The body is read as a string whatever the HTTP status, so a server fault comes back
			// as its XML text.
			httpResponse = EntityUtils.toString(httpresponse.getEntity());

			System.out.println("responseBody" + httpResponse);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each call creates its own client, so shutting its connection manager down releases
			// that call's connections.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// Null when one of the caught exceptions occurred; other runtime exceptions propagate,
		// though the finally block still shuts the connection manager down.
		return httpResponse;
	}

	/**
	 * String.valueOf turns null into "null". The five XML special characters are replaced, so a<b
	 * becomes a&lt;b.
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		// Characters are handled one at a time, so already escaped text is escaped again: &amp;
		// becomes &amp;amp;.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the text inside the RegisterMemberResult element. On a parse error, it returns the
	 * text seen so far, or null.
	 */
	public static String parseResponseFromAccountSetup(String xmldata) {

		String tag = null;
		String text = null;
		String mResponsecode = null;
		boolean inResult = false;
		XmlPullParserFactory factory;
		try {

			factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// A null xmldata makes StringReader throw a NullPointerException, which none of the
			// catches handles.
			xpp.setInput(new StringReader(xmldata));
			// Moves past the start-of-document event so the loop begins at the first element.
			xpp.next();
			try {
				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					tag = xpp.getName();

					switch (eventType) {
					case XmlPullParser.START_TAG:

						// Namespace awareness makes getName return the local name, so a prefixed
						// a:RegisterMemberResult still matches, and case is ignored.
						if (tag.equalsIgnoreCase("RegisterMemberResult")) {
							inResult = true;
						}

						break;
					case XmlPullParser.TEXT:
						text = xpp.getText();
						// Only text inside the result element is kept, and later text there
						// overwrites earlier; a result element holding 5 yields "5".
						if (inResult) {
							mResponsecode = text;
						}

						System.out.println("RegisterMemberResult==>"
								+ mResponsecode);
						break;

					case XmlPullParser.END_TAG:

						if (tag.equalsIgnoreCase("RegisterMemberResult")) {
							inResult = false;
						}
						break;
					}
					eventType = xpp.next();
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return mResponsecode;

	}

}
