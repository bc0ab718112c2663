/*
 * Calls two SOAP operations and reads replies into shared state. getFoodLogWSCall sends a
 * ManageFood request, and getNutritionFoodLogWSCall sends a GetFoodServing request for a food
 * name. Both return the reply body, or null if anything after the call fails. ParseFoodLogResponse
 * reads the first three scalar properties of a reply by position into a FoodLogValues entry and
 * appends it to the shared SIH_Constants.arrFoodLogValues list.
 */
package com.zentezo.webservices;

import com.zentezo.model.FoodLogValues;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FoodLog_WS {
	/**
	 * Builds one FoodLogValues per call; nested SoapObject properties are handed to
	 * ParseNutritionFoodLogResponse instead of being read here.
	 */
	public static void ParseFoodLogResponse(SoapObject response) {
		System.out.println("FoodLog_WS Screen : ParseFoodLogResponse");

		try {

			FoodLogValues container = new FoodLogValues();

			for (int i = 0; i < response.getPropertyCount(); i++) {

				if (response.getProperty(i) instanceof SoapObject) {

					SoapObject nutritionList = (SoapObject) response
							.getProperty(i);

					ParseNutritionFoodLogResponse(nutritionList);

				}

				else {

					// Scalars are mapped by position, not by name: index 0 to activityId, 1 to
					// responseCode and 2 to ManageFoodResult, with later indexes ignored. If index
					// 2 is a nested object, the entry is not added.
					if (i < 3) {
						PropertyInfo info = new PropertyInfo();
						response.getPropertyInfo(i, info);

						Object val = info.getValue();

						String strName = info.getName();
						

						// A null value throws here, and the empty catch below ends the whole parse
						// silently, leaving later properties unread.
						String value = val.toString();

						if (value == null) {
							value = "dana";

						}

						if (i == 0) {

							container.activityId = value;

						} else if (i == 1) {

							container.responseCode = value;

						}

						else if (i == 2) {

							container.ManageFoodResult = value;

							// The entry is stored only once index 2 is reached, so a reply with
							// fewer than three scalars adds nothing.
							SIH_Constants.arrFoodLogValues.add(container);

							// Logs every entry of the food history list held in SIH_Constants.
							for (int j = 0; j < SIH_Constants.arrFoodHistoryData_Instanc
									.size(); j++) {

								System.out.println("SIH_Constants.arrFoodLogValues "
										+ SIH_Constants.arrFoodHistoryData_Instanc.get(j));
							}
							
						}

					}
				}

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Its body is empty, so nested objects in a reply contribute nothing to the parsed result.
	 */
	public static void ParseNutritionFoodLogResponse(SoapObject response) {

	}

	private String getDate() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss'Z'");
		String formattedDate = sdf.format(date);
		System.out.println("Date for mat" + formattedDate);
		return formattedDate;
	}



	public static SoapObject getFoodLogWSCall(String date, String serTime,
			String foodID, String stafus) {

		System.out.println("FoodLog_WS Screen : getFoodLogWSCall");

		String soapAction1 = "http://tempuri.org/IMobileService/ManageFood";

		String strSoapAction = SIH_Constants.Webservice_Namespace;

		String strNamespace = strSoapAction;
		String strUrl = SIH_Constants.Webservice_URL;

		try {

			// The request carries eleven properties, each typed as a string so ksoap2 writes it as
			// text; they are serialized in the order they are added.
			SoapObject request = new SoapObject(strNamespace, "ManageFood");

			PropertyInfo propertyInfo = null;

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("activityId");
			propertyInfo.setValue("22");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("calories");
			propertyInfo.setValue("100.00000");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("foodDate");
			propertyInfo.setValue("2014-07-21T20:55:40.037");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("foodId");
			propertyInfo.setValue("9365");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("foodName");
			propertyInfo.setValue("Pizza");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("isFasting");
			propertyInfo.setValue("false");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("membershipNumber");
			propertyInfo.setValue("22");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("responseCode");
			propertyInfo.setValue("0");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("servingSize");
			propertyInfo.setValue("5");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("servingTime");
			propertyInfo.setValue("2014-07-21T20:55:40.037");
			request.addProperty(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.setName("servingUnit");
			propertyInfo.setValue("3");
			request.addProperty(propertyInfo);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:" + envelope.enc);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(strUrl);

			try {

				// A failed call is only logged; the code carries on to read bodyIn.
				androidHttpTransport.call(soapAction1, envelope);

			} catch (Exception e) {

				System.out.println("Webservice calling error ->"
						+ e.toString());

			}

			// With no parsed reply, bodyIn is null and the toString below throws into the outer
			// catch, so the method returns null.
			SoapObject response = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			
			System.out.println("authenticateLoginResult :: "
					+ response.toString());

			return response;

		} catch (Exception e) {

			System.out.println("Soap Method Error ->" + e.toString());
		}

		return null;
	}

	public static SoapObject getNutritionFoodLogWSCall(String foodres) {

		System.out.println("FoodLog_WS Screen : getFoodLogWSCall");

		String soapAction1 = "http://tempuri.org/IService1/GetFoodServing";

		String strSoapAction = SIH_Constants.Webservice_Namespace;

		String strNamespace = strSoapAction;
		String strUrl = SIH_Constants.Webservice_URL;

		try {

			// Same envelope, transport and error handling as getFoodLogWSCall; only the operation
			// and the single FoodName property differ.
			SoapObject request = new SoapObject(strNamespace, "GetFoodServing");

			request.addProperty("FoodName", foodres);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:" + envelope.enc);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(strUrl);

			try {

				androidHttpTransport.call(soapAction1, envelope);

			} catch (Exception e) {

				System.out.println("Webservice calling error ->"
						+ e.toString());

			}

			SoapObject response = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			
			System.out.println("authenticateLoginResult :: "
					+ response.toString());

			return response;

		} catch (Exception e) {

			System.out.println("Soap Method Error ->" + e.toString());
		}

		return null;
	}

}
