/*
 * Fetches the app's version details from the web service off the main thread and hands them to a
 * callback. getStatisticsWSCall creates a new outer instance and starts an inner AsyncTask, whose
 * constructor stores the callback in that instance. doInBackground posts a hand-written
 * GetAppVersions SOAP envelope with Apache HttpClient and parses the reply text with
 * parseResponseFromStatistics. onPostExecute then runs on the UI thread and invokes the callback.
 * The static log field is shared by every call and holds the most recent request envelope.
 */
package com.zentezo.webservices;

import android.os.AsyncTask;
import android.util.Log;

import com.zentezo.model.ApplicationVersionDetails;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ApplicationVersionDetails_WSCall {

	private static final String TAG = "AppVersionDetails_WSCal";

	private static final String SOAP_ACTION_APPLICATION_VERSION = "http://tempuri.org/IMobileService/GetAppVersions";
	private static final String METHOD_REG_USER = "GetAppVersions";

	public static String log;
	static SoapObject soapOject;

	public interface AppDetailWSInterface {
		public void appDetailWSCallFinished(ApplicationVersionDetails details);
	}

	/**
	 * Each call gets its own outer instance, so two calls in flight keep separate callbacks.
	 */
	AppDetailWSInterface appDetailWSInterface = null;

	/**
	 * The task is a non-static inner class, so it needs an enclosing instance; that is why a fresh
	 * one is created for each call.
	 */
	public static void getStatisticsWSCall(AppDetailWSInterface applInt) {
		ApplicationVersionDetails_WSCall applDetWSCall = new ApplicationVersionDetails_WSCall();
		applDetWSCall.new sendStatsOperation(applInt).execute();
	}

	public class sendStatsOperation extends
			AsyncTask<Void, Void, ApplicationVersionDetails> {
		public sendStatsOperation(AppDetailWSInterface applInt) {
			appDetailWSInterface = applInt;
		}

		@Override
		protected ApplicationVersionDetails doInBackground(Void... arg0) {

			System.out.println("Statistics_WS Screen : getStatisticsWSCall");

			String response_msg = null;
			ApplicationVersionDetails stats = null;

			// The operation takes no parameters, so the body is just an empty GetAppVersions
			// element in the tempuri namespace.
			log = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<s:Body>" + "<GetAppVersions xmlns=\"http://tempuri.org/\"/></s:Body></s:Envelope>";

			Log.d("$$DEV LOG", "STATISTICS REQUEST: " + log);

			HttpPost httppost = new HttpPost(SIH_Constants.Webservice_URL);

			HttpEntity httpEntity = null;
			HttpResponse httpResponse = null;
			HttpClient httpClient;

			try {
				// The envelope is sent as UTF-8 with content type text/xml, and the SOAPAction
				// header names the operation so a SOAP 1.1 service can dispatch it.
				StringEntity se = new StringEntity(log, HTTP.UTF_8);

				se.setContentType("text/xml");
				// Adding SOAP_ACTION in header.
				httppost.addHeader("SOAPAction",
						SOAP_ACTION_APPLICATION_VERSION);
				httppost.setHeader("Accept", "text/xml");
				httppost.setEntity(se);
				httpClient = new DefaultHttpClient();
				// Making HTTP Request.
				httpResponse = httpClient.execute(httppost);
				System.out.println("$$httpResponse" + se.toString());
				System.out.println("$$httpResponse" + httppost.toString());
				System.out.println("$$httpResponse=========>"
						+ httpResponse.toString());
				httpEntity = httpResponse.getEntity();

				response_msg = EntityUtils.toString(httpEntity);

				Log.d("$$DEV LOG", "STATISTICS RESPONSE: " + response_msg);

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}

			// Any encoding, protocol or I/O failure above leaves response_msg null, so parsing is
			// skipped and the task's result is null.
			if (response_msg != null) {
				stats = parseResponseFromStatistics(response_msg);
			}

			return stats;
		}

		@Override
		protected void onPostExecute(ApplicationVersionDetails result) {
			super.onPostExecute(result);
			// A null result means the request failed, and then the callback is not invoked at all.
			// Callers therefore get no notification in that case.
			if (result != null) {
				// A parsed reply that lacks a mandatory element is reported to the callback as
				// null. When mandatory is present, both of its branches only log, and the full
				// details are passed on.
				if (result.getMandatory() != null) {
					Log.d("$$DEV LOG",
							"AppVersionDetails_WSCal Call successful");
					if (result.getMandatory().equalsIgnoreCase("0")) {
						Log.d("$$DEV LOG",
								"AppVersionDetails_WSCal applicationVersionDetails.getMandatory()::"
										+ result.getMandatory());
					} else {
						Log.d("$$DEV LOG",
								"AppVersionDetails_WSCal applicationVersionDetails.getMandatory()::"
										+ result.getMandatory());
					}
					appDetailWSInterface.appDetailWSCallFinished(result);
				} else {
					Log.d("$$DEV LOG",
							"AppVersionDetails_WSCal Call successful");
					Log.v(TAG,
							"applicationVersionDetails.getMandatory() is null");
					appDetailWSInterface.appDetailWSCallFinished(null);
				}
			}
		}

	}

	/**
	 * Pull-parses the reply, remembering the most recent TEXT event. On each END_TAG named build,
	 * mandatory or platform (local name, compared case-insensitively), it stores that text.
	 * Example: <build>12</build> produces TEXT "12" and then END_TAG build, so setBuild("12") is
	 * called. An empty element such as <platform/> has no TEXT event of its own, so it takes
	 * whatever text came before it. On a parse error, the fields filled so far are returned; the
	 * method never returns null.
	 */
	public static ApplicationVersionDetails parseResponseFromStatistics(String xmlString) {
		ApplicationVersionDetails res = new ApplicationVersionDetails();

		XmlPullParserFactory factory = null;
		String text = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xmlString));
			// After setInput the parser sits at START_DOCUMENT; this next() moves it to the first
			// real event before the loop reads the event type.
			xpp.next();
			int eventType;
			try {
				eventType = xpp.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName is null for TEXT events, but the name is only used in the END_TAG
					// case, where it is set.
					String name = xpp.getName();

					switch (eventType) {

					case XmlPullParser.TEXT:
						text = xpp.getText();
						break;

					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("AppVersion")) {
						}

						if (name.equalsIgnoreCase("build")) {
							res.setBuild(text);
						}

						if (name.equalsIgnoreCase("mandatory")) {
							res.setMandatory(text);
						}

						if (name.equalsIgnoreCase("platform")) {
							res.setPlatform(text);
						}
					}
					eventType = xpp.next();
				}
				return res;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return res;
			} catch (IOException e) {
				e.printStackTrace();
				return res;
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return res;
		} catch (IOException e) {
			e.printStackTrace();
			return res;
		}
	}
}
