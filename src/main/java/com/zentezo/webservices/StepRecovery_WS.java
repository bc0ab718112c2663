/*
 * Uploads recovered step data to a SOAP web service synchronously and returns "0" when the reply
 * body contains "true" and "1" otherwise. syncSteps builds a ManageMobileRecoveredData envelope
 * from its arguments and the stored membership number, but sends the request returned by
 * writeRecovery.getWSRequest whenever that is non-null. Only on success does it call
 * writeRecovery.deleteLog. Because syncSteps blocks on network I/O, it must run off Android's main
 * thread. parseResponseFromAccountSetup is a separate helper that extracts the ResponseCode text
 * and logs any ResponseMessage.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sihplus.activities.LogFile;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.sihplus.activities.writeRecovery;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StepRecovery_WS {

	/**
	 * Holds the request last chosen by syncSteps, whether built or stored; each call replaces it.
	 */
	public static String log;
	static LoginUserData userData;
	static SIHUserSessionObjectModel userSessionObj;
	static SoapObject soapOject;
	private static final String SOAP_ACTION_REG_USER = "http://tempuri.org/IMobileService/ManageMobileRecoveredData",
			METHOD_REG_USER = "ManageMobileRecoveredData",
			TAG = "Service call for sync steps";

	/**
	 * Returns the current date and time as yyyy-MM-dd'T'HH:mm:ss.
	 */
	private static String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Returns the text of the last ResponseCode element, null if absent or if parsing fails, and
	 * logs each ResponseMessage text without letting it affect the result.
	 */
	public static String parseResponseFromAccountSetup(
			String RegisterMemberResult) {

		String response = null;

		try {
			// create pull Parser
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(RegisterMemberResult));
			xpp.next(); // skip the <xml> tag of response
			try {
				int eventType;
				eventType = xpp.getEventType();
				String text = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = xpp.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:

						if (name.equalsIgnoreCase("RegisterMemberResult")) {

						}

						break;

					case XmlPullParser.TEXT:
						text = xpp.getText();
						System.out.println("RegisterMemberResult==>" + text);
						break;

					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("RegisterMemberResult")) {

						}
						if (name.equalsIgnoreCase("ResponseCode")) {

							response = text;
						}
						if (name.equalsIgnoreCase("ResponseMessage")) {

							 LogFile.printlogDebug("DEV LOG", "Response Message is: " + text);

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

		return response;

	}

	/**
	 * Blocks until the post completes; data and lastSyncTime are inserted without XML escaping,
	 * and a null one is written as the text null.
	 */
	public static String syncSteps(String data, String lastSyncTime) {

		String response = null;
		userData = LoginUserData.getUserInstanceOfDetails();
		userSessionObj = SIHUserSessionObjectModel.getSessionObjInstance();

		String deviceName = SIH_Constants.SERIAL_NUMBER;
		StringBuilder sb = new StringBuilder();

		sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" >");
		sb.append("<soapenv:Header/><soapenv:Body><tem:ManageMobileRecoveredData>");
		sb.append("<tem:dataString>").append(data).append("</tem:dataString>");
		// The member id comes from the static membership number, not from an argument, so it must
		// be set before this is called.
		sb.append("<tem:memberId>")
				.append(SIH_Constants.strMemberShipNumber).append(
						"</tem:memberId>");
		sb.append("<tem:recoveryDate>").append(lastSyncTime)
				.append("</tem:recoveryDate>");
		sb.append("<tem:methodVersion>SIH 2.0.9</tem:methodVersion>");
		sb.append("</tem:ManageMobileRecoveredData></soapenv:Body></soapenv:Envelope>");

		log = sb.toString();

		// A request stored in the recovery file takes precedence over the freshly built one
		String myLog = writeRecovery.getWSRequest();
		Log.d("DEV LOG", "##############myLog from FlatFile is: " + myLog);

		// When a stored request is used, the data and lastSyncTime passed to this call are not
		// sent at all.
		if(myLog!=null) {
			Log.d("DEV LOG", "##############myLog is not empty! use it");
			log = myLog;
		}
		else
		    Log.d("DEV LOG", "#############myLog is empty use freshly built! ");

		 writeRecovery.printlogDebug("DEV LOG", log);

		String httpResponse = null;
		HttpEntity httpEntity;
		HttpPost httpPost = new HttpPost(SIH_Constants.Webservice_URL);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {

			StringEntity se = new StringEntity(log, "UTF-8");
			se.setContentType("text/xml");
			httpPost.addHeader("SOAPAction", SOAP_ACTION_REG_USER);
			httpPost.setHeader("Accept", "text/xml");
			httpPost.setEntity(se);

			HttpResponse httpRes = httpClient.execute(httpPost);
			System.out.println("httpResponse" + se.toString());
			System.out.println("httpResponse" + httpPost.toString());
			System.out
					.println("httpResponse"
							+ httpRes.getFirstHeader("ManageSleepResult"));
			System.out.println("httpResponse=========>" + httpRes.toString());
			httpEntity = httpRes.getEntity();
			httpResponse = EntityUtils.toString(httpEntity);
			System.out.println("responseBody" + httpResponse);

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// Shuts the connection manager down whether the post succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}

		// Example: a body containing true deletes the stored request and returns "0"; a body
		// without it, or no body because an exception left httpResponse null, returns "1" without
		// calling deleteLog.
		if (httpResponse != null) {

			if (httpResponse.contains("true")) {
				writeRecovery.deleteLog();
                // After the delete, the sent request is written out again through
                // writeRecovery.printlogDebug, prefixed with a line holding 1.
                writeRecovery.printlogDebug("DEV LOG", "1\n" + log);
                response = "0";
            }
			else
				response = "1";
		}
		else {
             Log.d("DEV LOG", "RESPONSE BODY IS NULL");
             response = "1";
        }

        return response;
	}

	/**
	 * There is nothing to set up here, since every member is static.
	 */
	public StepRecovery_WS() {
	}
}
