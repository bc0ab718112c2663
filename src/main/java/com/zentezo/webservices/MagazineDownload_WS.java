/*
 * Requests magazine issues from the SOAP service and appends each parsed issue to the shared list
 * SIH_Constants.arrMagazineDownloadData_Instanc_Sync. getMagazineDownloadWSCall returns the raw
 * body or null, ParseMagazineDownloadResponse checks the status code, and parseInnerData walks the
 * data tree.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.MagazineData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MagazineDownload_WS {

	/**
	 * Each call, including each recursive one, starts a fresh MagazineData, so the fields of one
	 * issue must sit in the same element. Null values are skipped. The object is added to the
	 * shared list by reference when issueDate is read, so fields after issueDate in the same
	 * element still land on it. An element without issueDate adds nothing, and one with two adds
	 * the object twice.
	 */
	private static void parseInnerData(SoapObject child1) {
		MagazineData magazine = new MagazineData();
		int NumofAttri = child1.getPropertyCount();
		for (int i = 0; i < NumofAttri; i++) {
			if (child1.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) child1.getProperty(i));
			} else {
				PropertyInfo info = new PropertyInfo();
				child1.getPropertyInfo(i, info);
				Object val = info.getValue();
				String strAttributeName = info.getName();
				if (val != null) {
					String strAttributeVal = val.toString();
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"enUrl")) {
						magazine.DownloadURL_eng = (strAttributeVal);
					} else if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"enTitle")) {
						magazine.Title_eng = (strAttributeVal);
					} else if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"enThumbnail")) {
						magazine.Thumbnail_eng = (strAttributeVal);
					} else if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"arUrl")) {
						magazine.DownloadURL_ar = (strAttributeVal);
					} else if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"arTitle")) {
						magazine.Title_ar = (strAttributeVal);
					} else if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"arThumbnail")) {
						magazine.Thumbnail_ar = (strAttributeVal);
					} else if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"issueDate")) {
						magazine.IssueDate = (strAttributeVal);
						SIH_Constants.arrMagazineDownloadData_Instanc_Sync.add(magazine);
					}
				}
			}
		}

	}

	/**
	 * Uses the same layout as the login reply: index 1 holds the status element whose first child
	 * is the code, and index 0 holds the data. Any code other than "0" leaves the list untouched.
	 * The list is not cleared here, so each successful call adds to what it already holds.
	 */
	public static void ParseMagazineDownloadResponse(SoapObject objClass) {
		//code and message
		SoapObject chidLevel1 = (SoapObject) objClass.getProperty(1);
		PropertyInfo infoErr = new PropertyInfo();
		chidLevel1.getPropertyInfo(0, infoErr);
		Object errorInfo = infoErr.getValue();
		infoErr.getName();
		String strResponseCode = errorInfo.toString().trim();
		if (strResponseCode.equalsIgnoreCase("0")) {
			//Data
			SoapObject child1 = (SoapObject) objClass.getProperty(0);
			if (child1 != null)
				parseInnerData(child1);
		}
	}

	/**
	 * Sends GetMagazine with no parameters and returns the response body. Transport errors are
	 * only printed, and a missing or non-SoapObject body ends in the outer catch with a null
	 * return.
	 */
	public static SoapObject getMagazineDownloadWSCall() {
		SoapObject request = null;

		String strMemberShipNumber = SIH_Constants.strMemberShipNumber;

		final String URL = (SIH_Constants.Webservice_URL);
		final String NAMESPACE = SIH_Constants.Webservice_Namespace;

		try {
			SoapObject objSOAP = new SoapObject(NAMESPACE, "GetMagazine"); //pass namespace and method name against which need to call webservice
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(objSOAP);
	        String functionURL = "http://tempuri.org/IMobileService/GetMagazine"; 

			Log.d("OWEN LOG", "MAGAZINES REQUEST: " + objSOAP.toString());
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL); 
			try {
				androidHttpTransport.call(functionURL, envelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
			}
			
			request = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			Log.d("OWEN LOG", "MAGAZINE CALL RESPONSE:  " + request.toString());
			System.out.println("GetMagazineDownloadResult :: " + request.toString());
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
		
		}

		return request;
	}
}
