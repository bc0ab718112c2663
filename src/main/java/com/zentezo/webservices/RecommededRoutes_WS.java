/*
 * Downloads walking routes over SOAP and appends them to
 * SIH_Constants.arrRecommededRouteData_Instanc_Sync. getRecommededRoutesWSCall sends a
 * GetWalkingRoutes request with no parameters and returns the body or null.
 * ParserecommededRoutesResponse checks the return code in the status node at index 1 and, on "0",
 * parses the data node at index 0. The list is not cleared in this class, so repeated parses
 * append to the existing entries.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.RecommededRouteData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RecommededRoutes_WS {
	public static void ParserecommededRoutesResponse(SoapObject response) {
		System.out
				.println("RecommededRoutes_WS Screen : ParserecommededRoutesResponse");

		SoapObject obj1, obj2;

		obj1 = (SoapObject) response.getProperty(1);
		PropertyInfo propertyInfo = new PropertyInfo();
		obj1.getPropertyInfo(0, propertyInfo);
		Object propertyValue1 = propertyInfo.getValue();
		String propertyName1 = propertyInfo.getName();

		String apiReturnCode = propertyValue1.toString().trim();
		// Any code other than "0" leaves the list untouched. A null code throws at toString above.
		if (apiReturnCode.equalsIgnoreCase("0")) {
			obj2 = (SoapObject) response.getProperty(0);
			if (obj2 != null)
				parseInnerData(obj2);
		}
	}

	/**
	 * Returns the SOAP body, or null when the call or the read fails. A transport error is
	 * logged with its cause and null is returned at once.
	 */
	public static SoapObject getRecommededRoutesWSCall()
	{
		System.out
				.println("RecommededRoutes_WS Screen : getSleepHistoryWSCall");
		String memberId = SIH_Constants.strMemberShipNumber;
		String URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;

		String METHOD_NAME = "GetWalkingRoutes";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/GetWalkingRoutes";

		try {
			// Creating SOAP request object

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11); // The soap serialization envelope.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (Exception e) {
				Log.e("RecommededRoutes_WS", "Webservice calling error", e);
				return null;
			}

			// A fault body is not a SoapObject, so the cast throws and the outer catch returns
			// null.
			SoapObject response = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);

			System.out.println("GetFoodServingsResult :: " + response.toString());

			return response;

		} catch (Exception e1) {
			System.out.println("Soap Method Error ->" + e1.toString());
		}
		return null;
	}

	private static void parseInnerData(SoapObject response) {
		// Each call creates its own RecommededRouteData. Every route node therefore gets a fresh
		// object, while its nested nodes are parsed into objects of their own.
		RecommededRouteData objRecommededRouteData = new RecommededRouteData();
		for (int i = 0; i < response.getPropertyCount(); i++)
			if (response.getProperty(i) instanceof SoapObject)
				parseInnerData((SoapObject) response.getProperty(i));
			else {

				PropertyInfo propertyInfo = new PropertyInfo();
				response.getPropertyInfo(i, propertyInfo);
				Object childtVal = propertyInfo.getValue();
				String childAttribute = propertyInfo.getName();

				// Null leaves are skipped, so the matching field keeps its default.
				if (childtVal != null) {
					
					String strValue=childtVal.toString();
					if (childAttribute.toLowerCase().equalsIgnoreCase("Image"))
						objRecommededRouteData.URL = strValue;
					else if (childAttribute.toLowerCase().equalsIgnoreCase(
							"Name"))
						objRecommededRouteData.Name = strValue;
					else if (childAttribute.toLowerCase().equalsIgnoreCase(
							"NameInArabic"))
						objRecommededRouteData.Name_ar = strValue;
					else if (childAttribute.toLowerCase().equalsIgnoreCase(
							"LatLong")){
						Log.d("DEV LOG", "Got LATLONG: " + strValue);
						objRecommededRouteData.coordinates = strValue;
					}else if (childAttribute.toLowerCase().equalsIgnoreCase(
							"WalkingRoute")){
						objRecommededRouteData.walkingRoutesUrl =strValue;
						// The object joins the list when its WalkingRoute leaf is seen. Leaves
						// that come after it in the same node still update the already added
						// object, and a node without WalkingRoute adds nothing.
						SIH_Constants.arrRecommededRouteData_Instanc_Sync
						.add(objRecommededRouteData);
					}
					

				}
			}
	}

}
