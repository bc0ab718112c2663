/*
 * Sends the member's dashboard targets to the service's ManageTarget operation as a hand-built
 * SOAP envelope and returns the raw reply XML. The targets are read from the shared list
 * SIH_Constants.arrEditDashboardValues_Instanc, which must be filled before the call. The reply is
 * stored in the static responseBody, shared by all calls, so overlapping calls can overwrite each
 * other's result. ParseEditDashBoardValuesResponse extracts the last text node from such a reply.
 * parseInnerData maps a SoapObject tree onto DashboardValues objects in arrDashBoardData_Instanc.
 */
package com.zentezo.webservices;

import com.zentezo.model.DashboardValues;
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
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EditDashBoardWS_Call {
	/**
	 * Static and shared by all calls. It is reset before each request.
	 */
	static String responseBody;

	/**
	 * Only the MemberShipNumber parameter is used; the DashValues argument does not affect the
	 * request.
	 */
	public static String getEditDashBoardValues(String DashValues,
			int MemberShipNumber) {
		System.out.println("DashBoardValues Screen : getDashBoardValuesWSCall");
		String targetSteps = null, targetCalories = null, targetWeight = null, targetSleep = null, targetwaterIntake = null;
		// Each pass overwrites the five locals, so only the last list entry counts; with two
		// entries, the second entry's targets are sent. With an empty list all five stay null, and
		// string concatenation writes the literal text "null" into the XML.
		for (int i = 0; i < SIH_Constants.arrEditDashboardValues_Instanc.size(); i++) {
			targetCalories = SIH_Constants.arrEditDashboardValues_Instanc
					.get(i).targetCalories;
			targetWeight = SIH_Constants.arrEditDashboardValues_Instanc.get(i).targetWeight;
			targetSleep = SIH_Constants.arrEditDashboardValues_Instanc.get(i).targetSleep;
			targetwaterIntake = SIH_Constants.arrEditDashboardValues_Instanc.get(i).targetwaterIntake;
			targetSteps = SIH_Constants.arrEditDashboardValues_Instanc.get(i).targetSteps;
		}

		String log = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\">";
		log += "<soapenv:Header/>";
		log += "<soapenv:Body>";
		log += "<tem:ManageTarget>";
		log += "<tem:memberTargetSettings>";
		// The child elements are in alphabetical order, which a WCF DataContract serializer
		// expects by default, so keep that order when adding fields. Note that TargetFood carries
		// the targetCalories value.
		log += "<asp:MemberID>" + MemberShipNumber + "</asp:MemberID>";
		log += "<asp:TargetFood>" + targetCalories + "</asp:TargetFood>";
		log += "<asp:TargetSleep>" + targetSleep + "</asp:TargetSleep>";
		log += "<asp:TargetSteps>" + targetSteps + "</asp:TargetSteps>";
		log += "<asp:TargetWater>" + targetwaterIntake + "</asp:TargetWater>";
		log += "<asp:TargetWeight>" + targetWeight + "</asp:TargetWeight>";

		log += "</tem:memberTargetSettings>";
		log += "</tem:ManageTarget>";
		log += "</soapenv:Body>";
		log += "</soapenv:Envelope>";

		System.out.println("log" + log);

		HttpPost httppost = new HttpPost(SIH_Constants.Webservice_URL);

		HttpEntity entity = null;
		HttpResponse httpResponse = null;
		HttpClient httpClient;
		// Resetting the field before the request makes a failed call return null rather than the
		// previous call's reply.
		responseBody = null;
		try {

			StringEntity se = new StringEntity(log, HTTP.UTF_8);
			se.setContentType("text/xml");
			httppost.addHeader("SOAPAction",
					"http://tempuri.org/IMobileService/ManageTarget");
			httppost.setHeader("Accept", "text/xml");
			httppost.setEntity(se);

			httpClient = new DefaultHttpClient();

			httpResponse = httpClient.execute(httppost);
			System.out.println("httpResponse" + se.toString());
			System.out.println("httpResponse" + httppost.toString());
			System.out.println("httpResponse"
					+ httpResponse.getFirstHeader("ManageWeightResult"));
			System.out.println("httpResponse" + httpResponse.toString());
			entity = httpResponse.getEntity();

			responseBody = EntityUtils.toString(entity);

			System.out.println("responseBody" + responseBody);

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		// After a failure this is null.
		return responseBody;
	}

	/**
	 * Recursively maps properties onto DashboardValues. Each nested SoapObject gets its own new
	 * instance, names are compared case-insensitively (for example "TargetSteps" matches
	 * "targetSteps"), and unknown names and null values are ignored. A record is appended to
	 * arrDashBoardData_Instanc only when its weight property is seen, so a record without weight
	 * is dropped.
	 */
	private static void parseInnerData(SoapObject p_Obj) {
		DashboardValues dashBoaarddata = new DashboardValues();

		for (int i = 0; i < p_Obj.getPropertyCount(); i++) {
			if (p_Obj.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) p_Obj.getProperty(i));
			} else {
				PropertyInfo pInfo = new PropertyInfo();
				p_Obj.getPropertyInfo(i, pInfo);
				Object value = pInfo.getValue();
				String name = pInfo.getName();
				if (value != null) {
					String strText = value.toString();
					System.out.println("val>>>>>>>>>>>>>>>>" + name + " ::::::"
							+ strText);

					if (name.equalsIgnoreCase("age")) {
						dashBoaarddata.Age = strText;

					} else if (name.equalsIgnoreCase("healthscore")) {
						dashBoaarddata.HealthScore = strText;

					} else if (name.equalsIgnoreCase("id")) {
						dashBoaarddata.Id = strText;

					} else if (name.equalsIgnoreCase("WalkingStepBudgeAverageSteps")) {
						dashBoaarddata.WalkingStepBudgeAverageSteps = strText;

					} else if (name.equalsIgnoreCase("birthdate")) {
						dashBoaarddata.birthdate = strText;

					} else if (name.equalsIgnoreCase("caloriesConsumed")) {
						dashBoaarddata.caloriesConsumed = strText;

					} else if (name.equalsIgnoreCase("dailytargetsteps")) {
						dashBoaarddata.dailytargetsteps = strText;

					} else if (name.equalsIgnoreCase("distance")) {
						dashBoaarddata.distance = strText;

					} else if (name.equalsIgnoreCase("distanceActual")) {
						dashBoaarddata.distanceActual = strText;

					} else if (name.equalsIgnoreCase("distanceTarget")) {
						dashBoaarddata.distanceTarget = strText;

					} else if (name.equalsIgnoreCase("email")) {
						dashBoaarddata.email = strText;

					} else if (name.equalsIgnoreCase("gender")) {
						dashBoaarddata.gender = strText;

					} else if (name.equalsIgnoreCase("height")) {
						dashBoaarddata.height = strText;

					} else if (name.equalsIgnoreCase("language")) {
						dashBoaarddata.language = strText;

					} else if (name.equalsIgnoreCase("membershipnumber")) {
						dashBoaarddata.membershipnumber = strText;

					} else if (name.equalsIgnoreCase("name")) {
						dashBoaarddata.name = strText;

					} else if (name.equalsIgnoreCase("sleepTime")) {
						dashBoaarddata.sleepTime = strText;

					} else if (name.equalsIgnoreCase("targetCalories")) {
						dashBoaarddata.targetCalories = strText;

					} else if (name.equalsIgnoreCase("targetFood")) {
						dashBoaarddata.targetFood = strText;

					} else if (name.equalsIgnoreCase("targetSleep")) {
						dashBoaarddata.targetSleep = strText;

					} else if (name.equalsIgnoreCase("targetSteps")) {
						dashBoaarddata.targetSteps = strText;

					} else if (name.equalsIgnoreCase("targetWeight")) {
						dashBoaarddata.targetWeight = strText;

					} else if (name.equalsIgnoreCase("targetwaterIntake")) {
						dashBoaarddata.targetwaterIntake = strText;

					} else if (name.equalsIgnoreCase("totalCaloriesBurned")) {
						dashBoaarddata.totalCaloriesBurned = strText;

					} else if (name.equalsIgnoreCase("totalsteps")) {
						dashBoaarddata.totalsteps = strText;

					} else if (name.equalsIgnoreCase("waterIntake")) {
						dashBoaarddata.waterIntake = strText;

					} else if (name.equalsIgnoreCase("weight")) {
						dashBoaarddata.weight = strText;
						// The appended object is the same one still being filled, so fields that
						// appear after weight at this level also land in it.
						SIH_Constants.arrDashBoardData_Instanc
								.add(dashBoaarddata);

					}
				}
			}
		}

	}

	/**
	 * Returns the text of the last TEXT event in the document. For a reply with no whitespace
	 * between tags that ends in <ManageTargetResult>true</ManageTargetResult>, the result is
	 * "true". On a parse error it returns the last text seen so far, or null if there was none. A
	 * null argument makes the StringReader constructor throw NullPointerException, which is not
	 * caught, so callers must check for a null reply from getEditDashBoardValues before calling
	 * this.
	 */
	public static String ParseEditDashBoardValuesResponse(String ParseDashBoardValuesResponse) {

		XmlPullParserFactory factory = null;
		String text = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(ParseDashBoardValuesResponse));
			xpp.next();
			int eventType;
			try {
				eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = xpp.getName();

					switch (eventType) {

					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("activityId")) {
						}

						break;

					case XmlPullParser.TEXT:
						text = xpp.getText();
						System.out.println("texttexttext" + text);
						break;

					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("activityId")) {
						}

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
		return text;
	}
}
