/*
 * Fetches top walkers for a date range from the GetTopWalkers SOAP operation via ksoap2 and
 * converts the reply into TopWalkersProfileData records appended to
 * SIH_Constants.arrTopWalkersProfile_Instanc. The result of getTopWalkersPublicWSCall is passed to
 * ParseTopWalkersResponse, which checks the status code and walks the result tree recursively with
 * parseInnerData.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.TopWalkersProfileData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TopWalkersPublicProfile_WS 
{

	public static void ParseTopWalkersResponse(SoapObject resultObject) 
	{
		System.out.println("TopWalkersPublicProfile_WS Screen : ParseTopGroupResponse");
		SoapObject soResults = null;
		
		// Here the status object is at property 2, not 1 as in the group reply; its first value
		// must trim to "0" before property 0 is parsed.
		SoapObject soResults_RespCodeMessage = (SoapObject)resultObject.getProperty(2);
		
		PropertyInfo pi = new PropertyInfo();
		soResults_RespCodeMessage.getPropertyInfo(0, pi);
		Object element = pi.getValue();
		String elementName = pi.getName();
		
		if(element.toString().trim().equalsIgnoreCase("0")){
			// success
			soResults = (SoapObject)resultObject.getProperty(0);
			if(soResults != null){
				parseInnerData(soResults);				
			}
		}
	}

	/**
	 * startDate and endDate are sent as given, while pageIndex is always "0" and pageSize "15".
	 * Returns null on failure, since the cast or toString of a missing or fault body throws into
	 * the outer catch.
	 */
	public static SoapObject getTopWalkersPublicWSCall(String pageIndex, String endDate, String startDate)
	{
		System.out.println("TopWalkersPublicProfile_WS Screen : getTopWalkersPublicWSCall");
		
		String WEB_URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetTopWalkers";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/"+METHOD_NAME;

		try
		{
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("startDate",startDate);
			Request.addProperty("endDate",endDate);
			Request.addProperty("pageIndex", "0");
			Request.addProperty("pageSize","15");
			

			SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("TopGroupPublicProfile_WS Req:"+Request.toString());
			Log.d("MIKE LOG", "GetTopWalkers REQUEST: " + Request.toString());
			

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
			Log.d("MIKE LOG", "GetTopWalkers RESULT: " + result.toString());
			System.out.println("GetTopWalkers :: "+result.toString());
			return result;

		}
		catch (Exception ex)
		{
			System.out.println("Soap Method Error ->"+ex.toString());

			return null;
		}
	}


	/**
	 * An item is appended when averagesteps is seen, so displayname, membershipnumber and photo
	 * must precede it within the same SoapObject to be included. Properties with null values are
	 * skipped, leaving that field at its default, and nested SoapObjects get separate items
	 * through recursion.
	 */
	private static void parseInnerData(SoapObject ic) {

		TopWalkersProfileData item = new TopWalkersProfileData();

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

					if(elementName.toLowerCase().equalsIgnoreCase("displayname")){	
						item.Name = e;
					}else if(elementName.toLowerCase().equalsIgnoreCase("membershipnumber")){
						item.MemberShipNumberId = e;
					}	
					else if(elementName.toLowerCase().equalsIgnoreCase("photo")){
						item.photo = e;
					}
					else if(elementName.toLowerCase().equalsIgnoreCase("averagesteps")){
						item.MembersTotalSteps = e;
						
						SIH_Constants.arrTopWalkersProfile_Instanc.add(item);
					}

				}
			}
		}




	}





}
