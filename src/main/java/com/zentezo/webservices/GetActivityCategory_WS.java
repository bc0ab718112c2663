/*
 * Fetches the activity category list by SOAP, flattens it into SIH_Constants.arrActivityCategory
 * and stores that list through GetActivityCategoriesDBOperation. getActvityCategory must run
 * first, because it saves the Context in a static field that parseResponseForCategory later hands
 * to the database helper. parseResponseForCategory checks the status code at body index 1, and
 * only on "0" does it walk the data at index 0 with parseInnerData, which reads each record's
 * fields by position.
 */
package com.zentezo.webservices;

import android.content.Context;

import com.zentezo.model.ActivityCategoryValues;
import com.zentezo.sih.db.operation.GetActivityCategoriesDBOperation;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetActivityCategory_WS {
	static Context context;
	static String response;

	/**
	 * Sends GetActivityCategories with no parameters and returns the response body, or null if the
	 * call or the cast fails; transport errors are only logged.
	 */
	public static SoapObject getActvityCategory(Context cont) {
		context = cont;
		String Url = SIH_Constants.Webservice_URL;
		String nameSpace = SIH_Constants.Webservice_Namespace;
		String method_name = "GetActivityCategories";
		SoapObject resultRequest = null;

		try {

			SoapObject request = new SoapObject(nameSpace, method_name);

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:" + envelope.enc);
			// Make web service call to get the result
			HttpTransportSE aht = new HttpTransportSE(Url);
			// debug makes the transport keep the sent XML in requestDump, which is printed below.
			aht.debug = true;
			try {

				aht.call(
						"http://tempuri.org/IMobileService/GetActivityCategories",
						envelope);

			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}

			// Parse result

			resultRequest = (SoapObject) envelope.bodyIn;
			String Str = aht.requestDump;
			System.out.println("str" + Str);
			System.out.println("authenticateLoginResulthiiii "
					+ resultRequest);
			// A null body throws here, and the outer catch then returns the still-null result.
			System.out.println("authenticateLoginResult :: "
					+ resultRequest.toString());

		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());

		}

		return resultRequest;

	}

	/**
	 * Reads fields by index, not by name: 0 is the id, 1 the English name, 2 the Arabic name and 3
	 * the status. Each nested object recurses with its own record, and a record joins the shared
	 * list only when index 3 holds a non-null value, so a category without a status is dropped.
	 */
	private static void parseInnerData(SoapObject result) {
		System.out
				.println("parse activity categories: parseInnerData");
		ActivityCategoryValues pRecord = new ActivityCategoryValues();

		for (int i = 0; i < result.getPropertyCount(); i++) {

			if (result.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) result.getProperty(i));

			} else {

				PropertyInfo info = new PropertyInfo();

				result.getPropertyInfo(i, info);

				Object val = info.getValue();
				String strName = info.getName();

				if (val == null)
					continue;

				if (i == 0) {
					pRecord.id = val.toString();
					System.out.println("1");
				} else if (i == 1) {
					pRecord.categoryName = val.toString();
					System.out.println("1");
				} else if (i == 2) {
					pRecord.categoryName_Arabic = val.toString();
					System.out.println("1");
				} else if (i == 3) {
					pRecord.status = val.toString();
					SIH_Constants.arrActivityCategory.add(pRecord);
				}
			}
		}

	}

	public void parseResponseForCategory(SoapObject result) {
		System.out
				.println("parse activity categories: ParseActivty response");
		SoapObject response = (SoapObject) result.getProperty(1);
		PropertyInfo info = new PropertyInfo();

		response.getPropertyInfo(0, info);

		Object val = info.getValue();
		String strName = info.getName();

		if (val.toString().trim().equalsIgnoreCase("0")) {
			SoapObject response1 = (SoapObject) result.getProperty(0);

			if (response1 != null) {
				parseInnerData(response1);
				GetActivityCategoriesDBOperation getActivityCategoriesDBOperation = new GetActivityCategoriesDBOperation(
						context);
				// The list is not cleared here, so it is saved together with whatever earlier
				// parses left in it.
				getActivityCategoriesDBOperation.insertIntoCategoriesActivty(SIH_Constants.arrActivityCategory);
			}
		}

	}

}
