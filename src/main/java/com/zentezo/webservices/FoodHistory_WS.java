/*
 * Fetches one member's food servings for a date over SOAP and turns the reply into food records.
 * getFoodHistoryWSCall sends the request and returns the reply body, or null when anything after
 * the call fails. ParseFoodHistoryResponse takes that body and checks the status code nested in
 * its second property. Only on a code of 0 does it walk the first property with parseInnerData.
 * Parsed records are appended to the shared list SIH_Constants.arrFoodHistoryData_Instanc, which
 * is where the parsing path leaves its results.
 */
package com.zentezo.webservices;

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.LoginUserData;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FoodHistory_WS {
	/***** reads data from the food history webserviceResponce**********/

	public static void ParseFoodHistoryResponse(SoapObject response) {
		System.out.println("FoodHistory_WS Screen : ParseSleepHistoryResponse");

		// Property 1 must be a nested SoapObject with at least one property; otherwise the cast or
		// the lookup throws, and nothing here catches it.
		SoapObject responseodjb = (SoapObject) response.getProperty(1);

		PropertyInfo pinfo = new PropertyInfo();

		responseodjb.getPropertyInfo(0, pinfo);

		// val is response code
		Object val = pinfo.getValue();

		String strName = pinfo.getName();

		// The code is trimmed and compared without regard to case, so " 0" counts as success; any
		// other code leaves the shared list untouched.
		if (val.toString().trim().equalsIgnoreCase("0")) {

			 SoapObject ListOfFoodEntity = (SoapObject) response.getProperty(0);
			
				 if (ListOfFoodEntity != null) {
					 parseInnerData(ListOfFoodEntity);
				 }
			 }

	}

	/*********** get the Method Of Foodhistory **************/
	public static SoapObject getFoodHistoryWSCall(String date) {
		String strNamespace = null;
		System.out.println("SleepHistory_WS Screen : getSleepHistoryWSCall");

		String soapAction1 = "http://tempuri.org/IMobileService/GetFoodServings";

		String strUrl = SIH_Constants.Webservice_URL;

		String strSoapAction = SIH_Constants.Webservice_Namespace;

		strNamespace = strSoapAction;

		try {

			SoapObject request = new SoapObject(strNamespace, "GetFoodServings");

			request.addProperty("memberID", LoginUserData.getUserInstanceOfDetails().membershipnumber);

			request.addProperty("dateTime", date);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(strUrl);
			

			try {

				// Call failures are only logged, and execution goes on to read the envelope.
				androidHttpTransport.call(soapAction1, envelope);

			} catch (SocketTimeoutException connectException) {

				System.out.println("Webservice calling error (SocketTimeoutException) ->"
						+ connectException.toString());

			} catch (ConnectTimeoutException timeoutException) {

				System.out
						.println("Webservice calling error (ConnectTimeoutException) ->"
								+ timeoutException.toString());

			} catch (Exception e) {

				System.out.println("Webservice calling error ->" + e.toString());

			}

			// If no reply was parsed, bodyIn is still null and the toString below throws into the
			// outer catch, so the method returns null.
			SoapObject response = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			
			System.out.println("GetFoodServingsResult :: " + response.toString());

			return response;

		} catch (Exception e) {

			System.out.println("Soap Method Error ->" + e.toString());
		}

		return null;
	}

	/************** parse Inner Data from food history webservice ******************/

	private static void parseInnerData(SoapObject response) {

		// Each recursive call builds its own container, so one record's fields must be direct
		// children of the same SoapObject.
		FoodFragmentValues container = new FoodFragmentValues();

		for (int i = 0; i < response.getPropertyCount(); i++) {

			if (response.getProperty(i) instanceof SoapObject) {

					SoapObject Object = (SoapObject) response.getProperty(i);

					parseInnerData(Object);

			}

			else {

					// Only indexes 1 to 11 are read, so a scalar at index 0 or from 12 on is
					// skipped whatever its name, and null values leave their field unassigned.
					if (i > 0 && i < 12) {
						PropertyInfo info = new PropertyInfo();
						response.getPropertyInfo(i, info);

						Object val = info.getValue();

						String strName = info.getName();

						System.out.println("Value" + strName);

						if (val != null) {

							String value = val.toString();

							// Names are lower-cased first, so FoodDate and FOODDATE both fill
							// timestamp; unknown names are ignored.
							if (strName.toLowerCase().equals("activityid")) {

								container.activityId = value;

							} else if (strName.toLowerCase().equals("calories")) {

								container.calories = value;

							} else if (strName.toLowerCase().equals("fooddate")) {

								container.timestamp = value;

								System.out.println("container.timestamp"
										+ container.timestamp);

							} else if (strName.toLowerCase().equals("foodid")) {

								container.foodId = value;

							} else if (strName.toLowerCase().equals("foodname")) {

								container.foodName = value;

							} else if (strName.toLowerCase().equals("isfasting")) {

								container.isFasting = Boolean
										.parseBoolean(value);

							}

							else if (strName.toLowerCase().equals("membershipnumber")) {

								container.membershipNumber = value;

							} else if (strName.toLowerCase().equals("isfavourite")) {

								container.isFavoritefood = value;

							} else if (strName.toLowerCase().equals("servingsize")) {

								container.servingSize = value;

							} else if (strName.toLowerCase().equals("servingtime")) {

								container.servingTime = value;

							} else if (strName.toLowerCase().equals("servingunit")) {

								container.servingUnit = value;

								System.out.println("container.timestamp"
										+ container.servingUnit);
								
								// The entry is added when servingunit is seen, so fields after it
								// at this level still change the stored object, and a level
								// without it adds nothing. Repeated parses append, since nothing
								// here clears the list.
								SIH_Constants.arrFoodHistoryData_Instanc
								.add(container);
								
							}

						}
					}
				
			}

		}
	}

}
