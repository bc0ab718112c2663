/*
 * Authenticates a user against a SOAP web service with ksoap2 and turns the reply into a
 * LoginUserData. getLoginScreenWSCall deletes the local user database file, sends the credentials
 * and a device id, and returns the raw response body or null. ParseLoginScreenResponse then reads
 * the status code and, on "0", hands the data element to parseInnerData. parseInnerData walks the
 * element tree recursively and writes each recognised leaf into the static userDetails field. Only
 * getLoginScreenWSCall assigns that field, so the request must run before any parsing.
 */
package com.zentezo.webservices;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.File;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("DefaultLocale")
public class LoginScreen_WS {
	/**
	 * Shared target that parseInnerData writes at every recursion level. getLoginScreenWSCall
	 * fills it from LoginUserData.getUserInstanceOfDetails(), and it is null until that call runs.
	 */
	static LoginUserData userDetails;
	/**
	 * Handle on the database file that is removed at the start of each login call.
	 */
	static File dbFileName;
	/**
	 * Each login call sets this to the full path of "sihuserdatabase.db" in the app's database
	 * directory.
	 */
	public static String DBPATH = "/data/data/databases/";

	/**
	 * Expects objClass to hold the data element at index 0 and a status element at index 1. The
	 * status element's first child is the response code and its second child is the message. A
	 * code of "0" parses the data. Any other code stores the code and the message, so code "2"
	 * gives responsecode 2 plus the server text. A non-numeric code makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static LoginUserData ParseLoginScreenResponse(SoapObject objClass) {
		System.out.println("LOGIN Screen : ParseSleepHistoryResponse");
		// This local shadows the static field. On success it is replaced by what parseInnerData
		// returns, which is the static field itself.
		LoginUserData userDetails = LoginUserData.getUserInstanceOfDetails();
		SoapObject chidLevel1 = (SoapObject) objClass.getProperty(1);
		PropertyInfo infoErr = new PropertyInfo();
		chidLevel1.getPropertyInfo(0, infoErr);
		Object errorInfo = infoErr.getValue();
		infoErr.getName();
		String strResponseCode = errorInfo.toString().trim();
		if (strResponseCode.equalsIgnoreCase("0")) {
			SoapObject SOAP_OBJ_LEVEL1 = (SoapObject) objClass.getProperty(0);

			// Parse the user data from the service response
			userDetails = parseInnerData(SOAP_OBJ_LEVEL1);
			// Set after parsing so that the outer status code overrides any responsecode leaf that
			// parseInnerData wrote.
			userDetails.setResponsecode(Integer.parseInt(strResponseCode));

		} else {
			// On the error path the message is the second child of the status element.
			PropertyInfo infoMsg = new PropertyInfo();
			chidLevel1.getPropertyInfo(1, infoMsg);
			Object Msginfo = infoMsg.getValue();
			infoMsg.getName();
			String strMessage = Msginfo.toString().trim();
			Log.v("message==>", "nolan" + strMessage);
			if (strResponseCode != null) {
				userDetails.setResponsecode(Integer.parseInt(strResponseCode));
			}
			userDetails.setErrorMsg(strMessage);
		}
		return userDetails;
	}

	/**
	 * Returns the response body as a SoapObject. It returns null when the request cannot be built
	 * or the body is missing or of another type. Every exception is caught here and only printed.
	 */
	public static SoapObject getLoginScreenWSCall(String UName,
			String password, Activity activity) {

		// Resolves the app-private database path and deletes any file already there, so each login
		// starts without the previous local database. A failed delete is only logged.
		DBPATH = activity.getDatabasePath("sihuserdatabase.db").getPath();
		Log.e("getPackageName(0====>", "getPackageName---" + DBPATH);

		dbFileName = new File(DBPATH);

		if (dbFileName.exists()) {

			boolean blDelteStatus = dbFileName.delete();

			if (blDelteStatus) {
				Log.e("DB EXIST And DELETED", "NO DATABASE");
			} else {
				Log.e("DB NOT EXIST", "NO DATABASE");
			}
		}
		// ANDROID_ID is read only for the log. The id actually sent is replaced below with
		// SIH_Constants.SERIAL_NUMBER.
		String deviceUid = Settings.Secure.getString(
				activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Log.d("OWEN LOG", "logging in android_id: " + deviceUid);

		deviceUid = SIH_Constants.SERIAL_NUMBER;

		Log.d("OWEN LOG", "logging in too android_id: " + deviceUid);

		// Must be assigned here, before parseInnerData runs, because that method writes through
		// this static field.
		userDetails = LoginUserData.getUserInstanceOfDetails();
		SoapObject LoginScreenWS_Object = null;
		System.out.println("LoginScreen_WS Screen : getLoginScreenWSCall");

		final String URL_LOGINSCREEN = SIH_Constants.Webservice_URL;
		final String NAMESPACE_LOGINSCREEN = SIH_Constants.Webservice_Namespace;

		System.out.println("SIH_Constants.android_id" + deviceUid);
		try {

			// Create Soap object pass namespace and method name against which
			// need to call webservice
			SoapObject objSOAP = new SoapObject(NAMESPACE_LOGINSCREEN,
					"AuthenticateMember_V2");

			// These property names, in this order, form the request body of the
			// AuthenticateMember_V2 operation.
			objSOAP.addProperty("userName", UName);
			objSOAP.addProperty("password", password);
			objSOAP.addProperty("deviceId", deviceUid);
			objSOAP.addProperty("modelName", SIH_Constants.Model_ID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Makes ksoap2 serialise the envelope in the form that .NET services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(objSOAP);

			Log.d("OWEN LOG", " Login Request: " + objSOAP.getName());
			System.out.println("verify user(Login) Req:" + objSOAP.getName());
			System.out.println("verify user(Login) Req:" + envelope.enc);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL_LOGINSCREEN);

			androidHttpTransport.debug = true;

			// Transport failures are swallowed here. bodyIn is then unset, so the cast or the
			// toString below throws, and the outer catch turns that into a null return.
			try {
				androidHttpTransport
						.call("http://tempuri.org/IMobileService/AuthenticateMember_V2",
								envelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->" + e.toString());
				Log.d("OWEN LOG", " Login Request Exception: " + e.toString());
			}

			LoginScreenWS_Object = (SoapObject) envelope.bodyIn;

			Log.d("OWEN LOG", " Login Response: "
					+ LoginScreenWS_Object.toString());
			System.out.println("authenticateLoginResulthiiii "
					+ LoginScreenWS_Object);
			System.out.println("authenticateLoginResult :: "
					+ LoginScreenWS_Object.toString());

		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
		}

		return LoginScreenWS_Object;
	}

	@SuppressLint("DefaultLocale")
	public static LoginUserData parseInnerData(SoapObject SOAP_OBJ2) {
		Log.d("OWEN LOG", "LoginScreen Screen : LoginScreen");
		String strAttributeName = null;
		String strAttributeVal = null;
		int NumofAttri = SOAP_OBJ2.getPropertyCount();
		for (int j = 0; j < NumofAttri; j++) {
			if (SOAP_OBJ2.getProperty(j) instanceof SoapObject) {
				PropertyInfo pInfo1 = new PropertyInfo();
				Object obj1;
				SOAP_OBJ2.getPropertyInfo(j, pInfo1);
				obj1 = pInfo1.getValue();
				strAttributeName = pInfo1.getName();

				if (obj1 != null) {
					strAttributeVal = obj1.toString();
					Log.d("OWEN LOG", "parentAttribute=" + strAttributeName
							+ "--> parentVal=" + strAttributeVal);
				} else {
					Log.d("OWEN LOG", "parentAttribute=" + strAttributeName
							+ "--> parentVal=" + obj1);
				}

				// A complex membershipnumber element with no XML attributes sets the membership
				// number to "22". Its children are then logged, and the recursion below parses
				// them.
				if (strAttributeName.equals("membershipnumber")) {
					SoapObject parent = (SoapObject) SOAP_OBJ2
							.getProperty("membershipnumber");
					// iterate in the property list in the same order

					Log.v("memebrship==>", "" + parent.getAttributeCount());

					if (parent.getAttributeCount() == 0) {
						userDetails.setMembershipnumber("22");
					}
					for (int i = 0; i < parent.getPropertyCount(); i++) {
						PropertyInfo pInfo2 = new PropertyInfo();
						parent.getPropertyInfo(i, pInfo2);
						if (pInfo2.getValue() != null) {
							Log.d("OWEN LOG", pInfo2.name + " : "
									+ parent.getProperty(i).toString());
						} else {
							Log.d("OWEN LOG",
									pInfo2.name + " : " + parent.getProperty(i));
						}

					}
				}

				// Descends into the nested element, whose leaves update the same userDetails.
				parseInnerData((SoapObject) SOAP_OBJ2.getProperty(j));
			} else {
				// On the leaf path the value may be null. Most fields then fall back to a fixed
				// default below, while birthdate, language and photo store the null as is.
				if (j >= 0) {

					PropertyInfo pInfo = new PropertyInfo();
					Object obj;
					SOAP_OBJ2.getPropertyInfo(j, pInfo);
					obj = pInfo.getValue();
					strAttributeName = pInfo.getName();
					if (obj != null) {
						strAttributeVal = obj.toString();
						System.out.println("childAttribute if="
								+ strAttributeName.toLowerCase()
								+ "--> childtVal if" + "=" + strAttributeVal);
					} else {
						// Reset so that a null leaf does not carry over the previous property's
						// text.
						strAttributeVal = null;
						System.out.println("childAttribute else="
								+ strAttributeName.toLowerCase()
								+ "--> childtVal else" + "=" + strAttributeVal);
					}

					// Matching is case-insensitive, so mixed-case literals such as TargetWeight
					// match any casing of the name. For example, a leaf age = 34 sets age 34, and
					// a null age sets 25.
					if (strAttributeName.toLowerCase().equalsIgnoreCase("age")) {
						if (obj != null) {
							userDetails.setAge(Integer
									.parseInt(strAttributeVal));
						} else {
							userDetails.setAge(Integer.parseInt("25"));
						}
					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase("id")) {
						if (obj != null) {
							userDetails.setId(Integer.parseInt(strAttributeVal));
						} else {
							userDetails.setId(Integer.parseInt("1"));
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"birthdate")) {
						userDetails.setBirthdate(strAttributeVal);
					}

					// A value of "8000" gives 8000 target steps, and a null value gives 10000.
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"dailytargetsteps")) {
						if (obj != null) {
							userDetails.setDailytargetsteps(Integer
									.parseInt(strAttributeVal));
						} else {
							userDetails.setDailytargetsteps(10000);
						}
					}
					if (strAttributeName.toLowerCase()
							.equalsIgnoreCase("email")) {

						if (obj != null) {
							userDetails.setEmail(strAttributeVal);
						} else {
							userDetails.setEmail("No mail id available");
						}
					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"height")) {
						if (obj != null) {
							userDetails.setHeight(strAttributeVal);
						} else {
							userDetails.setHeight("175");
						}
					}
					if (strAttributeName.toLowerCase()
							.equalsIgnoreCase("gender")) {
						if (obj != null) {
							userDetails.setGender(strAttributeVal);
						} else {
							userDetails.setGender("1");
						}
					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"language")) {

						userDetails.setLanguage(strAttributeVal);
					}
					// A leaf membership number is also copied into
					// SIH_Constants.strMemberShipNumber for use outside this class. A null value
					// stores "22" in both places.
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"membershipnumber")) {
						System.out
								.println("membershipnumbermembershipnumbermembershipnumber");
						if (obj != null) {
							userDetails.setMembershipnumber(strAttributeVal);
							SIH_Constants.strMemberShipNumber = strAttributeVal;
							System.out
									.println("SIH_Constants.strMemberShipNumberlogin"
											+ SIH_Constants.strMemberShipNumber);
						} else {
							userDetails.setMembershipnumber("22");
							SIH_Constants.strMemberShipNumber = "22";
							System.out
									.println("SIH_Constants.strMemberShipNumberloginelse"
											+ SIH_Constants.strMemberShipNumber);
						}
					}
					// The non-null test is part of the condition, so a null weight leaves the
					// earlier weight unchanged.
					if (strAttributeName.toLowerCase().equalsIgnoreCase("weight")
							&& obj != null) {
						if (obj != null) {
							userDetails.setWeight(strAttributeVal);
							System.out.println("weight" + strAttributeVal);
						} else {
							userDetails.setWeight("75");
						}
					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"TargetWeight")) {
						if (obj != null) {
							userDetails.setTargetWeight(strAttributeVal);
							System.out.println("TargetWeight" + strAttributeVal);
						} else {
							userDetails.setTargetWeight("75");
						}
					}
					if (strAttributeName.toLowerCase()
							.equalsIgnoreCase("name")) {
						if (obj != null) {
							userDetails.setName(strAttributeVal);
						} else {
							userDetails.setName("No Name");
						}
					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"displayname")) {

						if (obj != null) {
							userDetails.setDisplayname(strAttributeVal);
						} else {
							userDetails.setDisplayname(" ");
						}
					}
					if (strAttributeName.toLowerCase()
							.equalsIgnoreCase("photo")) {
						userDetails.setPhoto(strAttributeVal);
					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"activitylevel")) {
						if (obj != null) {
							userDetails.setActivitylevel(strAttributeVal);
						} else {
							userDetails.setActivitylevel("1");
						}
					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"framesize")) {
						if (obj != null) {
							userDetails.setFramesize(strAttributeVal);
						} else {
							userDetails.setFramesize("M");
						}
					}

					// A null registration date, and further down a null registration code, leave
					// the earlier values unchanged.
					if (strAttributeName
							.toLowerCase()
							.equalsIgnoreCase(
									"RegistrationDate")) {
						if (obj != null) {
							userDetails.setRegistrationdate(strAttributeVal);
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"nationality")) {
						if (obj != null) {
							userDetails.setNationality(strAttributeVal);
						} else {
							userDetails.setNationality("Qatar");
						}

					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"nationalityid")) {
						if (obj != null) {
							userDetails.setNationalityid(Integer
									.parseInt(strAttributeVal));
						} else {
							userDetails.setNationalityid(2);
						}

					}

					// Any value set here is later overwritten by ParseLoginScreenResponse with the
					// outer status code.
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"responsecode")) {
						if (obj != null) {
							userDetails.setResponsecode(Integer
									.parseInt(strAttributeVal));
						} else {
							userDetails.setResponsecode(0);
						}

					}
					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"totalsteps")) {
						if (obj != null) {
							userDetails.setTotalsteps(Integer
									.parseInt(strAttributeVal));
						} else {
							userDetails.setTotalsteps(0);
						}

					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"qatarid")) {
						if (obj != null) {
							userDetails.setQatarid(strAttributeVal);
						} else {
							userDetails.setQatarid("0");
						}

					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"fullname")) {
						System.out.println("fullnamefullname" + obj);
						System.out.println("fullnamefullname" + strAttributeVal);
						if (obj != null) {
							System.out.println("fullnamefullname" + strAttributeVal);
							userDetails.setFullname(strAttributeVal);
						} else {
							userDetails.setFullname("");
						}

					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"mobilenumber")) {
						if (obj != null) {
							userDetails.setMobilenumber(strAttributeVal);
						} else {
							userDetails.setMobilenumber("0");
						}

					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"pedometerpreference")) {
						if (obj != null) {
							userDetails.setPedometerpreference(strAttributeVal);
						} else {
							userDetails.setPedometerpreference("2");
						}

					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"registrationcode")) {
						if (obj != null) {
							userDetails.setRegistrationCode(strAttributeVal);
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"residencecountryid")) {
						if (obj != null) {
							userDetails.setResidenceCountryid(strAttributeVal);
						} else {
							userDetails.setResidenceCountryid("1");
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"title")) {
						if (obj != null) {
							userDetails.setTitle(strAttributeVal);

						} else {
							userDetails.setTitle("Mr.");
						}
					}

					if (strAttributeName
							.toLowerCase()
							.equalsIgnoreCase(
									"totalcaloriesburned")) {
						if (obj != null) {
							userDetails.setTotalCaloriesBurned(Integer
									.parseInt(strAttributeVal));

						} else {
							userDetails.setTotalCaloriesBurned(0);
						}

					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"residencecountry")) {
						if (obj != null) {
							userDetails.setResidenceCountry(strAttributeVal);
						} else {
							userDetails.setResidenceCountry("Qatar");
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"FlagPath")) {
						if (obj != null) {
							userDetails.setFlagPath(strAttributeVal);
						}

						else {
							userDetails.setFlagPath("1.png");
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"BadgeImageURL")) {
						if (obj != null) {
							userDetails.setBadgeImageURL(strAttributeVal);
						} else {
							userDetails.setBadgeImageURL("");
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"BadgeImageURL_Ar")) {
						if (obj != null) {
							userDetails.setBadgeImageURL_ar(strAttributeVal);
						} else {
							userDetails.setBadgeImageURL_ar("");
						}
					}

					if (strAttributeName.toLowerCase().equalsIgnoreCase(
							"LoyaltyMedalID")) {
						Log.d("OWEN LOG", "@@@@@@@@@@@@ LoginScreenWS GOT MEDAL FROM SERVICE " + strAttributeVal + " Value = " + obj); 
						if (obj != null) {
							userDetails.setMedalReceived(strAttributeVal);
						} else {
							userDetails.setMedalReceived("");
						}
					}
					
					if (strAttributeName
							.equalsIgnoreCase("CommunityName")) {
						
						Log.d("OWEN LOG", "@@@@@@@@@@@@ LoginWS GOT COMMUNITY FROM SERVICE " + strAttributeVal); 

						if (obj != null) {
							Log.d("OWEN LOG", "@@@@@ community name is: " + obj); 
							userDetails.setCommunityName(strAttributeVal);
						} else {
							Log.d("OWEN LOG", "@@@@@ community name will be empty" );
							userDetails.setCommunityName("");
						}
					}

					if (strAttributeName
							.equalsIgnoreCase("CommunityImageURL")) {
						if (obj != null) {
							userDetails
									.setCommunityNameURL(strAttributeVal);
						} else {
							userDetails.setCommunityNameURL("");
						}
					}
					
					

					if (strAttributeName
							.toLowerCase()
							.equalsIgnoreCase("BadgeLevel")) {
						if (obj != null) {
							userDetails.setBadgeLevel(strAttributeVal);
						} else {
							userDetails.setBadgeLevel("");
						}

					}

					// A null registration type is stored as "login". The value is printed before
					// and after the update.
					if (strAttributeName
							.toLowerCase()
							.equalsIgnoreCase(
									"RegistrationType")) {
						System.out.println("userDetails" +  userDetails.getregistrationType());
						if (obj != null) {
							userDetails.setregistrationType(strAttributeVal);
							System.out.println("userDetails" +  userDetails.getregistrationType());
						} else 
						{
							userDetails.setregistrationType("login");
							System.out.println("userDetails" +  userDetails.getregistrationType());
						}
						System.out.println("userDetails" +  userDetails.getregistrationType());
					}
				}
			}
		}
		
		Log.d("OWEN LOG", "Login true");
		
		// Returns the static object, so every call, nested or top-level, yields the same instance.
		return userDetails;
	}

}
