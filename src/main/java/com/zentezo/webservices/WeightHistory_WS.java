/*
 * Fetches the member's weight history through ksoap2 and turns it into WeightHistoryValues
 * records. getWeightHistoryWSCall sends GetWeight for the current member and a date and returns
 * the SOAP body. ParseWeightHistoryResponse takes that body and checks a status value. Only if the
 * status is "0" does it walk the data, appending the records to
 * SIH_Constants.arrWeightHistoryData_Instanc.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WeightHistory_WS{

	/**
	 * soapObj must not be null, and property 1 must be a SoapObject with at least one property, or
	 * the lookup or the cast throws. Property 1's first value is a status: "0" (after trimming)
	 * goes on to parse property 0, while any other value, such as "1", returns without adding
	 * records.
	 */
	public static void  ParseWeightHistoryResponse(SoapObject soapObj) {
		Log.i("WeightHistory_WS","ParseWeightHistoryResponse Screen : ParseWeightHistoryResponse"+soapObj);
		Object result,result1=null;
		SoapObject soapobjects = soapObj;
		SoapObject obj = (SoapObject) soapobjects.getProperty(1);
		PropertyInfo proInfos = new PropertyInfo();
		obj.getPropertyInfo(0, proInfos);
		result = proInfos.getValue();
		result1 = proInfos.getName();
		if(!(result.toString().trim().equalsIgnoreCase("0")))
		{
			return;
		}
		SoapObject obj1 = (SoapObject) soapobjects.getProperty(0);
		if (obj1 != null) {
			parseInnerData(obj1);
		}
		
	}

	/**
	 * Exceptions from the transport call are only printed, and the method then reads
	 * envelope.bodyIn anyway. If bodyIn is null or is not a SoapObject, the toString call or the
	 * cast throws, and the outer catch returns null.
	 */
	public static SoapObject getWeightHistoryWSCall(String date) {
		System.out.println("WeightHistory_WS Screen : getWeightHistoryWSCall");
		SoapObject Request = null;
		String serviceUrl = SIH_Constants.Webservice_URL;
		String serviceNamespace = SIH_Constants.Webservice_Namespace;
		try {
			
			Request = new SoapObject(serviceNamespace,
					"GetWeight");
			Request.addProperty("memberID", SIH_Constants.strMemberShipNumber);
			Request.addProperty("dateTime", date);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			// Makes ksoap2 serialize the properties in the form .NET services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					serviceUrl);

				try {

					androidHttpTransport.call("http://tempuri.org/IMobileService/GetWeight",
							envelope);

				} catch (Exception e) {
					System.out.println("Webservice calling error ->"+ e.toString());
				}
				
				SoapObject resultsRequestSOAP = (SoapObject)envelope.bodyIn;
				String str = androidHttpTransport.requestDump;
				Log.i("WeightHistory_WS","GetWeight Result :: " + resultsRequestSOAP.toString()); 
				return resultsRequestSOAP;
			
		} catch (Exception ex) {
			Log.i("WeightHistory_WS","Soap Method Error ->" + ex.toString());
			return null;
		}
	}

	 /**
	  * Recurses into each nested SoapObject, and each level builds its own WeightHistoryValues.
	  * Leaf values are mapped by position: 0 bodyFat, 2 targetweight, 3 activityId, 4 Date, 5
	  * membershipNumber, 6 responseCode, 7 weight, and position 1 is ignored. A record is added
	  * only when position 7 holds a non-null leaf value.
	  */
	 private static void  parseInnerData(SoapObject obj1) {
		 Object result;
		 WeightHistoryValues whVal = new WeightHistoryValues();

		for (int j = 0; j < obj1.getPropertyCount(); j++) {
			if (obj1.getProperty(j) instanceof SoapObject) {

				SoapObject test = (SoapObject) obj1.getProperty(j);
				parseInnerData(test);
			} else {

				PropertyInfo proInfo = new PropertyInfo();
				obj1.getPropertyInfo(j, proInfo);
				result = proInfo.getValue();
				String strName= proInfo.getName();
				System.out.println("strName"+strName);
				String val=null;
				// DB_Flag leaves keep val null and are skipped. Any other leaf must have a
				// non-null value, or toString throws.
				if(!strName.equalsIgnoreCase("DB_Flag"))
				{
					 val = result.toString();
				}
				System.out.println("val"+val);
				if(val!=null)
				{
					System.out.println("val"+val);
					if (j == 0) {
						whVal.bodyFat = val;
					}
					else if (j == 2) {
						whVal.targetweight = val;
					}
					else if (j == 3) {
						whVal.activityId = val;
					}
					else if (j == 4) {
						whVal.Date = val;
					}
					
					else if (j == 5) {
						whVal.membershipNumber = val;
					}
					else if (j == 6) {
						whVal.responseCode = val;
					}
					else if (j == 7) {
						whVal.weight = val;
						// Adding at position 7 means fields after 7 are ignored. A level with
						// fewer than eight leaves, or with DB_Flag at position 7, adds nothing.
						SIH_Constants.arrWeightHistoryData_Instanc.add(whVal);
					}
				}
			}
			
		}

	}	
}
