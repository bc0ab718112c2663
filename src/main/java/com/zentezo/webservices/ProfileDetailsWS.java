/*
 * Fetches a member's profile over SOAP and copies it into the shared LoginUserData.
 * getProfileDetailsWSCall sends GetProfileData with the memberId and returns the response body, or
 * null on failure. ParseLoginScreenResponse reads the return code and, when it is "0", hands the
 * data node to parseInnerData. parseInnerData walks the node tree recursively and writes each
 * recognised leaf into the static userDetails. Only getProfileDetailsWSCall assigns userDetails,
 * so that call must run before either parser. Recognised leaves that arrive null mostly get a
 * fixed fallback value, while unrecognised names are only logged.
 */
package com.zentezo.webservices;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProfileDetailsWS {
	/**
	 * Target that parseInnerData writes into. It is assigned from
	 * LoginUserData.getUserInstanceOfDetails() in getProfileDetailsWSCall and stays null until
	 * then.
	 */
	static LoginUserData userDetails;
	private final static String TAG = "ProfileDetailsWS";

	/**
	 * Expects the body to hold the data node at index 0 and a status node at index 1. The status
	 * node's first property is the return code and its second is the error message. Returns the
	 * LoginUserData with responsecode set and, on a nonzero code, errorMsg as well.
	 */
	public static LoginUserData ParseLoginScreenResponse(SoapObject response) {
		System.out.println("ProfileDetailsWS Screen : ParseLoginScreenResponse");
		LoginUserData objLoginData = LoginUserData.getUserInstanceOfDetails();

		SoapObject obj1, obj2;

		// If index 1 is not a SoapObject, the cast throws ClassCastException, and nothing in this
		// method catches it.
		obj1 = (SoapObject) response.getProperty(1);
		PropertyInfo propertyInfo = new PropertyInfo();
		obj1.getPropertyInfo(0, propertyInfo);
		Object propertyValue1 = propertyInfo.getValue();
		String propertyName1 = propertyInfo.getName();

		// The code is compared as text after trimming, so " 0 " also counts as success. A null
		// code value throws at toString before the comparison.
		String apiReturnCode = propertyValue1.toString().trim();
		if (apiReturnCode.equalsIgnoreCase("0")) {
			obj2 = (SoapObject) response.getProperty(0);
			// objLoginData is replaced by what parseInnerData returns, which is the static
			// userDetails. The earlier getUserInstanceOfDetails result is therefore only used on
			// the error path.
			objLoginData = parseInnerData(obj2);
			// Runs after parsing, so it overwrites any responsecode leaf read from the data node
			// with 0.
			objLoginData.setResponsecode(Integer.parseInt(apiReturnCode));
		} else {
			// Reuses propertyInfo to read the status node's second property, taken as the error
			// message. A null message throws at toString.
			obj1.getPropertyInfo(1, propertyInfo);
			propertyValue1 = propertyInfo.getValue();
			propertyName1 = propertyInfo.getName();

			String errorMsg = propertyValue1.toString().trim();

			Log.v("message==>", "jonas" + errorMsg);

			if (apiReturnCode != null) {
				// A non-numeric code such as "E1" makes parseInt throw NumberFormatException out
				// of this method, before errorMsg is set.
				objLoginData.setResponsecode(Integer.parseInt(apiReturnCode));
			}
			objLoginData.setErrorMsg(errorMsg);
		}
		return objLoginData;
	}

	public static SoapObject getProfileDetailsWSCall(String memberId, Activity activity)
	{ 																																		
		// Binds the static target before the request is sent, so a later parse has an object to
		// write into even when this call fails.
		userDetails = LoginUserData.getUserInstanceOfDetails();
		Log.i(TAG, "ProfileDetailsWS memberId : " + memberId);

		String URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;

		String METHOD_NAME = "GetProfileData";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/GetProfileData";

		try {
			// Creating SOAP request object
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("memberId", memberId);

			// SOAP 1.1 envelope. dotNet makes ksoap2 encode the parameters in the style a .NET
			// service expects.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // The soap serialization envelope.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			Log.d("DEV LOG", "Get ProfileDetailsWS Req:" + request.toString());
			Log.i(TAG, "ProfileDetailsWS Req:" + envelope.enc);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			// Debug
			androidHttpTransport.debug = true;
			try {
				// A transport error is only logged. Execution continues, and the result depends on
				// what bodyIn holds afterwards.
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (Exception e) {
				Log.d("DEV LOG", "Webservice calling error ->" + e.toString());
			}

			// A fault body is not a SoapObject, so the cast throws and the outer catch returns
			// null. A null body fails at toString below with the same result.
			SoapObject response = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			Log.d("DEV LOG", "Profile details Result :: " + response.toString());

			return response;

		} catch (Exception e1) {
			Log.i(TAG, "Soap Method Error ->" + e1.toString());
		}
		return null;
	}

	@SuppressLint("DefaultLocale")
	public static LoginUserData parseInnerData(SoapObject response) {
		System.out.println("LoginScreen Screen : LoginScreen");
		String parentAttribute, childAttribute = null;
		Object propertyValue = null;
		Object parentVal;
		Object childtVal;

		// Properties are visited in order and setters overwrite, so if a name appears twice the
		// later value wins.
		for (int i = 0; i < response.getPropertyCount(); i++)
			if (!(response.getProperty(i) instanceof SoapObject)) {
				if (i >= 0) {
					PropertyInfo propertyInfo = new PropertyInfo();
					response.getPropertyInfo(i, propertyInfo);
					childtVal = propertyInfo.getValue();
					childAttribute = propertyInfo.getName();
					if (childtVal != null) {
						// Converting to String here is what lets the later (String) casts for
						// birthdate, language and photo succeed. A null stays null, and those
						// setters then receive null.
						childtVal = childtVal.toString();
						System.out.println("childAttribute if=" + childAttribute.toLowerCase() + "--> childtVal if=" + childtVal.toString());
					} else {
						System.out.println("childAttribute else=" + childAttribute.toLowerCase() + "--> childtVal else=" + childtVal);
					}

					Log.d("DEV LOG", "@@@ profileWS strName=" + childAttribute);
					// Names are matched case-insensitively, so "Age", "AGE" and "age" all hit this
					// branch. Every if below is tested for each leaf, not just up to the first
					// match.
					if (childAttribute.toLowerCase().equalsIgnoreCase("age")) {
						if (childtVal != null) {
							// Example: a value of "31" stores 31 and a null stores 25. A
							// non-numeric value throws NumberFormatException, which escapes to the
							// caller. The same holds for every parseInt field below.
							userDetails.setAge(Integer.parseInt(childtVal.toString()));
						} else {
							userDetails.setAge(Integer.parseInt("25"));
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("id")) {
						if (childtVal != null) {
							userDetails.setId(Integer.parseInt(childtVal.toString()));
						} else {
							userDetails.setId(Integer.parseInt("1"));
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("birthdate")) {
						userDetails.setBirthdate((String) childtVal);
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("dailytargetsteps")) {
						if (childtVal != null) {
							userDetails.setDailytargetsteps(Integer.parseInt(childtVal.toString()));
						} else {
							// A null daily target falls back to 10000.
							userDetails.setDailytargetsteps(10000);
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("email")) {
						if (childtVal != null) {
							userDetails.setEmail(childtVal.toString());
						} else {
							userDetails.setEmail("No mail id available");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("height")) {
						if (childtVal != null) {
							userDetails.setHeight(childtVal.toString());
						} else {
							userDetails.setHeight("175");
						}

					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("gender")) {
						if (childtVal != null) {
							userDetails.setGender(childtVal.toString());
						} else {
							userDetails.setGender("1");
						}

					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("language")) {
						userDetails.setLanguage((String) childtVal);
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("membershipnumber")) {
						System.out.println("membershipnumbermembershipnumbermembershipnumber");
						if (childtVal != null) {
							userDetails.setMembershipnumber(childtVal.toString());
							// The number is also copied to SIH_Constants.strMemberShipNumber,
							// which RecommededRoutes_WS reads into memberId when building its
							// request.
							SIH_Constants.strMemberShipNumber = childtVal.toString();
							System.out.println("SIH_Constants.strMemberShipNumberlogin" + SIH_Constants.strMemberShipNumber);

						} else {
							userDetails.setMembershipnumber("22");
							SIH_Constants.strMemberShipNumber = "22";
							System.out.println("SIH_Constants.strMemberShipNumberloginelse" + SIH_Constants.strMemberShipNumber);

						}

					}
					// Because the condition also tests for null, a null weight matches no branch,
					// and the stored weight is left unchanged.
					if (childAttribute.toLowerCase().equalsIgnoreCase("weight") && childtVal != null) {
						if (childtVal != null) {
							userDetails.setWeight(childtVal.toString());
							System.out.println("weight"+childtVal.toString());
						} else {
							userDetails.setWeight("75");
						}

					}
					
					// Lowercasing before equalsIgnoreCase has no effect on the result, so
					// mixed-case names such as this one still match.
					if (childAttribute.toLowerCase().equalsIgnoreCase("TargetWeight")) {
						if (childtVal != null) {
							userDetails.setTargetWeight(childtVal.toString());
							System.out.println("TargetWeight"+childtVal.toString());

						} else {
							userDetails.setTargetWeight("75");
						}

					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("name")) {
						if (childtVal != null) {
							userDetails.setName(childtVal.toString());
						} else {
							userDetails.setName("No Name");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("displayname")) {
						if (childtVal != null) {
							userDetails.setDisplayname(childtVal.toString());
						} else {
							userDetails.setDisplayname(" ");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("photo")) {
						userDetails.setPhoto((String) childtVal);
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("activitylevel")) {
						if (childtVal != null) {
							userDetails.setActivitylevel(childtVal.toString());
						} else {
							userDetails.setActivitylevel("1");
						}

					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("framesize")) {
						if (childtVal != null) {
							userDetails.setFramesize(childtVal.toString());
						} else {
							userDetails.setFramesize("M");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("RegistrationDate")) {
						// A null registration date leaves the stored value unchanged. The
						// registrationcode branch below behaves the same way.
						if (childtVal != null)
							userDetails.setRegistrationdate(childtVal.toString());
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("nationality")) {
						if (childtVal != null) {
							userDetails.setNationality(childtVal.toString());
						} else {
							userDetails.setNationality("Qatar");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("nationalityid")) {
						if (childtVal != null) {
							userDetails.setNationalityid(Integer.parseInt(childtVal.toString()));
						} else {
							userDetails.setNationalityid(2);
						}
					}
					// A responsecode leaf inside the data node is stored here, but
					// ParseLoginScreenResponse overwrites it with the outer return code after this
					// method returns.
					if (childAttribute.toLowerCase().equalsIgnoreCase("responsecode")) {
						if (childtVal != null) {
							userDetails.setResponsecode(Integer.parseInt(childtVal.toString()));
						} else {
							userDetails.setResponsecode(0);
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("totalsteps")) {
						if (childtVal != null) {
							userDetails.setTotalsteps(Integer.parseInt(childtVal.toString()));
						} else {
							userDetails.setTotalsteps(0);
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("NotifyByEmail")) {
						if (childtVal != null) {
							userDetails.setNotifybyemail(childtVal.toString());
						} else {
							userDetails.setNotifybyemail("true");

						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("NotifyBySMS")) {
						if (childtVal != null) {
							userDetails.setNotifybysms(childtVal.toString());
						} else {
							userDetails.setNotifybysms("true");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("qatarid")) {
						if (childtVal != null) {
							userDetails.setQatarid(childtVal.toString());
						} else {
							userDetails.setQatarid("0");
						}

					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("fullname")) {
						System.out.println("fullnamefullname" + childtVal);
						System.out.println("fullnamefullname" + childtVal);

						if (childtVal != null) {
							System.out.println("fullnamefullname" + childtVal.toString());

							userDetails.setFullname(childtVal.toString());
						} else {
							userDetails.setFullname("");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("mobilenumber")) {
						if (childtVal != null) {
							userDetails.setMobilenumber(childtVal.toString());
						} else {
							userDetails.setMobilenumber("0");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("pedometerpreference")) {
						if (childtVal != null) {
							userDetails.setPedometerpreference(childtVal.toString());
						} else {
							userDetails.setPedometerpreference("2");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("registrationcode"))

						if (childtVal != null)
							userDetails.setRegistrationCode(childtVal.toString());

					if (childAttribute.toLowerCase().equalsIgnoreCase("residencecountryid")) {
						if (childtVal != null) {
							userDetails.setResidenceCountryid(childtVal.toString());
						} else {
							userDetails.setResidenceCountryid("1");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("title")) {
						if (childtVal != null) {
							userDetails.setTitle(childtVal.toString());
						} else {
							userDetails.setTitle("Mr.");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("totalcaloriesburned")) {
						if (childtVal != null) {
							userDetails.setTotalCaloriesBurned(Integer.parseInt(childtVal.toString()));
						} else {
							userDetails.setTotalCaloriesBurned(0);
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("residencecountry")) {
						if (childtVal != null) {
							userDetails.setResidenceCountry(childtVal.toString());
						} else {
							userDetails.setResidenceCountry("Qatar");
						}
					}

					if (childAttribute.toLowerCase().equalsIgnoreCase("FlagPath")) {
						if (childtVal != null) {
							userDetails.setFlagPath(childtVal.toString());
						} else {
							userDetails.setFlagPath("1.png");
						}
					}

					if (childAttribute.toLowerCase().equalsIgnoreCase("BadgeImageURL")) {
						if (childtVal != null) {
							userDetails.setBadgeImageURL(childtVal.toString());
						} else {
							userDetails.setBadgeImageURL("");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("BadgeImageURL_Ar")) {
						if (childtVal != null) {
							userDetails.setBadgeImageURL_ar(childtVal.toString());
						} else {
							userDetails.setBadgeImageURL_ar("");
						}
					}
					// The LoyaltyMedalID leaf is stored through setMedalReceived.
					if (childAttribute.toLowerCase().equalsIgnoreCase("LoyaltyMedalID")) {
						if (childtVal != null) {
							userDetails.setMedalReceived(childtVal.toString());
						} else {
							userDetails.setMedalReceived("");
						}
					}
					if (childAttribute.toLowerCase().equalsIgnoreCase("CommunityName")) {
						// Reads the value from propertyInfo again. It is the same object childtVal
						// held before toString, so the outcome matches the other string fields.
						propertyValue = propertyInfo.getValue();
						Log.d("DEV LOG", "@@@@@@@@@@@@ ProfileDetailsWS GOT comm FROM SERVICE " + childtVal + " Value = " + propertyValue);
						if (propertyValue != null) {
							propertyValue = propertyValue.toString();
							Log.d("DEV LOG", "@@@@@ community name is: " + (String) propertyValue);
							userDetails.setCommunityName((String) propertyValue);
						} else {
							Log.d("DEV LOG", "@@@@@ community name will be empty");
							userDetails.setCommunityName("");
						}
					}

					if (childAttribute.toLowerCase().equalsIgnoreCase("CommunityImageURL")) {
						propertyValue = propertyInfo.getValue();
						if (propertyValue != null) {
							propertyValue = propertyValue.toString();
							userDetails.setCommunityNameURL((String) propertyValue);
						} else {
							userDetails.setCommunityNameURL("");
						}
					}

					if (childAttribute.toLowerCase().equalsIgnoreCase("BadgeLevel")) {
						if (childtVal != null) {
							userDetails.setBadgeLevel(childtVal.toString());
						} else {
							userDetails.setBadgeLevel("");
						}
					}

					if (childAttribute.toLowerCase().equalsIgnoreCase("RegistrationType")) {
						System.out.println("userDetails" + userDetails.getregistrationType());
						if (childtVal != null) {
							userDetails.setregistrationType(childtVal.toString());
							System.out.println("userDetails" + userDetails.getregistrationType());
						} else {
							// A null registration type falls back to "login". The prints around
							// this show the value before and after the change.
							userDetails.setregistrationType("login");
							System.out.println("userDetails" + userDetails.getregistrationType());
						}
						System.out.println("userDetails" + userDetails.getregistrationType());
					}
				}

			} else {
				// Branch for nested SoapObjects. The name is logged, and the node is then parsed
				// recursively into the same userDetails.
				PropertyInfo parentInfo = new PropertyInfo();
				response.getPropertyInfo(i, parentInfo);
				parentVal = parentInfo.getValue();
				parentAttribute = parentInfo.getName();
				if (parentVal != null)
				{
					System.out.println("parentAttribute=" + parentAttribute + "--> parentVal=" + parentVal.toString());
				} else
				{
					System.out.println("parentAttribute=" + parentAttribute + "--> parentVal=" + parentVal);
				}
				// This match is case-sensitive, unlike the leaf matches above. A membershipnumber
				// node without attributes sets the number to "22" in userDetails only, leaving
				// SIH_Constants.strMemberShipNumber as it was.
				if (parentAttribute.equals("membershipnumber")) {
					SoapObject soap = (SoapObject) response.getProperty("membershipnumber");
					Log.v("memebrship==>", "" + soap.getAttributeCount());
					if (soap.getAttributeCount() == 0) {
						userDetails.setMembershipnumber("22");
					}

					// Only logs the node's children and stores nothing from them. The recursive
					// call below still visits them.
					for (int j = 0; j < soap.getPropertyCount(); j++) {
						PropertyInfo info = new PropertyInfo();
						soap.getPropertyInfo(j, info);
						if (info.getValue() != null) {
							Log.d("Info", info.name + " : " + soap.getProperty(j).toString());
						} else
							Log.d("Info", info.name + " : " + soap.getProperty(j));
					}

				}

				SoapObject childNode = (SoapObject) response.getProperty(i);
				// The return value is not needed here, because every level writes into and returns
				// the same static userDetails.
				parseInnerData(childNode);
			}
		Log.e("Login true", "Login ture");
		return userDetails;
	}

}
