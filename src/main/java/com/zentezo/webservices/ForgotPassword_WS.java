/*
 * Drives the forgot-password flow against the SOAP service and records the outcome on the shared
 * session object. getForgotPasswordPage loads that object into the static sessionObj, sends
 * SendMemberPasswordToEmail with the email address and returns the reply body or null.
 * ParseForgotPassResponse and parseInnerData both write into sessionObj and return it. Because
 * sessionObj is assigned only in getForgotPasswordPage, that method must run first or sessionObj
 * is still null.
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

public class ForgotPassword_WS {
	static SIHUserSessionObjectModel sessionObj;

	/***** reads data from the forgot password webserviceResponce**********/

	public static SIHUserSessionObjectModel ParseForgotPassResponse(SoapObject response) {
		System.out.println("SleepHistory_WS Screen : forgot password");

		// The status code is the first property of the reply's second property, which must be a
		// SoapObject.
		SoapObject responseodj = (SoapObject) response.getProperty(1);

		PropertyInfo pinfo = new PropertyInfo();

		responseodj.getPropertyInfo(0, pinfo);

		// val is response code
		Object val = pinfo.getValue();

		String strName = pinfo.getName();

		Log.e("forgot password===>", "Valueres==>" + val);
		Log.e("forgot password===>", "strNameres==>" + strName);

		// The code is trimmed and compared without regard to case; any code other than 0 is stored
		// as "1", so a code of 3 reaches callers as "1".
		if (val.toString().trim().equalsIgnoreCase("0")) {

			sessionObj.responseCode=val.toString().trim();

		} else {

			// The same PropertyInfo is refilled with the second property, whose value becomes the
			// message and must be non-null.
			responseodj.getPropertyInfo(1, pinfo);

			Object val1 = pinfo.getValue();

			// set response code as 1
			sessionObj.responseCode = "1";
			// set the response message returned by the service
			sessionObj.setResponseMessage(val1.toString());

		}
		return sessionObj;

	}

	/*********** get the Method Of forgot password **************/
	public static SoapObject getForgotPasswordPage(String emailId) {

		System.out.println("ForgotPassword_WS Screen : getForgotPasswordPage");

		sessionObj=SIHUserSessionObjectModel.getSessionObjInstance();

		String soapAction1 = "http://tempuri.org/IMobileService/SendMemberPasswordToEmail";

		String strUrl = SIH_Constants.Webservice_URL;

		String strSoapAction = SIH_Constants.Webservice_Namespace;

		String strNamespace = strSoapAction;

		try {

			SoapObject request = new SoapObject(strNamespace,
					"SendMemberPasswordToEmail");

			request.addProperty("email", emailId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:" + envelope.enc);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(strUrl);

			try {

				androidHttpTransport.call(soapAction1, envelope);

			} catch (Exception e) {

				System.out.println("Webservice calling error ->"
						+ e.toString());

			}

			// If the call failed and no reply was parsed, bodyIn is null, the toString below
			// throws, and the outer catch returns null.
			SoapObject response = (SoapObject) envelope.bodyIn;
			System.out.println("forgotPasswordResult :: " + response.toString());

			return response;

		} catch (Exception e) {

			System.out.println("Soap Method Error ->" + e.toString());
		}

		return null;
	}

	/************** parse Inner Data from forgot password webservice ******************/
	public static SIHUserSessionObjectModel parseInnerData(SoapObject response) {

		// Walks the whole reply tree depth first; every level writes into the same sessionObj, so
		// the last matching property found wins.
		for (int i = 0; i < response.getPropertyCount(); i++) {

			if (response.getProperty(i) instanceof SoapObject) {

				PropertyInfo info = new PropertyInfo();
				response.getPropertyInfo(i, info);

				Object parentVal = info.getValue();
				String parentAttribute = info.getName();

				if (parentVal != null) {
					System.out.println("parentAttribute=" + parentAttribute
							+ "--> parentVal=" + parentVal.toString());
				} else {
					System.out.println("parentAttribute=" + parentAttribute
							+ "--> parentVal=" + parentVal);
				}

				// This name check is exact, unlike the lower-cased checks on scalars, and the
				// element's children are only logged, and only when it has no attributes.
				if (parentAttribute.equals("membershipnumber")) {

					SoapObject test = (SoapObject) response
							.getProperty("membershipnumber");
					Log.v("memebrship==>", test.getAttributeCount() + "");

					if (test.getAttributeCount() == 0) {

						for (int k = 0; k < test.getPropertyCount(); k++) {
							PropertyInfo info1 = new PropertyInfo();

							test.getPropertyInfo(k, info1);

							if (info1.getValue() != null)
								Log.d("Info", info1.name + " : "
										+ test.getProperty(k).toString());
							else
								Log.d("Info", info1.name + " : "
										+ test.getProperty(k));

						}

					}

				}

				SoapObject Object = (SoapObject) response.getProperty(i);

				parseInnerData(Object);

			}

			else {

				if (i >= 0) {

					PropertyInfo info = new PropertyInfo();
					response.getPropertyInfo(i, info);

					Object childVal = info.getValue();
					String Value = null;
					String childAttribute = info.getName();

					// Value stays null when the property is null, and the setters below are
					// guarded by the same null test.
					if (childVal != null) {

						System.out.println("childAttribute if="
								+ childAttribute.toLowerCase()
								+ "--> childtVal if=" + childVal.toString());

						 Value = childVal.toString();

					} else {
						System.out.println("childAttribute else="
								+ childAttribute.toLowerCase()
								+ "--> childtVal else=" + childVal);

					}

					// The result is parsed with Integer.parseInt, so non-numeric text throws a
					// NumberFormatException that nothing here catches.
					if (childAttribute.toLowerCase().equals(
							"sendmemberpasswordtoemailresult")) {

						if (childVal != null) {

							Log.v("coming to blok", "" + childVal.toString());

							sessionObj.setSendMemberPasswordToEmailResult(Integer
									.parseInt(Value));

						}

					}

					// Lower-casing and then comparing without case means ResponseMessage matches
					// in any mix of case.
					if (childAttribute.toLowerCase().equalsIgnoreCase(
							"ResponseMessage")) {
						if (childVal != null) {
							Log.v("coming to blok", "" + childVal.toString());
							sessionObj.setResponseMessage(childVal.toString());
							Log.e("ResponseMessage====>", "" + childVal.toString());

						}
					}

					if (childAttribute.toLowerCase().equalsIgnoreCase(
							"ResponseCode")) {
						if (childVal != null) {
							Log.v("coming to blok", "" + childVal.toString());
							sessionObj.responseCode=childVal.toString();
							Log.e("ResponseCode====>", "" + sessionObj.responseCode);

						}

					}
					
					// A property with an empty name is also treated as the send result and parsed
					// as an integer.
					if (childAttribute.toLowerCase().equals("")) {

						if (childVal != null) {

							Log.v("coming to blok", "" + childVal.toString());

							sessionObj.setSendMemberPasswordToEmailResult(Integer
									.parseInt(Value));

						}

					}

				}

			}

		}

		// The same shared instance is returned, so callers and later parses see each other's
		// changes.
		return sessionObj;
	}
	
	
}
