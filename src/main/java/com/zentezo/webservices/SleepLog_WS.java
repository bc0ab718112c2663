/*
 * Builds ManageSleep SOAP envelopes as literal strings, posts them with Apache HttpClient and
 * returns the raw response text. ParseSleepLogResponse then extracts activityId and ResponseCode
 * from that text. The three request methods send the same envelope shape. They differ only in
 * sleepStart and sleepEnd: getSleepLogWSCall joins each date and time with "T", while the delete
 * and sync variants send the date strings as given. All three store their result in the shared
 * static responseBody.
 */
package com.zentezo.webservices;

import com.zentezo.model.XmlPullParserData;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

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

public class SleepLog_WS {

	/**
	 * Shared by all three request methods. Each one resets it to null before sending, so a call
	 * whose request or read fails returns null rather than an earlier response.
	 */
	static String responseBody;
	static boolean actviy;

	/**
	 * Returns null for null input. Otherwise it remembers the latest text event and, at an end tag
	 * named activityId or ResponseCode (any case), copies that text. For example,
	 * "<a:activityId>42</a:activityId>" gives activityId "42". Parse errors are printed, and the
	 * partly filled object is still returned.
	 */
	public static XmlPullParserData ParseSleepLogResponse(String ManageSleepResult) {
		
		System.out.println("SleepLog_WS Screen : ParseSleepLogResponse");
		
		if (ManageSleepResult == null) {
			return null;
		}
		XmlPullParserData xmlPulldataobj = new XmlPullParserData();

		String text = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, getName gives the local name without its prefix, so
			// prefixed tags still match.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(ManageSleepResult));
			// This first next() moves past START_DOCUMENT, so the loop begins at the first real
			// event.
			int eventType = xpp.next();
			try {

				eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {

					// getName is null on text events; it is only used in the END_TAG branch.
					String name = xpp.getName();

					switch (eventType) {
					case XmlPullParser.TEXT:
						// The text is never reset, so an element with no text event takes the text
						// seen most recently, which may be whitespace between tags.
						text = xpp.getText();
						
						
						System.out.println("texttexttext" + text);
						break;

					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("activityId")) {

							xmlPulldataobj.activityId = text;

						} else if (name.equalsIgnoreCase("ResponseCode")) {

							xmlPulldataobj.responseCode = text;
							

						}
						
						break;
					default:
						break;
					}

					eventType = xpp.next();
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return xmlPulldataobj;
	}

	/**
	 * The arguments are inserted without XML escaping, so they must not contain markup characters.
	 * For example, start date D and time T become "<asp:sleepStart>DTT</asp:sleepStart>" in that
	 * order. responseCode and sleepTime are fixed literals in every request.
	 */
	public static String getSleepLogWSCall(String sleepStartDate,
			String sleepEndDate, String sleepStartTime, String sleepEndTime, String activityId, String flagVal) {
		
		
		
		String Prepayload  = "";
		Prepayload = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\">";
		Prepayload = Prepayload+"<soapenv:Header/>";
		Prepayload = Prepayload+"<soapenv:Body>";
		Prepayload = Prepayload+"<tem:ManageSleep>";
		Prepayload = Prepayload+"<tem:Sleep>";		
		Prepayload = Prepayload+"<asp:DB_Flag>"+flagVal+"</asp:DB_Flag>";
		Prepayload = Prepayload+"<asp:activityId>"+activityId+"</asp:activityId>";
		Prepayload = Prepayload+"<asp:membershipNumber>"+SIH_Constants.strMemberShipNumber+"</asp:membershipNumber>";
		Prepayload = Prepayload+"<asp:responseCode>0</asp:responseCode>";
		Prepayload = Prepayload+"<asp:sleepEnd>"+sleepEndDate+"T"+sleepEndTime+"</asp:sleepEnd>";
		Prepayload = Prepayload+"<asp:sleepStart>"+sleepStartDate+"T"+sleepStartTime+"</asp:sleepStart>";
		Prepayload = Prepayload+"<asp:sleepTime>3</asp:sleepTime>";
		Prepayload = Prepayload+"</tem:Sleep>";
		Prepayload = Prepayload+"</tem:ManageSleep>";
		Prepayload = Prepayload+"</soapenv:Body>";
		Prepayload = Prepayload+"</soapenv:Envelope>";
		
		System.out.println("log"+Prepayload);
		
		// Posts to the same endpoint URL that the ksoap2 calls use.
		HttpPost post = new HttpPost(SIH_Constants.Webservice_URL);
		
		responseBody = null;
		HttpClient httpClient 	= new DefaultHttpClient();
		try {
			StringEntity se 	= new StringEntity(Prepayload,"UTF-8");
			se.setContentType("text/xml");
			// The SOAP 1.1 service chooses the operation from this header, so it must name
			// ManageSleep.
			post.addHeader("SOAPAction", "http://tempuri.org/IMobileService/ManageSleep");
			post.setHeader("Accept", "text/xml");
			post.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(post);
			
			System.out.println("httpResponse"+se.toString());
			System.out.println("httpResponse"+post.toString());
			// Prints "null" when the response has no such header.
			System.out.println("httpResponse"+httpResponse.getFirstHeader("ManageSleepResult"));
			System.out.println("httpResponse"+httpResponse.toString());

			// This body is the string that ParseSleepLogResponse expects.
			responseBody = EntityUtils.toString(httpResponse.getEntity());
			System.out.println("responseBody"+responseBody);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each call creates its own client, and this shutdown releases its connections even
			// when the request throws.
			httpClient.getConnectionManager().shutdown();
		}
		
		return responseBody;
	}
	
	/**
	 * Builds the same envelope as getSleepLogWSCall, except that sleepStart and sleepEnd are the
	 * argument strings with no time appended. Returns the response text, or null on a caught
	 * failure.
	 */
	public static String getSleepLogWSDeleteCall(String sleepStartDate,
			String sleepEndDate,String activityId, String flagVal) {
		
		
		
		String Prepayload  = "";
		Prepayload = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\">";
		Prepayload = Prepayload+"<soapenv:Header/>";
		Prepayload = Prepayload+"<soapenv:Body>";
		Prepayload = Prepayload+"<tem:ManageSleep>";
		Prepayload = Prepayload+"<tem:Sleep>";		
		Prepayload = Prepayload+"<asp:DB_Flag>"+flagVal+"</asp:DB_Flag>";
		Prepayload = Prepayload+"<asp:activityId>"+activityId+"</asp:activityId>";
		Prepayload = Prepayload+"<asp:membershipNumber>"+SIH_Constants.strMemberShipNumber+"</asp:membershipNumber>";
		Prepayload = Prepayload+"<asp:responseCode>0</asp:responseCode>";
		Prepayload = Prepayload+"<asp:sleepEnd>"+sleepEndDate+"</asp:sleepEnd>";
		Prepayload = Prepayload+"<asp:sleepStart>"+sleepStartDate+"</asp:sleepStart>";
		Prepayload = Prepayload+"<asp:sleepTime>3</asp:sleepTime>";
		Prepayload = Prepayload+"</tem:Sleep>";
		Prepayload = Prepayload+"</tem:ManageSleep>";
		Prepayload = Prepayload+"</soapenv:Body>";
		Prepayload = Prepayload+"</soapenv:Envelope>";
		
		System.out.println("log"+Prepayload);
		
		HttpPost post = new HttpPost(SIH_Constants.Webservice_URL);
		
		// Clears the shared field so a failed call cannot return the previous call's body.
		responseBody = null;
		HttpClient httpClient 	= new DefaultHttpClient();
		try {
			StringEntity se 	= new StringEntity(Prepayload,"UTF-8");
			se.setContentType("text/xml");
			post.addHeader("SOAPAction", "http://tempuri.org/IMobileService/ManageSleep");
			post.setHeader("Accept", "text/xml");
			post.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(post);
			
			System.out.println("httpResponse"+se.toString());
			System.out.println("httpResponse"+post.toString());
			System.out.println("httpResponse"+httpResponse.getFirstHeader("ManageSleepResult"));
			System.out.println("httpResponse"+httpResponse.toString());

			responseBody = EntityUtils.toString(httpResponse.getEntity());
			System.out.println("responseBody"+responseBody);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Releases this call's connections on every exit path.
			httpClient.getConnectionManager().shutdown();
		}
		
		return responseBody;
	}
	
	/**
	 * For equal arguments, this sends exactly the same request as getSleepLogWSDeleteCall. Only
	 * the DB_Flag and activityId that the caller passes distinguish the operation.
	 */
	public static String getSleepLogWSSyncCall(String sleepStartDate,
			String sleepEndDate, String activityId, String flagVal) {
		
		
		
		String Prepayload  = "";
		Prepayload = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Presentation.MobileServices.DataContracts\">";
		Prepayload = Prepayload+"<soapenv:Header/>";
		Prepayload = Prepayload+"<soapenv:Body>";
		Prepayload = Prepayload+"<tem:ManageSleep>";
		Prepayload = Prepayload+"<tem:Sleep>";		
		Prepayload = Prepayload+"<asp:DB_Flag>"+flagVal+"</asp:DB_Flag>";
		Prepayload = Prepayload+"<asp:activityId>"+activityId+"</asp:activityId>";
		Prepayload = Prepayload+"<asp:membershipNumber>"+SIH_Constants.strMemberShipNumber+"</asp:membershipNumber>";
		Prepayload = Prepayload+"<asp:responseCode>0</asp:responseCode>";
		Prepayload = Prepayload+"<asp:sleepEnd>"+sleepEndDate+"</asp:sleepEnd>";
		Prepayload = Prepayload+"<asp:sleepStart>"+sleepStartDate+"</asp:sleepStart>";
		Prepayload = Prepayload+"<asp:sleepTime>3</asp:sleepTime>";
		Prepayload = Prepayload+"</tem:Sleep>";
		Prepayload = Prepayload+"</tem:ManageSleep>";
		Prepayload = Prepayload+"</soapenv:Body>";
		Prepayload = Prepayload+"</soapenv:Envelope>";
		
		System.out.println("log"+Prepayload);
		
		HttpPost post = new HttpPost(SIH_Constants.Webservice_URL);
		
		// Cleared before sending so that null signals a failed request.
		responseBody = null;
		HttpClient httpClient 	= new DefaultHttpClient();
		try {
			StringEntity se 	= new StringEntity(Prepayload,"UTF-8");
			se.setContentType("text/xml");
			post.addHeader("SOAPAction", "http://tempuri.org/IMobileService/ManageSleep");
			post.setHeader("Accept", "text/xml");
			post.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(post);
			
			System.out.println("httpResponse"+se.toString());
			System.out.println("httpResponse"+post.toString());
			System.out.println("httpResponse"+httpResponse.getFirstHeader("ManageSleepResult"));
			System.out.println("httpResponse"+httpResponse.toString());

			responseBody = EntityUtils.toString(httpResponse.getEntity());
			System.out.println("responseBody"+responseBody);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shuts down this call's client whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		
		return responseBody;
	}
}
