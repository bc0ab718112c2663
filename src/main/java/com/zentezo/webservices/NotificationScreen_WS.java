/*
 * Fetches the member's praise log from the SOAP service and turns each entry into a
 * NotificationData handed to MainActivity. getNotificationWSCall sends GetMemberPriaseLogs_V2 for
 * the logged-in member and returns the reply body or null. ParseNotificationResponse checks the
 * status code at property 1 and, for "0", walks the entries at property 0. parseInnerData recurses
 * into each entry and uses the static container and sender name as state carried between recursive
 * calls and across entries.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.NotificationData;
import com.zentezo.sihplus.activities.MainActivity;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NotificationScreen_WS {
	/**
	 * Shared by every call. container is replaced only when a new entry starts. name changes only
	 * when a FromMember display name is read, so an entry without one reuses the previous sender.
	 */
	static NotificationData container;
	static String name;
	public static void ParseNotificationResponse(SoapObject str) {
		System.out.println("NotificationScreen_WS Screen : ParseNotificationResponse");

		SoapObject regResponseCode = (SoapObject) str.getProperty(1);

		PropertyInfo responseCodeInfo = new PropertyInfo();

		regResponseCode.getPropertyInfo(0, responseCodeInfo);
		Object responseCodeString = responseCodeInfo.getValue();
		String strResponseCodeName = responseCodeInfo.getName();

		if (responseCodeString.toString().trim().equalsIgnoreCase("0")) {

			// this response contains values
			SoapObject property = (SoapObject) str.getProperty(0);
			if (property != null) {
				parseInnerData(property);

			}
		}
	}
	

	/**
	 * Runs synchronously and returns null when the call fails, because bodyIn then holds no
	 * SoapObject and the access below throws into the outer catch.
	 */
	public static SoapObject getNotificationWSCall() {
		System.out.println("NotificationScreen_WS Screen : getNotificationWSCall");

		String URL = SIH_Constants.Webservice_URL;

		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetMemberPriaseLogs_V2";
		try {

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			Request.addProperty("memberID", SIH_Constants.strMemberShipNumber);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out
					.println("GetFriendsProfile_WS Req:" + Request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL);
			try {
				androidHttpTransport.call(
						"http://tempuri.org/IMobileService/GetMemberPriaseLogs_V2",
						envelope);
			} catch (Exception ee) {
				System.out.println("Webservice calling error ->"
						+ ee.toString());
			}
			SoapObject Result = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("NOTIFICATION STRING "+str);
			System.out.println("GetFriendsProfile_WS Result :: "+Result.toString());

			return Result;
		} catch (Exception E) {
			System.out.println("Soap Method Error ->" + E.toString());
			return null;
		}
	}

	private static void parseInnerData(SoapObject soapobj) {
		// id is local to one call, so it belongs to the entry parsed at this recursion level and
		// starts at "0" for each entry.
		String id="0";
		for (int i = 0; i < soapobj.getPropertyCount(); i++) {
			if (soapobj.getProperty(i) instanceof SoapObject) {
				PropertyInfo info = new PropertyInfo();
				soapobj.getPropertyInfo(i, info);

				Object value = info.getValue();
				String strName = info.getName();
				System.out.println("strName" + strName);

				if (strName.equalsIgnoreCase("MemberPriaseLog_V2")) {
					// each log entry starts a new notification
					container = new NotificationData();
					parseInnerData((SoapObject) soapobj.getProperty(i));
				} else if (strName.equalsIgnoreCase("FromMember")) {
					SoapObject value3 = (SoapObject) soapobj.getProperty(i);

					int propertyCount = value3.getPropertyCount();
					for (int j3 = 0; j3 < propertyCount; j3++) {

						PropertyInfo info3 = new PropertyInfo();

						value3.getPropertyInfo(j3, info3);

						Object obj3 = info3.getValue();
						String strName3 = info3.getName();

						if (strName3.toLowerCase().equalsIgnoreCase(
								"displayname")) {

							if (obj3 != null) {
								String string3 = obj3.toString();
								name="";
								// The display name plus "$$$" becomes the prefix of every message
								// built until another sender is read.
								name=string3+"$$$";
							} else {
								Log.e("DEBUG LOG", "displayname Valuei is nulll");
							}
						}
					}
				} else if (strName.equalsIgnoreCase("MemberPriaseType")) {
					SoapObject value3 = (SoapObject) soapobj.getProperty(i);

					int propertyCount = value3.getPropertyCount();
					for (int j3 = 0; j3 < propertyCount; j3++) {

						PropertyInfo info3 = new PropertyInfo();

						value3.getPropertyInfo(j3, info3);

						Object obj3 = info3.getValue();
						String strName3 = info3.getName();

						if (strName3.toLowerCase().equalsIgnoreCase(
								"ID")) {

							if (obj3 != null) {
								id = obj3.toString();

							} else {
								Log.e("DEBUG LOG", "ID Valuei is nulll");
							}
						}
					    // The type name is used only after a non-"0" ID has been read, so ID must
					    // come before PraiseTypeName in the block. The message is then the sender
					    // prefix plus the type name.
					    if (strName3.toLowerCase().equalsIgnoreCase(
								"PraiseTypeName") && !id.equalsIgnoreCase("0")
								&& obj3 != null) {
							String string3 = obj3.toString();
							container.msg=name+string3;
							System.out.println("val"+string3);
						}
					}
				} 
				else if (strName.equalsIgnoreCase("ToMember")) {
				}
			} else {
				PropertyInfo info = new PropertyInfo();
				soapobj.getPropertyInfo(i, info);

				Object value = info.getValue();
				String strName = info.getName();
				// PraiseText overwrites msg, so when an entry has both a praise type and a text,
				// whichever comes later decides the message.
				if (strName.toLowerCase().equalsIgnoreCase("PraiseText")) {
					if (value != null) {
						String strValue = value.toString();
						container.msg=name+strValue;
						System.out.println("val"+strValue);
					}
				}
				if (strName.toLowerCase().equalsIgnoreCase("PraiseTextArabic")) {
					if (value != null) {
						String strValue = value.toString();
						container.msg_ar=name+strValue;
						System.out.println("val"+strValue);
					}
				} 
				else if (strName.toLowerCase().equalsIgnoreCase("TimeStamp")) {
					if (value != null) {
						String strValue = value.toString();
						container.date=strValue;
						
						MainActivity.updateAlaramNotification(container);
						
					}
				} 
				else if (strName.toLowerCase().equalsIgnoreCase("Status")) {
					if (value != null) {
						String strValue = value.toString();
						boolean val = false;
						// Only the text "true", in any case, sets status; any other value, e.g.
						// "1", stores false.
						if(strValue.equalsIgnoreCase("true")){
							val = true;
						}
						container.status=val;
						
					}
				} 

			}
		}
	}
}
