/*
 * Loads a member's water servings from the GetWaterServings SOAP operation via ksoap2 and stores
 * them as WaterHistoryData records in SIH_Constants.arrWaterHistoryData_Instanc.
 * getWaterHistoryWSCall sends the member number from SIH_Constants with the given date value.
 * ParseWaterHistoryResponse checks the reply's status code and hands the data subtree to
 * parseInnerData, which walks it recursively.
 */
package com.zentezo.webservices;

import com.zentezo.model.WaterHistoryData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WaterHistory_Ws 
{

	public static void ParseWaterHistoryResponse(SoapObject result) 
	{
		System.out.println("WaterHistory_Ws Screen : ParseWaterHistoryResponse");
		SoapObject soResults = null;



		// The status object is at property 1; its first value must trim to "0", or nothing is
		// parsed, and a null status value throws here.
		SoapObject req = (SoapObject)result.getProperty(1);

		PropertyInfo pi = new PropertyInfo();
		req.getPropertyInfo(0, pi);

		Object element = pi.getValue();
		String elementName = pi.getName();

		if(element.toString().trim().equalsIgnoreCase("0")){
			// success
			soResults = (SoapObject)result.getProperty(0);
			if(soResults != null){
				parseInnerData(soResults);				
			}
		}
	}

	/**
	 * obj is sent unchanged as the dateTime parameter. Returns null when the call fails, since a
	 * null or fault body makes the cast or toString throw into the outer catch.
	 */
	public static SoapObject getWaterHistoryWSCall(String obj)
	{
		System.out.println("WaterHistory_Ws Screen : getWaterHistoryWSCall");
		String membership_id = SIH_Constants.strMemberShipNumber;
		String WEB_URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetWaterServings";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/"+METHOD_NAME;

		try
		{
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("memberID", membership_id);
			Request.addProperty("dateTime", obj);
			

			SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("verify user(Login) Req:"+Request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(WEB_URL);
			try
			{

				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (Exception e)
			{
				System.out.println("Webservice calling error ->"+e.toString());
			}
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str"+str);
			System.out.println("GetFoodServingsResult :: "+result.toString());
			return result;

		}
		catch (Exception ex)
		{
			System.out.println("Soap Method Error ->"+ex.toString());
			return null;
		}
	}


	/**
	 * One item per SoapObject level, appended when waterUnit is seen, so other fields count only
	 * if they come first. For example, Date, ServingQuantity, waterAmount, waterUnit gives one
	 * item with those four set. memberID and membershipNumber both write membershipNumber, and the
	 * later one wins.
	 */
	private static void parseInnerData(SoapObject ic) {

		WaterHistoryData item = new WaterHistoryData();

		for (int i = 0; i < ic.getPropertyCount(); i++) {
			if (ic.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) ic.getProperty(i));
			}
			else {
				PropertyInfo pi = new PropertyInfo();

				ic.getPropertyInfo(i, pi);
				Object element = pi.getValue();
				String elementName = pi.getName();


				if(element != null){
					String e = element.toString();										

					if(elementName.toLowerCase().equalsIgnoreCase("DB_Flag")){	

						// The received DB_Flag value is ignored; any non-null DB_Flag marks the
						// item "I".
						item.DB_Flag = "I";
					}else if(elementName.toLowerCase().equalsIgnoreCase("Date")){
						item.Date = e; 
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("ServingQuantity")){
						item.ServingQuantity = e; 
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("WaterServingTypeId")){
						item.WaterServingType = e; 
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("activityId")){
						item.activityId = e; 
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("calories")){
						item.calories = e; 
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("memberID")){
						item.membershipNumber = e; 
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("membershipNumber")){
						item.membershipNumber = e; 
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("waterAmount")){
						item.waterAmount = e; 
					}
					else if(elementName.toLowerCase().equalsIgnoreCase("waterUnit")){
						item.waterUnit = e; 
						SIH_Constants.arrWaterHistoryData_Instanc.add(item);
					}

				}
			}
		}




	}





}
