/*
 * Sends one logged activity to a remote SOAP service as a ManageActivity call and reads the fields
 * of interest out of the XML reply. manageActivtyOnlineInsertionToHistory builds the envelope from
 * the activity and the current login data, posts it, and returns the raw response body, or null
 * when any exception occurs. parseResponseFromActvityHistory then walks that body with a pull
 * parser and copies the server's activity id, response code and message onto the object from
 * SIHUserSessionObjectModel.getSessionObjInstance(). A second, private parser reads food fields in
 * the same way.
 */
package com.zentezo.model;

import android.util.Log;

import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LogActivityonlineMode {
	private static final String tag = "LogActivityonlineMode class";

	/**
	 * Static, refreshed from LoginUserData at the start of each send and shared by all callers.
	 */
	static LoginUserData loginData;

	public static void logingUserActivities() {
	}

	public static void deleteUserActivities() {
	}

	public static void updateUserActivities() {
	}

	/**
	 * Returns the response body whatever its HTTP status, since no status is checked; every
	 * exception is caught and logged, leaving null.
	 */
	public static String manageActivtyOnlineInsertionToHistory(
			ActivityLogObject activityLogObject) {
		// Both memberID and membershipNumber in the envelope are taken from this object's
		// membershipnumber.
		loginData = LoginUserData.getUserInstanceOfDetails();
		System.out
				.println("Activity Serice Screen : set entry to Activity to web");

		String result = null;
		String url = SIH_Constants.Webservice_URL;
		String nameSpace = SIH_Constants.Webservice_Namespace;

		Log.v("DB STATE", activityLogObject.deleteFlag);
		Log.v("responseCode", activityLogObject.responseCode);

		StringBuilder builder = new StringBuilder();
		builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\"><soapenv:Header/><soapenv:Body>  <tem:ManageActivity><!--Optional:-->  <tem:activity>");
		// ActivityId carries the exercise id, while the local activityId goes into
		// MemberActivityID below.
		builder.append("<asp:ActivityId>").append(activityLogObject.exerciseId)
				.append("</asp:ActivityId>");
		// Only the name is escaped, for "&", "<" and ">": "a<b" is sent as "a&lt;b".
		builder.append("<asp:ActivityName>")
				.append(activityLogObject.exerciseName.replace("&", "&amp;")
						.replace("<", "&lt;").replace(">", "&gt;"))
				.append("</asp:ActivityName>");
		// Every value other than the name is appended unescaped, and a null field is written as
		// the text "null".
		builder.append("<asp:DB_Flag>").append(activityLogObject.deleteFlag)
				.append("</asp:DB_Flag>");
		builder.append("<asp:MemberActivityID>")
				.append(activityLogObject.activityId)
				.append("</asp:MemberActivityID>");
		builder.append("<asp:caloriesBurnt>")
				.append(activityLogObject.caloreisBrunt)
				.append("</asp:caloriesBurnt>");
		builder.append("<asp:duration>").append(activityLogObject.duration)
				.append("</asp:duration>");
		builder.append("<asp:intensityID>")
				.append(activityLogObject.intensity)
				.append("</asp:intensityID>");
		builder.append("<asp:isFavourite>")
				.append(activityLogObject.isFavourite)
				.append("</asp:isFavourite>");
		builder.append("<asp:memberID>").append(loginData.membershipnumber)
				.append("</asp:memberID>");
		builder.append("<asp:membershipNumber>")
				.append(loginData.membershipnumber)
				.append("</asp:membershipNumber>");
		builder.append("<asp:met>").append(activityLogObject.met)
				.append("</asp:met>");
		builder.append("<asp:responseCode>")
				.append(activityLogObject.responseCode)
				.append("</asp:responseCode>");
		builder.append("<asp:startDateTime>")
				.append(activityLogObject.startTime)
				.append("</asp:startDateTime>");
		builder.append("</tem:activity></tem:ManageActivity></soapenv:Body></soapenv:Envelope>");
		String httpRequest = builder.toString();

		System.out.println("log" + httpRequest);

		HttpPost httppost = null;
		httppost = new HttpPost(url);
		// A fresh client is made for each call, and finally shuts down its connection manager, so
		// it is never reused.
		HttpClient httpClient = new DefaultHttpClient();
		
			try {
				
				StringEntity stringEntity = new StringEntity(httpRequest,
						"UTF-8");
				stringEntity.setContentType("text/xml");

				String httpMethodName = "ManageActivity";
				String soapAction = "http://tempuri.org/IMobileService/"
						+ httpMethodName;
				// The SOAPAction header names the same ManageActivity operation as the body
				// element.
				httppost.addHeader("SOAPAction", soapAction);
				httppost.setHeader("Accept", "text/xml");
				httppost.setEntity(stringEntity);
				HttpResponse httpResponse = httpClient.execute(httppost);

				System.out.println("httpResponse" + stringEntity.toString());
				System.out.println("httpResponse" + httppost.toString());
				System.out.println("httpResponse"
						+ httpResponse.getFirstHeader("ManageSleepResult"));
				System.out.println("httpResponse=========>"
						+ httpResponse.toString());

				// The body has to be read here, before finally shuts down the connection manager.
				result = EntityUtils.toString(httpResponse.getEntity());
				System.out.println("responseBody" + result);
			} catch (ConnectTimeoutException e) {
				Log.e("ConnectTimeoutException", "ConnectTimeoutException");
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				Log.e("UnsupportedEncodingException",
						"UnsupportedEncodingException");
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				Log.e("ClientProtocolException", "ClientProtocolException");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("IOException", "IOException");
				e.printStackTrace();
			} catch (Exception e) {
				Log.e("Exception", "Exception");
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

		return result;
	}

	/**
	 * Fields whose elements do not appear keep whatever the returned object already held. result
	 * must not be null: new StringReader(null) throws NullPointerException, which neither catch
	 * handles. Parse errors are caught and logged, and values copied before the error are kept.
	 */
	public static SIHUserSessionObjectModel parseResponseFromActvityHistory(
			String result) {

		SIHUserSessionObjectModel responseObject = SIHUserSessionObjectModel
				.getSessionObjInstance();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(result));

			// Moves past START_DOCUMENT so the loop starts at the first event inside the document.
			parser.next();

			try {
				// text of the most recent TEXT event, read at the following END_TAG
				String xmlInnerText = null;
				String lastStartTag = null;

				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
						.next()) {
					// getName() gives the element name on START_TAG and END_TAG; on TEXT it is
					// null and not used.
					String nodeName = null;
					nodeName = parser.getName();

					switch (eventType) {

					case XmlPullParser.START_TAG:

						xmlInnerText = "";
						lastStartTag = nodeName;
						if (nodeName.equalsIgnoreCase("ManageActivityResult")) {

						}
						break;
					// Cleared at each start tag, so an empty element reads as an empty value.
					case XmlPullParser.TEXT:
						xmlInnerText = parser.getText();
						System.out
								.println("RegisterMemberResult==>" + xmlInnerText);
						break;
					case XmlPullParser.END_TAG:
						// An outer element closes after its children, so this write is made only
						// when no child element was opened inside it.
						if (nodeName.toLowerCase().equalsIgnoreCase(
								"manageactivityresult")
								&& nodeName.equalsIgnoreCase(lastStartTag)) {
							System.out.println("manageactivityresult==>"
									+ xmlInnerText);
							responseObject.MemberActivityId = xmlInnerText;
						}

						// Matched at any depth and in any case; when both this element and a
						// childless ManageActivityResult appear, whichever closes later sets
						// MemberActivityId.
						if (nodeName.toLowerCase().equalsIgnoreCase(
								"memberactivityid")) {
							System.out.println("MemberActivityId==>"
									+ xmlInnerText);
							responseObject.MemberActivityId = xmlInnerText;
							System.out.println("MemberActivityId==>"
									+ responseObject.MemberActivityId);

						}

						// ResponseCode and ResponseMessage are also matched at any depth, so a
						// repeated element leaves its last value.
						if (nodeName.toLowerCase().equalsIgnoreCase(
								"responsecode")) {
							System.out
									.println("responsecode==>" + xmlInnerText);
							responseObject.ResponseCode = xmlInnerText;
							System.out.println("ResponseCode==>"
									+ responseObject.ResponseCode);

						}
						if (nodeName.toLowerCase().equalsIgnoreCase(
								"responsemessage")) {
							System.out.println("responsemessage==>"
									+ xmlInnerText);
							responseObject.ResponseMessage = xmlInnerText;

						}

						break;
					}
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

		return responseObject;

	}

	/**
	 * Same walk as parseResponseFromActvityHistory, storing values through the setters.
	 * xmlInnerText is not cleared at start tags, so an empty ResponseCode element takes the text
	 * of the last TEXT event before it, which may be whitespace between tags.
	 */
	private SIHUserSessionObjectModel parseResponseFromFoodHistory(String result) {

		SIHUserSessionObjectModel responseObject = SIHUserSessionObjectModel
				.getSessionObjInstance();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(result));

			parser.next();

			try {
				// text of the most recent TEXT event, read at the following END_TAG
				String xmlInnerText = null;

				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
						.next()) {
					String nodeName = null;
					nodeName = parser.getName();

					switch (eventType) {

					case XmlPullParser.START_TAG:

						if (nodeName.equalsIgnoreCase("ManageFoodResponse")) {

						}
						break;
					case XmlPullParser.TEXT:
						xmlInnerText = parser.getText();
						System.out
								.println("RegisterMemberResult==>" + xmlInnerText);
						break;
					case XmlPullParser.END_TAG:
						if (nodeName.equalsIgnoreCase("ManageFoodResponse ")) {
							System.out.println("RegisterMemberResult1==>"
									+ xmlInnerText);

						}

						// Matched case-insensitively at any depth, like ResponseCode below.
						if (nodeName.equalsIgnoreCase("activityId")) {
							System.out.println("activityID==>" + xmlInnerText);
							responseObject.setFoodactivityId(xmlInnerText);
						}

						if (nodeName.equalsIgnoreCase("ResponseCode")) {
							System.out.println("ResponseCode==>" + xmlInnerText);
							responseObject.setFoodresponseCode(xmlInnerText);

						}

						break;
					}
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

		return responseObject;

	}

}
