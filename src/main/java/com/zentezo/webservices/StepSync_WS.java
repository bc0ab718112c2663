/*
 * Sends a member's step readings to a SOAP service as a hand-built ManageMobileSteps envelope over
 * an Apache HttpClient POST, and reads a response code out of an XML reply with a pull parser.
 * syncSteps fills the member, model and serial fields from SIH_Constants and returns the raw
 * response body, or null when encoding, sending or reading throws. parseResponseFromAccountSetup
 * works on any XML string and returns the text of its last ResponseCode element. The static fields
 * userData and userSessionObj are overwritten on every syncSteps call and shared by all callers.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sihplus.activities.LogFile;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StepSync_WS {

	private static final String METHOD_REG_USER = "ManageMobileSteps";
	private static final String SOAP_ACTION_REG_USER = "http://tempuri.org/IMobileService/ManageMobileSteps";
	private static final String TAG = "Service call for sync steps";
	static LoginUserData userData;
	static SIHUserSessionObjectModel userSessionObj;
	static SoapObject soapOject;

	/**
	 * Formats the current moment in the device's default time zone with no zone offset or
	 * milliseconds; building a formatter per call avoids sharing a SimpleDateFormat, which is not
	 * thread-safe.
	 */
	private static String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	public static String parseResponseFromAccountSetup(String response)
	{
		String responseCode = null;
		String lastText = null;

		XmlPullParserFactory parserFactory;
		try 
		{
			parserFactory = XmlPullParserFactory.newInstance();
			// Namespace awareness makes getName return the local name, so a prefixed reply tag
			// still matches "ResponseCode".
			parserFactory.setNamespaceAware(true);
			XmlPullParser parser = parserFactory.newPullParser();  

			parser.setInput(new StringReader(response));			 
			// next() moves past START_DOCUMENT, so the loop begins at the root element's start
			// tag.
			int _eventType = parser.next();
			try {
				_eventType = parser.getEventType();


				while (_eventType != XmlPullParser.END_DOCUMENT)
				{
					// getName is null for TEXT events; it is only dereferenced in the tag cases,
					// where it is set.
					String tagName = parser.getName();
					switch (_eventType) 
					{
					case XmlPullParser.START_TAG:
						if(tagName.equalsIgnoreCase("RegisterMemberResult"))
						{

						}

						break;
					case XmlPullParser.END_TAG:
						if(tagName.equalsIgnoreCase("RegisterMemberResult"))
						{


						}
						// lastText holds the most recent text node, so at this end tag it is the
						// ResponseCode element's text.
						if(tagName.equalsIgnoreCase("ResponseCode"))
						{
							responseCode=lastText;
						}
						if(tagName.equalsIgnoreCase("ResponseMessage"))
						{
							LogFile.printlogDebug("MIKE LOG", "Response Message is: " + lastText);
						}
						break;

					case XmlPullParser.TEXT:
						// Whitespace between tags also arrives as TEXT, so an empty ResponseCode
						// element yields whatever text preceded it rather than an empty string.
						lastText = parser.getText();

						System.out.println("RegisterMemberResult==>"+lastText);
						break;

					default:
						break;
					}
					_eventType = parser.next();	    				
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (XmlPullParserException e1) {

			e1.printStackTrace();
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		// Null when no ResponseCode end tag was reached; a parse error part way through still
		// returns a code already found.
		return responseCode;

	}

	/**
	 * No HTTP status check is made, so a fault body is returned the same way as a normal reply.
	 */
	public static String syncSteps(String stringList , String dateStr)
	{

		String responseString = null;
		userData = LoginUserData.getUserInstanceOfDetails();
		userSessionObj = SIHUserSessionObjectModel.getSessionObjInstance();


		String SerialNum = SIH_Constants.SERIAL_NUMBER;
		 							
		StringBuilder strBuilder = new StringBuilder();
		
		strBuilder.append("<soapenv:Envelope");
		strBuilder.append(" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"");
		strBuilder.append(" xmlns:tem=\"http://tempuri.org/\"");
		strBuilder.append(" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\">");
		strBuilder.append("<soapenv:Header/><soapenv:Body>");
		strBuilder.append("<tem:ManageMobileSteps>");
		strBuilder.append("<tem:mobilesteps>");
		strBuilder.append("<asp:AerobicDuration>0</asp:AerobicDuration>");
		strBuilder.append("<asp:AerobicSteps>0</asp:AerobicSteps>");
		strBuilder.append("<asp:Calories>0</asp:Calories>");
		strBuilder.append("<asp:Distance>0</asp:Distance>");
		strBuilder.append("<asp:FatBurn>0</asp:FatBurn>");
		strBuilder.append("<asp:MemberID>"+SIH_Constants.strMemberShipNumber+ "</asp:MemberID>");
		strBuilder.append("<asp:ModelName>"+SIH_Constants.Model_ID+"</asp:ModelName>");
		strBuilder.append("<asp:Outerseparator>35</asp:Outerseparator>");
		// dateStr is used as the date part only; the fixed time T01:01:00 is appended to make a
		// full dateTime.
		strBuilder.append("<asp:ReadingDate>"+dateStr+"T01:01:00</asp:ReadingDate>");
		strBuilder.append("<asp:SerialNumber>"+SIH_Constants.SERIAL_NUMBER+"</asp:SerialNumber>");
		// stringList is inserted verbatim as XML content, and both separator values are sent as
		// the fixed numbers shown; aerobic, calorie, distance and fat-burn fields are always 0.
		strBuilder.append("<asp:StringList>"+ stringList +"</asp:StringList>");
		strBuilder.append("<asp:innerseparator>46</asp:innerseparator>");
		strBuilder.append("</tem:mobilesteps></tem:ManageMobileSteps></soapenv:Body></soapenv:Envelope>");

		

		String soapMsg = strBuilder.toString();
		Log.d("MIKE LOG", soapMsg);
		HttpPost httpPost = new HttpPost(
				SIH_Constants.Webservice_URL);

		StringEntity stringEntity;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			stringEntity = new StringEntity(soapMsg, "UTF-8");
			stringEntity.setContentType("text/xml");
			httpPost.addHeader("SOAPAction",
					SOAP_ACTION_REG_USER);
			httpPost.setHeader("Accept", "text/xml");
			httpPost.setEntity(stringEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);

			System.out.println("httpResponse"+stringEntity.toString());
			System.out.println("httpResponse"+httpPost.toString());
			System.out.println("httpResponse"+httpResponse.getFirstHeader("ManageSleepResult"));
			System.out.println("httpResponse=========>"+httpResponse.toString());
			responseString = EntityUtils.toString(httpResponse.getEntity());
			System.out.println("responseBody"+responseString);



		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, releasing the connection held by this per-call
			// client.
			httpClient.getConnectionManager().shutdown();
		}

		return responseString;
	}

}
