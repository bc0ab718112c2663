/*
 * Calls two SOAP 1.1 operations, GetDashboardData and GetMemberDefaultConfigurations, and turns
 * their responses into model objects kept in static state. Each get method builds a request and
 * posts it with a SOAP action made of the service contract prefix plus the method name. It returns
 * the response body, or null on any error. The Parse methods take such a body and walk the
 * payload's properties by name. They fill a DashboardValues or DefaultDashboardValues and append
 * it to a shared list in SIH_Constants. They also copy badge, medal and community fields into
 * SIH_Constants.LogUserData_Instance.
 */
package com.zentezo.sih.dashbrd;

import android.util.Log;

import com.zentezo.model.DashboardValues;
import com.zentezo.model.DefaultDashboardValues;
import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DashBoardWS_Call {

	LoginUserData accData;
	MemberInfoDataModel dbOject;

	/***
	 * Parses the GetDashboardData response.
	 * 
	 * @return the failure message, or null on success
	 * */
	public static String ParseDashBoardValuesResponse(
			SoapObject response) {
		System.out
				.println("DashBoard_WS Screen : Parse DashBoard Response"
						+ response);

		// The response must carry the payload at index 0 and a status object at index 1. The
		// status object's first property holds the result code.
		SoapObject obj = (SoapObject) response.getProperty(1);
		PropertyInfo info = new PropertyInfo();
		obj.getPropertyInfo(0, info);
		Object status = info.getValue();
		String name = info.getName();
		// A code of 0, compared after trimming and ignoring case, means success. Any other code
		// takes the failure branch.
		if (status.toString().trim().equalsIgnoreCase("0")) {

			// The payload is cast without a type check, so a payload that is not a SoapObject
			// throws ClassCastException here, unlike in the default-values parser.
			SoapObject innerResponse = (SoapObject) response.getProperty(0);
			if (innerResponse != null) {
				parseInnerData(innerResponse);
				// The flag is raised only for a successful response with a non-null payload, after
				// parsing has filled the shared list.
				SIH_Constants.getDahBoard = true;
			}

		} else {

			// The same PropertyInfo is refilled from the status object's second property, which
			// holds the failure message.
			obj.getPropertyInfo(1, info);
			Object status1 = info.getValue();
			String strNamefail = info.getName();
			System.out.println("strNamefail" + strNamefail);
			return status1 != null ? status1.toString() : null;

		}

		// A null return covers both success and a failure whose message value is null.
		return null;
	}

	/***
	 * Parses the GetMemberDefaultConfigurations response.
	 * */
	public static void ParseDefaultDashBoardValuesResponse(
			SoapObject response) {
		System.out
				.println("Default_DashBoard_WS Screen : Parse Default DashBoard Response"
						+ response);

		// Same layout as the dashboard response: payload at index 0, status object at index 1.
		SoapObject obj = (SoapObject) response.getProperty(1);
		PropertyInfo info = new PropertyInfo();
		obj.getPropertyInfo(0, info);
		Object status = info.getValue();
		String name = info.getName();
		if (status.toString().trim().equalsIgnoreCase("0")) {
			// On success, a payload that is not an object is skipped quietly. A failure code is
			// ignored entirely, since this method returns nothing.
			if (response.getProperty(0) instanceof SoapObject) {
				SoapObject innerResponse = (SoapObject) response.getProperty(0);
				parseDefaultInnerData(innerResponse);
			}

		}
	}

	/**
	 * Performs a blocking HTTP call, so on Android it has to run off the main thread.
	 */
	public static SoapObject getDashBoardValues(String date,
			String accountID, String friendAccountID) {

		System.out
				.println("DashBoardValues Screen : getDashBoardValuesWSCall");
		// Dashboard data goes to the PilotURL endpoint, while default configurations use
		// Webservice_URL.
		String url = SIH_Constants.PilotURL;
		String namespace = SIH_Constants.Webservice_Namespace;
		String method = "GetDashboardData";
		try {
			SoapObject request = new SoapObject(namespace, method);
			// These names must match the service's parameter names. The date string is sent
			// exactly as given, with no formatting here.
			request.addProperty("MemberID", accountID);
			request.addProperty("FriendId", friendAccountID);
			request.addProperty("datetime", date);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet mode makes ksoap2 encode the request in the style .NET SOAP services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			Log.d("DEV LOG", "DashBoard  Req:" + request.toString());
			HttpTransportSE httpTransport = new HttpTransportSE(url);

			// Transport errors are logged and swallowed, so the code below still reads whatever
			// body the envelope holds.
			try {
				httpTransport.call("http://tempuri.org/IMobileService/"
						+ method, envelope);
			} catch (Exception exception) {
				Log.d("DEV LOG", "Webservice calling error ->"
						+ exception.toString());
			}

			// If no body was read, response is null and the toString call below throws. A body
			// that is not a SoapObject fails this cast. In either case the outer catch logs the
			// error and the method returns null.
			SoapObject response = (SoapObject) envelope.bodyIn;

			String str = httpTransport.requestDump;
			Log.d("DEV LOG", "str Response is: " + response.toString());
			System.out.println("GetFoodServingsResult :: "
					+ response.toString());
			// The body is returned raw; ParseDashBoardValuesResponse does the reading.
			return response;

		}

		catch (Exception exc) {
			System.out.println("Soap Method Error ->" + exc.toString());
		}
		return null;
	}

	// Get Dashboard default values.
	public static SoapObject getDefaultDashBoardValues(String date,
			String accountID) {

		System.out
				.println("DashBoardValues Screen : getDashBoardValuesWSCall");
		String url = SIH_Constants.Webservice_URL;
		String namespace = SIH_Constants.Webservice_Namespace;
		String method = "GetMemberDefaultConfigurations";
		try {
			// No properties are added, so the request sends neither the date nor the accountID.
			SoapObject request = new SoapObject(namespace, method);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("DashBoard  Req:" + request.toString());
			HttpTransportSE httpTransport = new HttpTransportSE(url);

			try {
				httpTransport.call("http://tempuri.org/IMobileService/"
						+ method, envelope);
			} catch (Exception exception) {
				System.out.println("Webservice calling error ->"
						+ exception.toString());
			}

			// Same failure path as getDashBoardValues: a missing or non-object body ends in the
			// outer catch and a null return.
			SoapObject response = (SoapObject) envelope.bodyIn;

			String str = httpTransport.requestDump;
			System.out.println("str" + str);
			System.out.println("GetFoodServingsResult :: "
					+ response.toString());

			return response;

		} catch (Exception exc) {
			System.out.println("Soap Method Error ->" + exc.toString());
		}

		return null;
	}

	/*****
	 * Dashboard Default Values
	 ***/
	private static void parseDefaultInnerData(SoapObject innerResponse) {

		// A single DefaultDashboardValues is made per call. It is stored only if a YellowZoneTo
		// property is reached.
		DefaultDashboardValues DashBrd_Obj = new DefaultDashboardValues();
		for (int i = 0; i < innerResponse.getPropertyCount(); i++) {
			if (innerResponse.getProperty(i) instanceof SoapObject) {
				// Nested objects are parsed by parseInnerData, so their fields go into
				// DashboardValues entries in arrDashBoardData_Instanc, not into this object.
				parseInnerData((SoapObject) innerResponse.getProperty(i));
			} else {

				PropertyInfo info = new PropertyInfo();
				innerResponse.getPropertyInfo(i, info);
				Object val = info.getValue();
				String Prop_Name = info.getName();
				if (val != null) {

					// Each non-null value is taken in its string form, and every field below is
					// stored as a string.
					String vals1 = val.toString();
					Log.d("DEV LOG", "@@@val>>> " + Prop_Name + ":::::::"
							+ vals1);
					System.out.println("val>>>>>>>>>>>>>>>>" + Prop_Name
							+ " ::::::" + vals1);

					// The badge, medal and community checks are separate ifs. They update the
					// shared user data in addition to any match in the field chain below.
					if (Prop_Name.equalsIgnoreCase("BadgeImageURL")) {

						Log.d("DEV LOG",
								"@@@@@@@@@@@@ DashBoardWS BadgeImageURL "
										+ vals1);

						if (val != null) {

							SIH_Constants.LogUserData_Instance.setBadgeImageURL(vals1);

							Log.d("DEV LOG", "@@@@@ setBadgeImageURL: "
									+ val);
						} else {
							SIH_Constants.LogUserData_Instance.setBadgeImageURL(null);
						}

					}

					if (Prop_Name.equalsIgnoreCase("BadgeImageURL_Ar")) {
						Log.d("DEV LOG", "SAVE BADGE AR " + vals1
								+ " in DashBoardWS");
						SIH_Constants.LogUserData_Instance.setBadgeImageURL_ar(vals1);
					}

					if (Prop_Name.equalsIgnoreCase("LoyaltyMedalID")) {
						Log.d("DEV LOG",
								"@@@@@@@@@@@@ DashBoardWS GOT MEDAL FROM SERVICE "
										+ vals1);

						SIH_Constants.LogUserData_Instance.setMedalReceived(vals1);
					}

					if (Prop_Name.equalsIgnoreCase("CommunityName")) {
						Log.d("DEV LOG",
								"@@@@@@@@@@@@ DashBoardWS GOT comm FROM SERVICE "
										+ vals1);

						if (val != null) {

							SIH_Constants.LogUserData_Instance.setCommunityName(vals1);

							Log.d("DEV LOG", "@@@@@ community name is: "
									+ val);
						} else {
							SIH_Constants.LogUserData_Instance.setCommunityName(null);
							Log.d("DEV LOG",
									"@@@@@ community name will be empty");
						}

					}

					if (Prop_Name.equalsIgnoreCase("CommunityImageURL")) {
						Log.d("DEV LOG",
								"@@@@@@@@@@@@ CommunityImageURL  " + vals1);

						if (val != null) {

							SIH_Constants.LogUserData_Instance
									.setCommunityNameURL(vals1);

						} else {
							SIH_Constants.LogUserData_Instance.setCommunityNameURL(null);
						}

					}

					if (Prop_Name.equalsIgnoreCase("BodyWeightNormalPercentage")) {

						// Names are matched ignoring case. The first match in the chain wins, and
						// unknown names are ignored.
						DashBrd_Obj.BodyWeightNormalPercentage = vals1;

					} else if (Prop_Name
							.equalsIgnoreCase("BodyWeightObasePercentage")) {

						DashBrd_Obj.BodyWeightObasePercentage = vals1;

					} else if (Prop_Name.equalsIgnoreCase("EEREnable")) {

						DashBrd_Obj.EEREnable = vals1;

					} else if (Prop_Name.equalsIgnoreCase("GreenZoneFrom")) {

						DashBrd_Obj.GreenZoneFrom = vals1;

					} else if (Prop_Name.equalsIgnoreCase("GreenZoneTo")) {

						DashBrd_Obj.GreenZoneTo = vals1;

					} else if (Prop_Name.equalsIgnoreCase("ID")) {

						DashBrd_Obj.ID = vals1;

					} else if (Prop_Name
							.equalsIgnoreCase("LossWeightThreshold")) {

						DashBrd_Obj.LossWeightThreshold = vals1;

					} else if (Prop_Name
							.equalsIgnoreCase("NotificationPeriodicityDays")) {

						DashBrd_Obj.NotificationPeriodicityDays = vals1;

					} else if (Prop_Name
							.equalsIgnoreCase("NotificationPeriodicityMsg")) {

						DashBrd_Obj.NotificationPeriodicityMsg = vals1;

					} else if (Prop_Name.equalsIgnoreCase("QuickSignupFood")) {

						DashBrd_Obj.QuickSignupFood = vals1;

					} else if (Prop_Name.equalsIgnoreCase("QuickSignupSleep")) {

						DashBrd_Obj.QuickSignupSleep = vals1;

					} else if (Prop_Name.equalsIgnoreCase("QuickSignupSteps")) {

						DashBrd_Obj.QuickSignupSteps = vals1;

					} else if (Prop_Name.equalsIgnoreCase("QuickSignupWater")) {

						DashBrd_Obj.QuickSignupWater = vals1;

					} else if (Prop_Name.equalsIgnoreCase("RedZoneFrom")) {

						DashBrd_Obj.RedZoneFrom = vals1;

					} else if (Prop_Name.equalsIgnoreCase("RedZoneTo")) {

						DashBrd_Obj.RedZoneTo = vals1;

					} else if (Prop_Name
							.equalsIgnoreCase("TargetCaloriesSetting")) {

						DashBrd_Obj.TargetCaloriesSetting = vals1;

					} else if (Prop_Name.equalsIgnoreCase("ThresholdSleep")) {

						DashBrd_Obj.ThresholdSleep = vals1;

					} else if (Prop_Name.equalsIgnoreCase("ThresholdWater")) {

						DashBrd_Obj.ThresholdWater = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("YellowZoneFrom")) {

						DashBrd_Obj.YellowZoneFrom = vals1;

					} else if (Prop_Name.equalsIgnoreCase("YellowZoneTo")) {

						DashBrd_Obj.YellowZoneTo = vals1;

						System.out.println("Val weight" + vals1);
						// The object is appended when YellowZoneTo is read. Fields that come after
						// it still change the same stored instance, and an object without
						// YellowZoneTo is discarded. Each parse appends again; nothing here clears
						// the list.
						SIH_Constants.arrDefaultDashBoardData_Instanc
						.add(DashBrd_Obj);

					}
				} else {
					// A null CommunityName or CommunityImageURL clears the shared value to null.
					// Other null properties leave the object untouched.
					if (Prop_Name.equalsIgnoreCase("CommunityName")) {

						SIH_Constants.LogUserData_Instance.setCommunityName(null);

						Log.d("DEV LOG",
								"@@@@@ dashboardcall community name will be empty");

					}

					if (Prop_Name.equalsIgnoreCase("CommunityImageURL")) {

						SIH_Constants.LogUserData_Instance.setCommunityNameURL(null);

					}
				}
			}
		}
	}

	private static void parseInnerData(SoapObject innerResponse) {

		// This method is recursive. Each nested SoapObject gets its own DashboardValues, so a
		// payload holding several records yields one entry per record that carries a weight
		// property.
		DashboardValues DashBrd_Obj = new DashboardValues();
		for (int i = 0; i < innerResponse.getPropertyCount(); i++) {
			if (innerResponse.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) innerResponse.getProperty(i));
			} else {

				PropertyInfo info = new PropertyInfo();
				innerResponse.getPropertyInfo(i, info);
				Object val = info.getValue();
				String Prop_Name = info.getName();
				if (val != null) {

					String vals1 = val.toString();
					Log.d("DEV LOG", "@@@val>>> " + Prop_Name + ":::::::"
							+ vals1);
					System.out.println("val>>>>>>>>>>>>>>>>" + Prop_Name
							+ " ::::::" + vals1);

					// Badge values go both to the shared user data and to this record.
					if (Prop_Name.equalsIgnoreCase("BadgeImageURL")) {
						SIH_Constants.LogUserData_Instance.setBadgeImageURL(vals1);
						DashBrd_Obj.BadgeImageURL = vals1;
					}

					if (Prop_Name.equalsIgnoreCase("BadgeImageURL_Ar")) {
						Log.d("DEV LOG", "SAVE BADGE AR " + vals1
								+ " in DashBoardWS");
						SIH_Constants.LogUserData_Instance.setBadgeImageURL_ar(vals1);
						DashBrd_Obj.BadgeImageURL_Ar = vals1;
					}

					if (Prop_Name.equalsIgnoreCase("LoyaltyMedalID")) {
						Log.d("DEV LOG", "SAVE BADGE AR " + vals1
								+ " in DashBoardWS");
						// The medal ID updates only the shared user data; it is not stored on the
						// record here.
						SIH_Constants.LogUserData_Instance.setMedalReceived(vals1);
					}

					if (Prop_Name.equalsIgnoreCase("CommunityName")) {
						Log.d("DEV LOG",
								"@@@@@@@@@@@@ DashBoardWS GOT comm FROM SERVICE "
										+ vals1);

						if (val != null) {

							SIH_Constants.LogUserData_Instance.setCommunityName(vals1);

							Log.d("DEV LOG", "@@@@@ community name is: "
									+ val);
						} else {
							SIH_Constants.LogUserData_Instance.setCommunityName("");
							Log.d("DEV LOG",
									"@@@@@ community name will be empty");
						}

					}

					if (Prop_Name.equalsIgnoreCase("CommunityImageURL")) {
						if (val != null) {

							SIH_Constants.LogUserData_Instance
									.setCommunityNameURL(vals1);

						} else {
							SIH_Constants.LogUserData_Instance.setCommunityNameURL(null);
						}

					}

					if (Prop_Name.equalsIgnoreCase("Age")) {

						DashBrd_Obj.Age = vals1;

					} else if (Prop_Name.equalsIgnoreCase("HealthScore")) {

						DashBrd_Obj.HealthScore = vals1;

					} else if (Prop_Name.equalsIgnoreCase("id")) {

						// Because matching ignores case, a property named ID or Id also lands
						// here.
						DashBrd_Obj.Id = vals1;

					} else if (Prop_Name
							.equalsIgnoreCase("WalkingStepBudgeAverageSteps")) {

						DashBrd_Obj.WalkingStepBudgeAverageSteps = vals1;

					} else if (Prop_Name.equalsIgnoreCase("birthdate")) {

						DashBrd_Obj.birthdate = vals1;

					} else if (Prop_Name.equalsIgnoreCase("caloriesConsumed")) {

						DashBrd_Obj.caloriesConsumed = vals1;

					} else if (Prop_Name.equalsIgnoreCase("dailytargetsteps")) {

						DashBrd_Obj.dailytargetsteps = vals1;

					} else if (Prop_Name.equalsIgnoreCase("distance")) {

						DashBrd_Obj.distance = vals1;

					} else if (Prop_Name.equalsIgnoreCase("distanceActual")) {

						DashBrd_Obj.distanceActual = vals1;
						Log.d("DEV LOG", "DISTANCE ACTUAL IN WS CALL "
								+ vals1);

					} else if (Prop_Name.equalsIgnoreCase("distanceTarget")) {

						DashBrd_Obj.distanceTarget = vals1;

					} else if (Prop_Name.equalsIgnoreCase("email")) {

						DashBrd_Obj.email = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("gender")) {

						DashBrd_Obj.gender = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("frameSize")) {

						DashBrd_Obj.frameSize = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("height")) {

						DashBrd_Obj.height = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("LastSync")) {

						// Some service names differ from the field names: LastSync fills
						// lastSyncDate, and DisplayName fills name.
						DashBrd_Obj.lastSyncDate = vals1;

					} else if (Prop_Name.equalsIgnoreCase("language")) {

						DashBrd_Obj.language = vals1;

					} else if (Prop_Name.equalsIgnoreCase("lastWeekSteps")) {

						DashBrd_Obj.lastWeekSteps = vals1;

					} else if (Prop_Name.equalsIgnoreCase("membershipnumber")) {

						DashBrd_Obj.membershipnumber = vals1;

					} else if (Prop_Name.equalsIgnoreCase("DisplayName")) {

						DashBrd_Obj.name = vals1;

					} else if (Prop_Name.equalsIgnoreCase("sleepTime")) {

						DashBrd_Obj.sleepTime = vals1;

					} else if (Prop_Name.equalsIgnoreCase("targetCalories")) {

						DashBrd_Obj.targetCalories = vals1;

					} else if (Prop_Name.equalsIgnoreCase("targetFood")) {
						DashBrd_Obj.targetFood = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("targetSleep")) {

						DashBrd_Obj.targetSleep = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("targetSteps")) {

						DashBrd_Obj.targetSteps = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("targetWeight")) {

						DashBrd_Obj.targetWeight = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("targetwaterIntake")) {

						DashBrd_Obj.targetwaterIntake = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("totalCaloriesBurned")) {

						DashBrd_Obj.totalCaloriesBurned = vals1;
						// The value is also copied to a static in SIH_Constants, so the last
						// record parsed overwrites it.
						SIH_Constants.totalCaloriesBurned = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("totalsteps")) {

						DashBrd_Obj.totalsteps = vals1;

					} else if (Prop_Name.equalsIgnoreCase("waterIntake")) {


						DashBrd_Obj.waterIntake = vals1;

					} else if (Prop_Name.equalsIgnoreCase("WeightKGToGo")) {

						DashBrd_Obj.WeightKGToGo = vals1;

					} else if (Prop_Name.equalsIgnoreCase("FriendName")) {

						DashBrd_Obj.FriendName = vals1;

						System.out.println("Friends Name  ::" + vals1);

					} else if (Prop_Name.equalsIgnoreCase("FriendSteps")) {

						DashBrd_Obj.FriendSteps = vals1;
						System.out.println("FriendSteps  ::" + vals1);

					} else if (Prop_Name.equalsIgnoreCase("FriendPic")) {

						DashBrd_Obj.FriendPic = vals1;
						System.out.println("FriendPic  ::" + vals1);

					} else if (Prop_Name.equalsIgnoreCase("FriendTargetSteps")) {

						DashBrd_Obj.FriendTargetSteps = vals1;
						System.out.println("Friends Name  ::" + vals1);

					} else if (Prop_Name
							.equalsIgnoreCase("FriendsLastSyncDate")) {

						DashBrd_Obj.FriendsLastSyncDate = vals1;

					} else if (Prop_Name.equalsIgnoreCase("WeightProgress")) {

						DashBrd_Obj.WeightProgress = vals1;

					} else if (Prop_Name.equalsIgnoreCase("photo")) {

						DashBrd_Obj.photo = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("allAerobicSteps")) {

						DashBrd_Obj.allAerobicSteps = vals1;

					} else if (Prop_Name.equalsIgnoreCase("alldistance")) {

						DashBrd_Obj.alldistance = vals1;

					} else if (Prop_Name.equalsIgnoreCase("allsteps")) {

						DashBrd_Obj.allsteps = vals1;

					} else if (Prop_Name.equalsIgnoreCase("nextLevel")) {

						DashBrd_Obj.nextLevel = vals1;

					} else if (Prop_Name.equalsIgnoreCase("nextLevel_Ar")) {

						DashBrd_Obj.nextLevel_Ar = vals1;

					}

					else if (Prop_Name.equalsIgnoreCase("weight")) {

						DashBrd_Obj.weight = vals1;

						System.out.println("Val weight" + vals1);
						// The record is appended when weight is read. Fields after weight still
						// change this stored instance, and a record without weight is never added.
						// Repeated parses keep appending to the same list.
						SIH_Constants.arrDashBoardData_Instanc
						.add(DashBrd_Obj);

					}
				} else {
					if (Prop_Name.equalsIgnoreCase("CommunityName")) {

						// Unlike the default-values parser, a null CommunityName becomes an empty
						// string here, while a null CommunityImageURL still becomes null.
						SIH_Constants.LogUserData_Instance.setCommunityName("");

						Log.d("DEV LOG", "@@@@@ community name will be empty");

					}

					if (Prop_Name.equalsIgnoreCase("CommunityImageURL")) {
						SIH_Constants.LogUserData_Instance.setCommunityNameURL(null);

					}
				}
			}
		}
	}

}
