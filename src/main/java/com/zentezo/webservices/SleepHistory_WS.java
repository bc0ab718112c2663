/*
 * Fetches sleep statistics for SIH_Constants.strMemberShipNumber with a GetSleepStats SOAP call
 * and appends the parsed records to the shared list SIH_Constants.arrSleepHistoryData_Instanc.
 * Pass the response from getSleepHistoryWSCall to ParseSleepHistoryResponse, which checks the
 * header code and only on "0" walks the data. The list is never cleared here, so repeated parses
 * accumulate records.
 */
package com.zentezo.webservices;

import com.zentezo.model.SleepHistoryData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SleepHistory_WS {

	/**
	 * The header is property 1 here, with the code as its first child. The data is property 0. Any
	 * code other than "0" leaves the list unchanged.
	 */
	public static void ParseSleepHistoryResponse(SoapObject resSoap) {

		System.out.println("SleepHistory_WS Screen : ParseSleepHistoryResponse");

		SoapObject responsetHeader = (SoapObject) resSoap.getProperty(1);

		String mode = null;

		Object modeAttribute = null;

		String modeValue = null;

		PropertyInfo property = new PropertyInfo();
		responsetHeader.getPropertyInfo(0, property);
		modeAttribute = property.getValue();
		modeValue = property.getName();
		mode = modeAttribute.toString().trim();

		if (mode.equalsIgnoreCase("0")) {

			SoapObject soap1 = (SoapObject) resSoap.getProperty(0);
			if (soap1 != null) {
				// Only a nested object reaches here; a plain value at index 0 throws on the cast
				// above.
				parseInnerData(soap1);
			}
		}
	}

	/**
	 * Sends the date-time string together with the stored membership number. Transport errors are
	 * swallowed; a missing or non-object body makes the outer catch return null.
	 */
	public static SoapObject getSleepHistoryWSCall(String dateTime) {

		System.out
				.println("SleepHistory_WS Screen : getSleepHistoryWSCall");

		String strMemberShipNumber = SIH_Constants.strMemberShipNumber;

		String URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetSleepStats";

		try {
			SoapObject soapRequest = new SoapObject(NAMESPACE, METHOD_NAME);

			soapRequest.addProperty("memberID", strMemberShipNumber);
			soapRequest.addProperty("dateTime", dateTime);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(soapRequest);
			System.out.println("verify user(Login) Req:" + soapRequest.toString());

			// http connection creating.
			HttpTransportSE transport = new HttpTransportSE(URL);
			try {
				transport.call(
						"http://tempuri.org/IMobileService/GetSleepStats",
						envelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->"+e.toString());
			}

			// soap result getting from envelope
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = transport.requestDump;
			System.out.println("str"+str);

			System.out.println("GetFoodServingsResult :: " + result.toString());
			return result;

		} catch (Exception e) {
			System.out.println("Soap Method Error ->"+e.toString());
		}
		return null;
	}
	
	
	
	/**
	 * Each nesting level gets its own fresh record, filled from that level's leaf children. The
	 * record joins the list when a sleepTime leaf is seen. So a level without sleepTime is
	 * dropped, and fields after sleepTime still land on the record already in the list. For
	 * example, children activityId, membershipNumber, sleepEnd, sleepStart and sleepTime yield one
	 * complete record.
	 */
	private static void parseInnerData(SoapObject result) {

		SleepHistoryData sleepHistoryDataObj = new SleepHistoryData();

		for (int i = 0; i < result.getPropertyCount(); i++) {
			if (result.getProperty(i) instanceof org.ksoap2.serialization.SoapObject) {
				parseInnerData((SoapObject) result.getProperty(i));
			} else {

				PropertyInfo property = new PropertyInfo();
				result.getPropertyInfo(i, property);
				Object PropertyValue = property.getValue();
				String PropertyName = property.getName();
				// Null values become "", so the string fields filled here are never null.
				String PropertyValue_String = PropertyValue == null ? ""
						: PropertyValue.toString();

				if (PropertyName.toLowerCase().equalsIgnoreCase("DB_Flag")) {
					// The incoming DB_Flag value is ignored; whenever the field is present, the
					// record gets "I".
					sleepHistoryDataObj.DB_Flag = "I";
				} else if (PropertyName.toLowerCase().equalsIgnoreCase(
						"activityId")) {
					sleepHistoryDataObj.activityId = PropertyValue_String;
				} else if (PropertyName.toLowerCase().equalsIgnoreCase(
						"membershipNumber")) {
					sleepHistoryDataObj.membershipNumber = PropertyValue_String;
				} else if (PropertyName.toLowerCase().equalsIgnoreCase(
						"sleepEnd")) {
					sleepHistoryDataObj.sleepEnd = PropertyValue_String;
				} else if (PropertyName.toLowerCase().equalsIgnoreCase(
						"sleepStart")) {
					sleepHistoryDataObj.sleepStart = PropertyValue_String;
				} else if (PropertyName.toLowerCase().equalsIgnoreCase(
						"sleepTime")) {
					sleepHistoryDataObj.sleepTime = PropertyValue_String;
					// A second sleepTime at the same level adds the same record again.
					SIH_Constants.arrSleepHistoryData_Instanc
							.add(sleepHistoryDataObj);
				} 

			}
		}
	}
}
