/*
 * Sends a QuickSignUp SOAP request through ksoap2 and copies what comes back into the shared
 * session model. getRegistrationPageData must run before either parse method, because it is the
 * only place in this class that assigns the static sessionObj that both parsers write into and
 * return. ParseRegisterResponse reads a response code and message from a header child, while
 * parseInnerData walks the whole response tree and stores the numeric QuickSignUpResult it finds.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SignUp_WS {

	/**
	 * Holds the session singleton. Both parse methods change and return this same instance, so
	 * each parse overwrites the values left by the previous one.
	 */
	static SIHUserSessionObjectModel sessionObj;

	/**
	 * Expects property 2 of resSoap to be a header object whose property 0 is the code and
	 * property 1 the description. For example, a code of "5" sets responseCode to "1" and copies
	 * the description into the response message.
	 */
	public static SIHUserSessionObjectModel ParseRegisterResponse(SoapObject resSoap) {

		System.out.println("SleepHistory_WS Screen : ParseSleepHistoryResponse");

		// Throws ClassCastException if property 2 is a plain value rather than a nested object.
		SoapObject responsetHeader = (SoapObject) resSoap.getProperty(2);

		String resCode = null;
		String resDesc = null;

		Object resCodeAttribute = null;
		Object resDescAttribute = null;

		String resCodeValue = null;
		String resDescValue = null;

		PropertyInfo property = new PropertyInfo();
		responsetHeader.getPropertyInfo(0, property);
		resCodeAttribute = property.getValue();
		resCodeValue = property.getName();
		resCode = resCodeAttribute.toString().trim();

		if (resCode.equalsIgnoreCase("0")) {

			// The result value is only printed here. parseInnerData is what stores it on the
			// session object.
			resCodeAttribute = resSoap.getPropertyAsString("QuickSignUpResult");
			System.out.println("ff"+resCodeAttribute);
				
				sessionObj.responseCode = resCode;

		} else {

			// Every non-"0" code becomes "1", so callers only see success or failure, and the
			// detail is kept in the response message.
			sessionObj.responseCode = "1";
			responsetHeader.getPropertyInfo(1, property);
			resDescAttribute = property.getValue();
			resDescValue = property.getName();
			resDesc = resDescAttribute.toString().trim();

			Log.v("message==>", resDesc);
			sessionObj.setResponseMessage(resDesc);
			
		}
		return sessionObj;
	}

	/**
	 * Sends the three arguments as named properties of a QuickSignUp request. Returns the response
	 * body, or null if the request could not be built or no usable body came back.
	 */
	public static SoapObject getRegistrationPageData(String userName,
			String password, String email) {

		sessionObj = SIHUserSessionObjectModel.getSessionObjInstance();
		System.out.println("SignUp_WS Screen : getRegistrationPageData");
		
		String URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "QuickSignUp";

		try {
			SoapObject soapRequest = new SoapObject(NAMESPACE, METHOD_NAME);
			
			soapRequest.addProperty("userName", userName);
			soapRequest.addProperty("password", password);
			soapRequest.addProperty("email", email);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;

			envelope.setOutputSoapObject(soapRequest);

			// the request carries the password, so only its method name is logged
			System.out.println("verify user(Login) Req:" + soapRequest.getName());
			System.out.println("verify user(Login) Req:" + envelope.enc);

			HttpTransportSE transport = new HttpTransportSE(
					URL);

			try {
				
				// Transport errors are only logged here, so execution still reaches the bodyIn
				// read below.
				transport.call(
										"http://tempuri.org/IMobileService/QuickSignUp", envelope);
						
			} catch (Exception e) {
				Log.e("SignUp_WS", "Webservice calling error", e);
			}

			// If the call failed, bodyIn may be null or not a SoapObject. The cast or the toString
			// call then throws, the outer catch logs it, and the method returns null.
			SoapObject result = (SoapObject) envelope.bodyIn;
			String str = transport.requestDump;
			
			System.out.println("str"+str);

			System.out.println("authenticateLoginResult :: " + result.toString());
			return result;
		} catch (Exception e) {
			Log.e("SignUp_WS", "Soap Method Error", e);
		}
		return null;
	}
/**
 * Walks the tree depth first. Nested objects are logged and then recursed into. A leaf named
 * quicksignupresult (any case) with a non-null value is parsed as an int and stored. For example,
 * "12" gives setQuickSignUpResult(12). A non-numeric value throws NumberFormatException to the
 * caller.
 */
public static SIHUserSessionObjectModel parseInnerData(SoapObject result) {
		
		for (int i = 0; i < result.getPropertyCount(); i++) {
			String parentValue = null;
			Object parentVal = null;

			if (result.getProperty(i) instanceof org.ksoap2.serialization.SoapObject) {

				PropertyInfo property = new PropertyInfo();
				result.getPropertyInfo(i, property);
				parentVal = property.getValue();
				parentValue = property.getName();
				if (parentVal != null) {
					System.out.println("parentAttribute="+parentValue + "--> parentVal="
							+ parentVal.toString());
				} else {
					System.out.println("parentAttribute="+parentValue + "--> parentVal=" + parentVal);
				}
				// For a membershipnumber child that has no attributes, each of its properties is
				// logged; nothing from it is stored.
				if (parentValue.equals("membershipnumber")) {
					SoapObject membershipnumber = (SoapObject) result
							.getProperty("membershipnumber");
					Log.v("memebrship==>", ""
							+ membershipnumber.getAttributeCount());

					if (membershipnumber.getAttributeCount() == 0) {
						String membershipValue;
						for (int j = 0; j < membershipnumber.getPropertyCount(); j++) {
							property = new PropertyInfo();
							membershipnumber.getPropertyInfo(j, property);
							if (property.getValue() != null) {
								membershipValue = membershipnumber.getProperty(
										j).toString();
								Log.d("Info", property.name + " : "
										+ membershipValue);
							} else {
								Log.d("Info", property.name + " : "
										+ membershipnumber.getProperty(j));
							}
						}

					}
				}
				// The recursive return value is ignored because it is the same shared sessionObj.
				parseInnerData((SoapObject) result.getProperty(i));
			} else if (i >= 0) {
				PropertyInfo property = new PropertyInfo();
				result.getPropertyInfo(i, property);
				String childtVal = null;
				Object childVal = property.getValue();
				String childAttribute = property.getName();
				if (childVal != null) {
					System.out.println("childAttribute if=" + childAttribute.toLowerCase()
							+ "--> childtVal if=" + childVal.toString());
					childtVal = childVal.toString();
				} else {
					System.out.println("childAttribute else=" + childAttribute.toLowerCase()
							+ "--> childtVal else=" + childVal);

				}
				// The name is lower-cased before the comparison, so the match ignores case.
				if (childAttribute.toLowerCase().equals("quicksignupresult")
						&& childVal != null) {
					Log.v("coming to blok",""+childVal.toString());
					sessionObj.setQuickSignUpResult(Integer.parseInt(childtVal));
				}

			}

		}

		return sessionObj;
	}

	
}
