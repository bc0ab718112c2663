/*
 * Registers the device's push-notification token with the SOAP service in the background and logs
 * whether the service accepted it. getStatisticsWSCall starts an AsyncTask whose doInBackground
 * builds the envelope by hand, posts it and passes the raw reply to parseResponseFromStatistics.
 * That parser extracts the ResponseCode text, and onPostExecute logs success only for "0". The
 * last request envelope is kept in the static log field, which every call shares.
 */
package com.zentezo.webservices;

import android.os.AsyncTask;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.model.PushSubscriptionDetails;
import com.zentezo.model.SIHUserSessionObjectModel;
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
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MobileService_FirebaseToken_WSCall {
	private static final String SOAP_ACTION_REG_USER = "http://tempuri.org/IMobileService/AddPushSubScription";
	private static final String METHOD_REG_USER = "AddPushSubScription";
	public static String memId;
	public static String logicVer;
	public static String log = null;
	private static final String TAG = "MobileService_FirebaseToken_WSCall";
	static LoginUserData userData = null;
	static SIHUserSessionObjectModel userSessionObj = null;
	static SoapObject soapOject = null;

	/**
	 * The inner AsyncTask is not static, so an outer instance is created only to construct it. The
	 * empty argument to execute is ignored by doInBackground. The method returns at once, and the
	 * result is only logged later.
	 */
	public static void getStatisticsWSCall(PushSubscriptionDetails model) {
		MobileService_FirebaseToken_WSCall ser = new MobileService_FirebaseToken_WSCall();
		sendStatsOperation op = ser.new sendStatsOperation(model);
		op.execute("");

	}

	public class sendStatsOperation extends AsyncTask<String, Void, String> {

		PushSubscriptionDetails model;

		public sendStatsOperation(PushSubscriptionDetails model) {
			this.model = model;
		}

		@Override
		protected String doInBackground(String... arg0) {
			System.out.println("Statistics_WS Screen : getStatisticsWSCall");
			StringBuilder sb = new StringBuilder();
			sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			sb.append("<soapenv:Header/><soapenv:Body><AddPushSubScription xmlns=\"http://tempuri.org/\">");
			sb.append("<deviceNotificationToken>")
					.append(model.getDeviceNotificationToken())
					.append("</deviceNotificationToken>");
			// deviceID comes from SIH_Constants.SERIAL_NUMBER, not from the model, and deviceType
			// is fixed, so only the token varies between requests.
			sb.append("<deviceID>").append(SIH_Constants.SERIAL_NUMBER).append("</deviceID>");
			sb.append("<deviceType>Android</deviceType>");
			sb.append("</AddPushSubScription></soapenv:Body></soapenv:Envelope>");
			// Each task overwrites this static field, so it holds the most recent request body.
			log = sb.toString();

			Log.d("$$DEBUG LOG", "STATISTICS REQUEST: " + log);
			HttpPost httppost;
			String response = null;

			httppost = new HttpPost(SIH_Constants.Webservice_URL);
			HttpClient httpclient = new DefaultHttpClient();
			try {

				// The body is sent as UTF-8 text/xml, and the SOAPAction header selects the
				// AddPushSubScription operation.
				StringEntity entity = new StringEntity(log, "UTF-8");
				entity.setContentType("text/xml");
				httppost.addHeader("SOAPAction", SOAP_ACTION_REG_USER);

				httppost.setHeader("Accept", "text/xml");
				httppost.setEntity(entity);
				HttpResponse httpResponse = httpclient.execute(httppost);
				System.out.println("$$httpResponse" + entity.toString());
				System.out.println("$$httpResponse" + httppost.toString());
				System.out.println("$$httpResponse=========>"
						+ httpResponse.toString());

				// If any step above throws, response stays null and is passed on as null.
				response = EntityUtils.toString(httpResponse.getEntity());

				Log.d("$$DEBUG LOG", "STATISTICS RESPONSE: " + response);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs after success and failure alike and releases the connections of the client
				// created for this task.
				httpclient.getConnectionManager().shutdown();
			}

			// A null response becomes "3" in the parser, so a null code here means a reply arrived
			// without a ResponseCode end tag being reached.
			String responseCode = parseResponseFromStatistics(response);
			
			Log.d("$$DEBUG LOG", "responseCode:: "+responseCode);

			return responseCode;
		}

		@Override
		protected void onPostExecute(String responseCode) {
			// A null code logs nothing; "0" counts as success and any other code, including "3",
			// as failure.
			if (responseCode  != null) {
				if (responseCode.equalsIgnoreCase("0")) {
					Log.d("$$DEBUG LOG",
							"MobileService_FirebaseToken_WSCall Call successful");
				} else {
					Log.d("$$DEBUG LOG",
							"MobileService_FirebaseToken_WSCall Call unsuccessful");
				}
			}
		}

	}

	/**
	 * Keeps the most recent text node and copies it when a ResponseCode end tag closes, e.g.
	 * <ResponseCode>0</ResponseCode> gives "0". With several ResponseCode elements the last one
	 * wins, and after a parse error whatever was found before it is returned.
	 */
	public static String parseResponseFromStatistics(String statisticsResponse) {
		String strResponseCode = null;
		if (statisticsResponse!=null) {
			
		XmlPullParserFactory xmlFactoryObject = null;
		try {
			xmlFactoryObject = XmlPullParserFactory.newInstance();
			xmlFactoryObject.setNamespaceAware(true);
			XmlPullParser parser = xmlFactoryObject.newPullParser();

			parser.setInput(new StringReader(statisticsResponse));

			String strText = null;
			int event = parser.next();
			try {
				event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					// Because the factory is namespace-aware, END_TAG names are local names
					// without a prefix.
					String name = parser.getName();

					switch (event) {
					case XmlPullParser.START_TAG:
						break;
					case XmlPullParser.TEXT:
						strText = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						// the text last read belongs to the tag that just closed
						if (name.equalsIgnoreCase("RegisterMemberResult")) {
						} else if (name.equalsIgnoreCase("ResponseCode")) {
							strResponseCode = strText;

						} else if (name.equalsIgnoreCase("ResponseMessage")) {

						}

						break;
					}
					event = parser.next();
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		}else{
			// A request that got no reply still yields a non-null code.
			Log.v("MobileService_Firebase", "Response String is empty ");
			strResponseCode = "3";
		}

		return strResponseCode;

	}

}
