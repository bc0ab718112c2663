/*
 * Fetches the group list from the GetAllGroups SOAP operation through ksoap2 and turns the reply
 * into TopGroupPublicProfileData records appended to the shared static list
 * SIH_Constants.arrTopGroupPublicProfileData_Instanc. The body returned by getTopGroupPublicWSCall
 * goes to ParseTopGroupResponse, which checks the status code and walks the result tree with
 * parseInnerData.
 */
package com.zentezo.webservices;

import com.zentezo.model.TopGroupPublicProfileData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TopGroupPublicProfile_WS 
{

	public static void ParseTopGroupResponse(SoapObject result) 
	{
		System.out.println("TopGroupPublicProfile_WS Screen : ParseTopGroupResponse");
		SoapObject soResults = null;



		// Data sits at property 0 and a status object at property 1, whose first value is the
		// response code; only "0" after trimming leads to parsing.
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
	 * Sends pageIndex "0" and pageSize "1500" whatever arguments are given. Returns null on
	 * failure: a failed call leaves bodyIn null or a SoapFault, so the cast or toString below
	 * throws into the outer catch.
	 */
	public static SoapObject getTopGroupPublicWSCall(String pageIndex, String pageSize, String obj)
	{
		System.out.println("TopGroupPublicProfile_WS Screen : getTopGroupPublicWSCall");
		
		String WEB_URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetAllGroups";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/"+METHOD_NAME;

		try
		{
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("pageIndex", "0");
			Request.addProperty("pageSize","1500");
			

			SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("TopGroupPublicProfile_WS Req:"+Request.toString());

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
	 * Each SoapObject level gets its own item, filled in property order and appended when its
	 * photo property is seen, even with a null value. For example, MembersTotalSteps, Name, Photo
	 * yields one complete item, while a field arriving after Photo is set on an item already in
	 * the list. The list is never cleared here, so repeated parses accumulate entries.
	 */
	private static void parseInnerData(SoapObject ic) {

		TopGroupPublicProfileData item = new TopGroupPublicProfileData();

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

					if(elementName.toLowerCase().equalsIgnoreCase("MembersTotalSteps")){	
						item.MembersTotalSteps = e;
					}else if(elementName.toLowerCase().equalsIgnoreCase("Name")){
						item.Name = e;
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("photo")){
						item.Photo = e;
						SIH_Constants.arrTopGroupPublicProfileData_Instanc.add(item);
					}

				}else{
					if(elementName.toLowerCase().equalsIgnoreCase("photo")){
						item.Photo = null;
						SIH_Constants.arrTopGroupPublicProfileData_Instanc.add(item);
					}
				}
			}
		}




	}





}
