/*
 * Requests one friend's profile from the SOAP service and turns the reply into a
 * MyFriendClickProfileData entry in the shared SIH_Constants list. getFriendsClickProfileWSCall
 * sends GetMemberFriend with the logged-in member's number, the friend's number and a datetime,
 * and returns the reply body or null. ParseFriendsClickPublicResponse then reads the status block
 * at property 1, parses the data block at property 0 only when the code is "0", and returns the
 * status message. parseInnerData maps named properties onto the container's fields and appends the
 * container to the list when the weight arrives.
 */
package com.zentezo.webservices;

import com.zentezo.model.MyFriendClickProfileData;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyFriendClickProfile_WS {

	/**
	 * Expects the reply shape from getFriendsClickProfileWSCall: property 1 holds the code at
	 * index 0 and the message at index 1, and property 0 holds the profile. One PropertyInfo is
	 * refilled for both reads, so each value and name is copied out before the second call.
	 * Returns the message, or "" when it is null, whether or not a profile was parsed.
	 */
	public static String ParseFriendsClickPublicResponse(SoapObject str) {
		System.out
				.println("MyFriendClickProfile_WS Screen : ParseFriendsClickPublicResponse");

		String strResponseMsg = null;
		SoapObject regResponseCode = (SoapObject) str.getProperty(1);

		PropertyInfo responseCodeInfo = new PropertyInfo();

		regResponseCode.getPropertyInfo(0, responseCodeInfo);
		Object responseCodeString = responseCodeInfo.getValue();
		String strResponseCodeName = responseCodeInfo.getName();

		regResponseCode.getPropertyInfo(1, responseCodeInfo);
		Object responseCodeMsg = responseCodeInfo.getValue();
		String strResponseCodeMsgName = responseCodeInfo.getName();

		

		// Only a code of "0", after trimming, lets the profile be parsed and added to the list;
		// any other code leaves the list unchanged.
		if (responseCodeString.toString().trim().equalsIgnoreCase("0")) {

			SoapObject property = (SoapObject) str.getProperty(0);
			if (property != null) {
				parseInnerData(property);

			}
		}
				
		if (responseCodeMsg != null) {
			strResponseMsg = responseCodeMsg.toString();
		} else {
			

			strResponseMsg = "";

		}
		
		return strResponseMsg;

	}

	/**
	 * Runs the call synchronously on the calling thread. memberNumber names the friend whose
	 * profile is wanted, while the requesting member comes from SIH_Constants.strMemberShipNumber.
	 * Returns the reply body, or null on failure.
	 */
	public static SoapObject getFriendsClickProfileWSCall(String memberNumber,String datetime) {
		System.out.println("MyFriendClickProfile_WS Screen : getFriendsClickProfileWSCall");
		
		String URL = SIH_Constants.Webservice_URL;

		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetMemberFriend";
		try {

			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

			Request.addProperty("Membershipnumber",
					SIH_Constants.strMemberShipNumber);
			Request.addProperty("FriendMembershipnumber", memberNumber);

			Request.addProperty("datetime",datetime);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Switches ksoap2 to its .NET-compatible encoding of the request.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			System.out.println("MyFriendClickProfile_WS Req:" + Request.toString());

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL);
			// Errors from the call itself are only printed, so the code below still runs.
			try {
				androidHttpTransport.call(
						"http://tempuri.org/IMobileService/GetMemberFriend",
						envelope);
			} catch (Exception ee) {
				System.out.println("Webservice calling error ->"
						+ ee.toString());
			}
			// After a failed call, bodyIn holds no SoapObject. The cast or the toString below then
			// throws into the outer catch, and the method returns null.
			SoapObject Result = (SoapObject) envelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			System.out.println("GetFriendsProfile_WS Result :: "+Result.toString());

			return Result;
		} catch (Exception E) {
			System.out.println("Soap Method Error ->" + E.toString());
			return null;
		}
	}

	/**
	 * Fills one new MyFriendClickProfileData from the profile block. Plain properties are matched
	 * by name onto the member* fields. Any nested object triggers reading the memberTargetSettings
	 * block into the memPref* fields. Unknown names and null values are skipped, so those fields
	 * keep the values MyFriendClickProfileData starts with.
	 */
	private static void parseInnerData(SoapObject soapobj) {

		MyFriendClickProfileData container = new MyFriendClickProfileData();

		for (int i = 0; i < soapobj.getPropertyCount(); i++) {
			if (soapobj.getProperty(i) instanceof SoapObject) {
				// nested objects carry the member's preference settings
				SoapObject setting = (SoapObject) soapobj.getProperty("memberTargetSettings");

				if (setting != null) {

					int propertyCount = setting.getPropertyCount();
					for (int j = 0; j < propertyCount; j++) {

						PropertyInfo info = new PropertyInfo();

						setting.getPropertyInfo(j, info);

						Object value = info.getValue();
						String strName = info.getName();

						if (value != null) {

							String strValue = value.toString();
							// Setting names are compared case-insensitively, so "activitylevel"
							// and "ActivityLevel" both fill memPrefActivityLevel.
							if (strName.toLowerCase().equalsIgnoreCase(
									"ActivityLevel")) {
								container.memPrefActivityLevel = strValue;
							} else if (strName.toLowerCase()
									.equalsIgnoreCase("Address")) {
								container.memPrefAddress = strValue;
							} else if (strName.toLowerCase()
									.equalsIgnoreCase("Age")) {
								// Settings Age goes to memPrefAge, while a top-level Age goes to
								// memberAge, so the two never overwrite each other.
								container.memPrefAge = strValue;
							} else if (strName.toLowerCase()
									.equalsIgnoreCase("DOB")) {
								container.memPrefDOB = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"DashboardCalInOut")) {
								container.memPrefDashBoardCalInOut = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"DashboardFood")) {
								container.memPrefDashBoardFood = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"DashboardSleep")) {
								container.memPrefDashBoardSleep = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"DashboardSteps")) {
								container.memPrefDashBoardSteps = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"DashboardWater")) {
								container.memPrefDashBoardWater = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"DashboardWeight")) {
								container.memPrefDashBoardWeight = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"DisplyName")) {
								// Matched exactly as spelled here, so only a setting named
								// DisplyName, in any case, fills memPrefDisplayName.
								container.memPrefDisplayName = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"FrameSize")) {
								container.memPrefFrameSize = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"Gender")) {
								container.memPrefGender = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"Height")) {
								container.memPrefHeight = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"HomePhone")) {
								container.memPrefHomePhone = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"MemberID")) {
								container.memPrefMemberId = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"MobilePhone")) {
								container.memPrefMobilePhone = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"Name")) {
								container.memPrefName = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"Nationality")) {
								container.memPrefNationality = strValue;
							} else if (strName.toLowerCase().equalsIgnoreCase(
									"PhotoFilePath")) {
								container.memPrefPhotoFilePath = strValue;
							} 
							 else if (strName.toLowerCase().equalsIgnoreCase(
									"ResidenceCountry")) {
								container.memPrefResidenceCountry = strValue;
								System.out
										.println("container.memPrefResidenceCountry"
												+ container.memPrefResidenceCountry);
							} 
							else if (strName.toLowerCase().equalsIgnoreCase(
									"Weight")) {
								container.memPrefWeight = strValue;
								System.out
										.println("container.memPrefWeight"
												+ container.memPrefWeight);
							}
						}
					}
				}
			} else {

				// A fresh PropertyInfo filled by index gives this plain property's value and
				// element name.
				PropertyInfo info = new PropertyInfo();

				soapobj.getPropertyInfo(i, info);

				Object value = info.getValue();
				String strName = info.getName();

				if (value != null) {

					String strValue = value.toString();

					// The else-if chain stops at the first matching name, so each property sets at
					// most one field.
					if (strName.toLowerCase().equalsIgnoreCase("Age")) {

						container.memberAge = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase("BMI")) {

						container.memberBMI = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"BadgeImage")) {

						container.memberBadgeImage = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"BadgeImageURL")) {

						container.memberBadgeImageURL = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"BadgeLevel")) {

						container.memberBadgeLevel = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"FlagPath")) {

						container.memberFlagPath = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"DisplayName")) {

						container.memberDisplayName = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"HealthScore")) {

						container.memberHealthScore = strValue;

					} else if (strName.toLowerCase().equalsIgnoreCase(
							"NationalityId")) {

						container.memberNationalityId = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"RegistrationDate")) {

						container.memberRegistrationDate = strValue;
					} 
					else if (strName.toLowerCase().equalsIgnoreCase(
							"Id")) {
						container.memberId = strValue;
					}
					else if (strName.toLowerCase().equalsIgnoreCase(
							"WalkingStepBudgeAverageSteps")) {
						container.memberWalkingStepsBudgeAvgSteps = strValue;

					}
					else if (strName.toLowerCase().equalsIgnoreCase(
							"activitylevel")) {

						container.memberActivityLevel = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"birthdate")) {

						container.memberDOB = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"caloriesConsumed")) {

						container.memberCaloriesConsumed = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"dailytargetsteps")) {

						container.memberDailyTargetSteps = strValue;
					} else if (strName.toLowerCase()
							.equalsIgnoreCase("distance")) {

						container.memberDistance = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"distanceActual")) {

						container.memberActualDistance = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"distanceTarget")) {

						container.memberTargetDistance = strValue;

					} else if (strName.toLowerCase().equalsIgnoreCase(
							"frameSize")) {

						container.memberFrameSize = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase("gender")) {

						container.memberGender = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase("height")) {

						container.memberHeight = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"language")) {

						container.memberLanguage = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"memberTargetSettings")) {
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"membershipnumber")) {

						container.memberMembershipNo = strValue;
					} 
					else if (strName.toLowerCase().equalsIgnoreCase(
							"name")) {

						container.memberName = strValue;
					} 
					else if (strName.toLowerCase().equalsIgnoreCase("photo")) {

						container.memberPhoto = strValue;
					}

					else if (strName.toLowerCase().equalsIgnoreCase(
							"residenceCountry")) {

						container.memberResidenceCountry = strValue;
					}

					else if (strName.toLowerCase().equalsIgnoreCase(
							"sleepTime")) {

						container.memberSleepTime = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"targetCalories")) {

						container.memberTargetCalories = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"targetFood")) {

						container.memberTargetFood = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"targetSleep")) {

						container.memberTargetSleep = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"targetSteps")) {

						container.memberTargetSteps = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"targetWeight")) {

						container.memberTargetWeight = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"targetwaterIntake")) {
						container.memberTargetWaterIntake = strValue;

					} else if (strName.toLowerCase().equalsIgnoreCase(
							"totalCaloriesBurned")) {
						container.memberTotalCaloriesBurned = strValue;

					} else if (strName.toLowerCase().equalsIgnoreCase(
							"totalsteps")) {
						container.memberTotalSteps = strValue;
						System.out.println("stepssssss"+strValue);
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"waterIntake")) {
						container.memberWaterIntake = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"targetWeight")) {
						container.memberTargetWeight = strValue;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"weight")) {
						// A profile whose weight is missing or null is never added. Fields that
						// follow weight in the reply are still written into the container already
						// in the list, and a second weight adds the same container again.
						container.memberWeight = strValue;
						
						// weight is the last field of a profile, so the profile is stored here
						SIH_Constants.arrMyFriendClickProfileData_Instanc.add(container);
					}
				}
			}
		}
	}

}
