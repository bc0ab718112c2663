/*
 * Registers a member with the SOAP web service and reads back the status it reports. accountSetup
 * writes the profile fields into a hand-built RegisterMember_R1_1 envelope and posts it with
 * Apache HttpClient. It returns the raw response text, or null when the post fails.
 * parseResponseFromAccountSetup then pulls ResponseCode and ResponseMessage out of that text into
 * an XmlPullParserData. The two are used in that order, with a null check on the string between
 * them.
 */
package com.zentezo.webservices;

import android.content.Context;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.model.XmlPullParserData;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AccountSetUp_WSCall {
	
		/**
		 * Sent as the SOAPAction header, which is how a SOAP 1.1 service picks the operation, so
		 * it names the same operation as the envelope body.
		 */
		private static final String SOAP_ACTION_REG_USER = "http://tempuri.org/IMobileService/RegisterMember_R1_1";
		private static final String TAG = "AccountSetUp_WSCall";

	public static String accountSetup(LoginUserData profileObj,
			Context context, String s) {
		
		String httpResponseStringReceived=null;
		// A null registration code becomes an empty string, so the element is sent empty rather
		// than escapeXml writing the text "null". The non-null branch stores the value back
		// unchanged.
		if(profileObj.getRegistrationCode()!=null)
		{
			
			profileObj.setRegistrationCode(profileObj.getRegistrationCode());
			
		}else{
			
			profileObj.setRegistrationCode("");
		}
		
		
		// Element names and order follow the service's data contract, and profile values are
		// escaped for XML before insertion.
		StringBuffer xmlRequest = new StringBuffer();
		xmlRequest.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts.R1_1\">");
		xmlRequest.append("<soapenv:Header/>");
		xmlRequest.append("<soapenv:Body>");
		xmlRequest.append("<tem:RegisterMember_R1_1>");
		xmlRequest.append("<tem:mobilemember>");
		// Every value taken from profileObj goes through escapeXml, while values from
		// SIH_Constants and the photo string s are appended as they are.
		xmlRequest.append("<asp:QatarId>"+escapeXml(profileObj.getQatarid())+"</asp:QatarId>");
		xmlRequest.append("<asp:RegistrationType>"+escapeXml(profileObj.getregistrationType())+"</asp:RegistrationType>");
		
		xmlRequest.append("<asp:activitylevel>"+escapeXml(profileObj.getActivitylevel())+"</asp:activitylevel>");
		xmlRequest.append("<asp:age>"+escapeXml(profileObj.getAge())+"</asp:age>");
		xmlRequest.append("<asp:birthdate>"+escapeXml(profileObj.getBirthdate())+"</asp:birthdate>");
		xmlRequest.append("<asp:displayname>"+escapeXml(profileObj.getDisplayname())+"</asp:displayname>");
		xmlRequest.append("<asp:framesize>"+escapeXml(profileObj.getFramesize())+"</asp:framesize>");
		xmlRequest.append("<asp:fullname>"+escapeXml(profileObj.getFullname())+"</asp:fullname>");
		xmlRequest.append("<asp:gender>"+escapeXml(profileObj.getGender())+"</asp:gender>");
		xmlRequest.append("<asp:height>"+escapeXml(profileObj.getHeight())+"</asp:height>");
		xmlRequest.append("<asp:targetWeight>"+escapeXml(profileObj.getTargetWeight())+"</asp:targetWeight>");
		xmlRequest.append("<asp:language>"+escapeXml(profileObj.getLanguage())+"</asp:language>");
		xmlRequest.append("<asp:membershipnumber>"+SIH_Constants.strMemberShipNumber+"</asp:membershipnumber>");
		xmlRequest.append("<asp:mobileNumber>"+escapeXml(profileObj.getMobilenumber())+"</asp:mobileNumber>");
		xmlRequest.append("<asp:nationalityid>"+escapeXml(profileObj.getNationalityid())+"</asp:nationalityid>");
		xmlRequest.append("<asp:pedometerPreference>"+escapeXml(profileObj.getPedometerpreference())+"</asp:pedometerPreference>");
		// The photo, residence country and byte array elements carry fixed content rather than
		// profile data.
		xmlRequest.append("<asp:photo>sih</asp:photo>");
		xmlRequest.append("<asp:registrationCode>"+escapeXml(profileObj.getRegistrationCode())+"</asp:registrationCode>");
		xmlRequest.append("<asp:residenceCountryid>155</asp:residenceCountryid>");
		xmlRequest.append("<asp:title>"+escapeXml(profileObj.getTitle())+"</asp:title>");
		xmlRequest.append("<asp:weight>"+escapeXml(profileObj.getWeight())+"</asp:weight>");
		xmlRequest.append("<asp:modelName>"+SIH_Constants.Model_ID+"</asp:modelName>");
		xmlRequest.append("<asp:deviceId>"+SIH_Constants.SERIAL_NUMBER+"</asp:deviceId>");
		xmlRequest.append("<asp:photoBase64String>"+s+"</asp:photoBase64String>");
		Calendar calendar = Calendar.getInstance();
		// The file name joins the membership number with the current second, unpadded. Membership
		// number 1234 at second 7 gives sihuser12347.jpg, and at second 17 it gives
		// sihuser123417.jpg.
		String strSec = ""+calendar.get(Calendar.SECOND);
		xmlRequest.append("<asp:fileName>sihuser"+SIH_Constants.strMemberShipNumber+strSec+".jpg"+"</asp:fileName>");
		xmlRequest.append("<asp:byteArray></asp:byteArray>");
		xmlRequest.append("<asp:notifybyemail>"+escapeXml(profileObj.getNotifybyemail())+"</asp:notifybyemail>");
		xmlRequest.append("<asp:notifybysms>"+escapeXml(profileObj.getNotifybysms())+"</asp:notifybysms>");
		
		xmlRequest.append("</tem:mobilemember>");
		xmlRequest.append("</tem:RegisterMember_R1_1>");
		xmlRequest.append("</soapenv:Body>");
		xmlRequest.append("</soapenv:Envelope>");
		
		String str = xmlRequest.toString();
		
		Log.d("MIKE LOG", "Edit Profile Request"+str);
		HttpResponse httpResponse;

		HttpPost request = new HttpPost(SIH_Constants.Webservice_URL);
		// A new client is created for each call, and its connection manager is shut down in
		// finally, so no connection outlives the method.
		HttpClient httpclient = new DefaultHttpClient();
		
		try {
			StringEntity se = new StringEntity(str, "UTF-8");
			se.setContentType("text/xml");
			
			request.addHeader("SOAPAction", SOAP_ACTION_REG_USER);
			
			request.setHeader("Accept", "text/xml");
			request.setEntity(se);
			
			httpResponse = httpclient.execute(request);
									
			
			Log.i(TAG, "httpResponse" + se.toString());
			Log.i(TAG, "httpResponse" + request.toString());
			Log.i(TAG, "httpResponse" + httpResponse.getFirstHeader("ManageSleepResult"));
			Log.i(TAG, "httpResponse=========>" + httpResponse.toString());
			
			
			// The body has to be read here, before finally shuts the connection manager down. No
			// status code is checked, so an error response is still read and returned as text.
			httpResponseStringReceived = EntityUtils.toString(httpResponse
					.getEntity());
			
			Log.i(TAG, "responseBody" + httpResponseStringReceived);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		// This is null if any of the caught exceptions occurred, and otherwise whatever body the
		// server sent, fault or success.
		return httpResponseStringReceived;
	}
	/**
	 * Formats the current time as a local timestamp with a T separator and no zone offset.
	 */
	private static String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		Date dt = new Date() ;
		return dateFormat.format(dt);
	}
	/**
	 * String.valueOf turns null into the text "null". The ampersand is replaced first so the
	 * entities added for < and > are not escaped a second time, turning "A<B & C" into "A&lt;B
	 * &amp; C". Quotes are left alone, which is enough inside element content.
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	/**
	 * xmlString must not be null, because StringReader rejects null with a NullPointerException
	 * that none of the catches here handle; check accountSetup's result before calling.
	 */
	public static XmlPullParserData parseResponseFromAccountSetup(String xmlString) {
		XmlPullParserData dataAfterParse = new XmlPullParserData();
		
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns the local name, so the END_TAG checks match
			// ResponseCode and ResponseMessage whatever prefix the service uses.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xmlString));
			// Steps past START_DOCUMENT, so the loop starts on the first real event.
			xpp.next();
			
			try {
				int eventType = xpp.getEventType();
				String name = null;
				String s = null;
				
				while (eventType != XmlPullParser.END_DOCUMENT) {
					name = xpp.getName();
					
					
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						
						break;
					case XmlPullParser.START_TAG:
						s = "";
						if(name.equalsIgnoreCase("RegisterMemberResult")){
						
						}
						break;
					// Each text event overwrites s, including whitespace between tags. A START_TAG
					// clears s, so an empty element ends with an empty value.
					case XmlPullParser.TEXT:
						s = xpp.getText();
						Log.i("AccountSetUp_WSCall","RegisterMemberResult==>"+s);
						
						break;
					case XmlPullParser.END_TAG:
						if(name.equalsIgnoreCase("ResponseMessage"))
						{
							// Only these two elements are kept, and if one occurs more than once,
							// the value from the last occurrence wins.
							dataAfterParse.ResponseMessage = s;
						}
						if(name.equalsIgnoreCase("ResponseCode"))
						{
							dataAfterParse.responseCode = s;
						}
						
						break;
					}
					eventType = xpp.next();
				}
			} catch (XmlPullParserException e1) {
				
				// A parse error ends the loop but keeps any field already set, so a cut-off
				// response can yield a code without a message.
				e1.printStackTrace();
			} catch (IOException e1) {
				
				e1.printStackTrace();
			}
		} catch (XmlPullParserException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
				
		// A field stays null when its tag is absent or parsing failed before reaching it.
		return dataAfterParse;
	}
}
