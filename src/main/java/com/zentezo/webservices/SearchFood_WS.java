/*
 * Calls a SOAP food service through ksoap2 to fetch a member's favourite foods, add a favourite,
 * fetch one food item's details and search food items page by page, then turns the responses into
 * model objects. Each call method builds a request in the configured namespace, sends it to the
 * configured URL and returns the raw response body, or null if an exception escapes. The matching
 * Parse methods check a status code in the response and, when it is "0", walk the data object
 * recursively. They append records to shared lists in SIH_Constants or hand a FoodDescription with
 * its serving and nutrition lists to the FoodManager singleton. The detail parse keeps its working
 * objects in static fields, so two parses running at once would share them.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.FavouriteFoofData;
import com.zentezo.model.FoodDescription;
import com.zentezo.model.FoodItems;
import com.zentezo.model.FoodManager;
import com.zentezo.model.FoodWgt;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.NutritionData;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SearchFood_WS {

	/**
	 * Working state for parseFoodItemDetailInnerData: the description being filled, the current
	 * nutrition and serving objects, and the lists they are appended to.
	 * ParseFoodItemDetailsResponse replaces the description and both lists before each parse.
	 */
	static FoodDescription foodDesc;
	static NutritionData nutrionObj;
	static FoodWgt foodWeightObj;
	static ArrayList<FoodWgt> foodWgtArray;
	static ArrayList<NutritionData> foodNutriArray;
	/**
	 * Fetched once, when the class loads; the detail parse hands its finished description and
	 * lists to it.
	 */
	static FoodManager foodManagerObj = FoodManager.getFoodMnagerInstance();
	/**
	 * Decides where the detail parse sends scalar properties: the description, the current serving
	 * or the current nutrition object. It starts as the description marker and changes as nested
	 * objects are entered.
	 */
	static String parentAttribute = "foodDesc", totalCount;

	/**
	 * Fetches the favourites of the logged-in member, identified by the membership number in
	 * LoginUserData. The returned body is meant for ParseFavouriteFoodResponse.
	 */
	public static SoapObject getFavouriteFoodsWsCall() {
		System.out.println("SearchFood_WS Screen : getFavouriteFoodsWsCall");
		String URL = SIH_Constants.Webservice_URL;
		String SoapNameSpace = SIH_Constants.Webservice_Namespace;
		try {
			SoapObject request = new SoapObject(SoapNameSpace,
					"GetMemberFavoriteFoods");
			request.addProperty("memberID", LoginUserData
					.getUserInstanceOfDetails().membershipnumber);
			// Move data into the SOAP request
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Tells ksoap2 to serialise the request in the form .NET SOAP services expect; every
			// call method here sets it.
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:"
					+ soapEnvelope.enc);
			// Make the HTTP call
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			// A failed call is only printed and execution goes on. If bodyIn is then null or not a
			// SoapObject, the cast or toString throws and the outer catch makes the method return
			// null.
			try {
				androidHttpTransport
						.call(
								"http://tempuri.org/IMobileService/GetMemberFavoriteFoods",
								soapEnvelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->"
						+ e.toString());
			}
			SoapObject soapobject = (SoapObject) soapEnvelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			System.out.println("authenticateLoginResult :: "
					+ soapobject.toString());
			return soapobject;
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
		}
		return null;
	}

	/**
	 * Expects property 1 to be a status object whose first property is the error code, and
	 * property 0 the favourites data. Only code "0" leads to parsing, which appends to
	 * SIH_Constants.arrFavouriteFoofData_Insta without clearing it; any other code changes
	 * nothing.
	 */
	public static void ParseFavouriteFoodResponse(SoapObject soapobject) {
		System.out.println("SearchFood_WS :ParseFavouriteFoodResponse");
		SoapObject pii = (SoapObject) soapobject.getProperty(1);
		String errorcode = "";
		PropertyInfo pi = new PropertyInfo();
		pii.getPropertyInfo(0, pi);
		Object parentVal = pi.getValue();
		pi.getName();
		errorcode = parentVal.toString().trim();
		if (errorcode.equalsIgnoreCase("0")) {
			SoapObject pii1 = (SoapObject) soapobject.getProperty(0);
			if (pii1 != null) {
				parseInnerData(pii1);
			}
		}
	}

	/**
	 * Uses the same status layout as the favourites response, but records the outcome in the
	 * session singleton as "Success" or "Failed" plus the raw code. On success it creates fresh
	 * description and list objects before walking property 0, so results from an earlier parse are
	 * not mixed in.
	 */
	public static void ParseFoodItemDetailsResponse(SoapObject soapobject) {
		System.out.println("SearchFood_WS :ParseFavouriteFoodResponse");
		SIHUserSessionObjectModel obj = SIHUserSessionObjectModel
				.getSessionObjInstance();
		SoapObject pii = (SoapObject) soapobject.getProperty(1);
		String errorcode = "";
		PropertyInfo pi = new PropertyInfo();
		pii.getPropertyInfo(0, pi);
		Object parentVal = pi.getValue();
		pi.getName();

		errorcode = parentVal.toString().trim();
		if (errorcode.equalsIgnoreCase("0")) {
			Log.v("Come it response=0 block", "Tester");
			foodDesc = new FoodDescription();
			foodWgtArray = new ArrayList<FoodWgt>();
			foodNutriArray = new ArrayList<NutritionData>();
			foodDesc = new FoodDescription();
			obj.ResponseMessage = "Success";
			obj.responseCode = errorcode;
			SoapObject pii1 = (SoapObject) soapobject.getProperty(0);
			if (pii1 != null) {
				parseFoodItemDetailInnerData(pii1);
			}
		} else {
			obj.ResponseMessage = "Failed";
			obj.responseCode = errorcode;
		}
	}

	/**
	 * Here the status object is property 2, with property 0 holding the items and a totalCount
	 * property giving the overall match count for paging. totalCount is stored in SIH_Constants
	 * even when the status is not "0". Items are appended to SIH_Constants.foodItemsArray, which
	 * this method does not clear.
	 */
	public static void ParseFoodItemsResponse(SoapObject soapobject) {
		System.out.println("SearchFood_WS :ParseFavouriteFoodResponse");
		SIHUserSessionObjectModel obj = SIHUserSessionObjectModel
				.getSessionObjInstance();
		SoapObject pii = (SoapObject) soapobject.getProperty(2);
		String errorcode = "";
		PropertyInfo pi = new PropertyInfo();
		pii.getPropertyInfo(0, pi);
		Object parentVal = pi.getValue();
		pi.getName();
		SIH_Constants.totalCount = soapobject.getPropertyAsString("totalCount");
		errorcode = parentVal.toString().trim();
		if (errorcode.equalsIgnoreCase("0")) {
			obj.ResponseMessage = "Success";
			SIH_Constants.totalCount = soapobject
					.getPropertyAsString("totalCount");
			System.out.println("ff" + SIH_Constants.totalCount);
			SoapObject pii1 = (SoapObject) soapobject.getProperty(0);
			if (pii1 != null) {
				parseFoodItemsInnerData(pii1);
			}
		} else {
			obj.ResponseMessage = "Failed";
		}
	}

	/**
	 * Adds foodId to the logged-in member's favourites, sending the member number under
	 * MemberShipId. Returns the raw body, or null if an exception escapes.
	 */
	public static SoapObject addFavouriteFood(String foodId) {
		System.out.println("LoginScreen_WS Screen : getLoginScreenWSCall");
		String URL = SIH_Constants.Webservice_URL;
		String SoapNameSpace = SIH_Constants.Webservice_Namespace;
		try {
			SoapObject request = new SoapObject(SoapNameSpace,
					"AddFavouriteFood");
			// Set all input params
			request.addProperty("MemberShipId", LoginUserData
					.getUserInstanceOfDetails().membershipnumber);
			request.addProperty("foodId", foodId);
			// Move data into the SOAP request
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:"
					+ soapEnvelope.enc);
			// Make the HTTP call
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			try {
				androidHttpTransport.call(
						"http://tempuri.org/IMobileService/AddFavouriteFood", soapEnvelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->"
						+ e.toString());
			}
			SoapObject soapobject = (SoapObject) soapEnvelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			System.out.println("AddFavouriteFoodResult :: "
					+ soapobject.toString());
			return soapobject;
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
		}
		return null;
	}

	/**
	 * Requests one food item's full record by id; the returned body is meant for
	 * ParseFoodItemDetailsResponse.
	 */
	public static SoapObject getFoodItemDetials(String foodItemId) {
		System.out.println("LoginScreen_WS Screen : getLoginScreenWSCall");
		String URL = SIH_Constants.Webservice_URL;
		String SoapNameSpace = SIH_Constants.Webservice_Namespace;
		try {
			SoapObject request = new SoapObject(SoapNameSpace, "GetFoodItem");
			// Set all input params
			request.addProperty("foodItemID", foodItemId);
			// Move data into the SOAP request
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:"
					+ soapEnvelope.enc);
			// Make the HTTP call
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			try {
				androidHttpTransport
						.call(
								"http://tempuri.org/IMobileService/GetFoodItem",
								soapEnvelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->"
						+ e.toString());
			}
			SoapObject soapobject = (SoapObject) soapEnvelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			System.out.println("getFoodCategoryResult :: "
					+ soapobject.toString());
			return soapobject;
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
		}
		return null;
	}

	/**
	 * Requests one page of food items filtered by category, subcategory and English or Arabic
	 * search text, always sorted by name in ascending order. pageIndex and pageSize are sent as
	 * given, and ParseFoodItemsResponse reads the result.
	 */
	public static SoapObject getFoodItems(String categoryId,
			String subCategoryId, String searchTextEn, String searchTextAr,
			int pageIndex, int pageSize) {
		System.out.println("LoginScreen_WS Screen : getLoginScreenWSCall");
		String URL = SIH_Constants.Webservice_URL;
		String SoapNameSpace = SIH_Constants.Webservice_Namespace;
		try {
			SoapObject request = new SoapObject(SoapNameSpace, "GetFoodItems");
			request.addProperty("categoryId", categoryId);
			request.addProperty("subcategoryId", subCategoryId);
			request.addProperty("searchTextEn", searchTextEn);
			request.addProperty("searchTextAr", searchTextAr);
			request.addProperty("sortBy", "Name");
			request.addProperty("sortAscending", true);
			request.addProperty("pageIndex", pageIndex);
			request.addProperty("pageSize", pageSize);
			// Move data into the SOAP request
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			System.out.println("verify user(Login) Req:" + request.toString());
			System.out.println("verify user(Login) Req:"
					+ soapEnvelope.enc);
			// Make the HTTP call
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			try {
				androidHttpTransport
						.call(
								"http://tempuri.org/IMobileService/GetFoodItems",
								soapEnvelope);
			} catch (Exception e) {
				System.out.println("Webservice calling error ->"
						+ e.toString());
			}
			SoapObject soapobject = (SoapObject) soapEnvelope.bodyIn;
			String str = androidHttpTransport.requestDump;
			System.out.println("str" + str);
			System.out.println("getFoodCategoryResult :: "
					+ soapobject.toString());
			return soapobject;
		} catch (Exception e) {
			System.out.println("Soap Method Error ->" + e.toString());
		}
		return null;
	}

	/**
	 * Pull-parses an XML string, keeps the text of the latest TEXT event and prints it when a
	 * totalCount end tag passes. It returns the session singleton without changing it.
	 */
	private static SIHUserSessionObjectModel parseResponseFromFoodHistory(
			String response) {
		SIHUserSessionObjectModel userObject = SIHUserSessionObjectModel
				.getSessionObjInstance();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(response));
			// Steps past the start-document event before the loop reads the current event type.
			xpp.next();
			try {
				String elementName = null;
				String valueFromXML = null;
				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName gives null on text events, so the name is compared only in the
					// END_TAG case.
					elementName = xpp.getName();
					switch (eventType) {
					case XmlPullParser.TEXT:
						valueFromXML = xpp.getText();
						System.out.println("RegisterMemberResult==>"
								+ valueFromXML);
						break;
					case XmlPullParser.END_TAG:
						if (elementName.equalsIgnoreCase("totalCount")) {
							System.out.println("totalCount==>" + valueFromXML);
						}
						break;
					}
					eventType = xpp.next();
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
		return userObject;
	}

	/**
	 * Walks a favourites object depth first. Each nested SoapObject gets its own recursive call
	 * and its own FavouriteFoofData, while scalar properties at this level fill this call's
	 * object, matched by name without regard to case. Properties with null values are skipped.
	 */
	private static void parseInnerData(SoapObject soap) {
		System.out.println("parse activity categories: parseInnerData");
		FavouriteFoofData favfoofobj = new FavouriteFoofData();
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			if (soap.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) soap.getProperty(i));
			} else {
				PropertyInfo pi = new PropertyInfo();
				soap.getPropertyInfo(i, pi);
				Object parentVal = pi.getValue();
				String strName = pi.getName();
				if (parentVal != null) {
					String strVal = parentVal.toString();
					if (strName.toLowerCase().equalsIgnoreCase("DB_Flag")) {
						favfoofobj.DB_Flag = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"activityId")) {
						favfoofobj.activityId = strVal;
					} else if (strName.toLowerCase()
							.equalsIgnoreCase("calories")) {
						favfoofobj.calories = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"foodDate")) {
						favfoofobj.foodDate = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase("foodId")) {
						favfoofobj.foodId = strVal;
					} else if (strName.toLowerCase()
							.equalsIgnoreCase("foodName")) {
						favfoofobj.foodName = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"isFasting")) {
						favfoofobj.isFasting = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"isFavorite")) {
						favfoofobj.isFavorite = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"membershipNumber")) {
						favfoofobj.membershipNumber = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"servingSize")) {
						favfoofobj.servingSize = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"servingTime")) {
						favfoofobj.servingTime = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"servingUnit")) {
						// servingUnit closes a record: the object is appended only when this name
						// arrives. For example, foodId, foodName and servingUnit at one level give
						// one appended object, and a level without servingUnit adds nothing.
						favfoofobj.servingUnit = strVal;
						Log.v("final loop", "tester" + favfoofobj.servingUnit);
						SIH_Constants.arrFavouriteFoofData_Insta
								.add(favfoofobj);
					}

				}

			}
		}
	}

	/**
	 * Runs the same depth-first walk for search results, with one FoodItems per level. The status
	 * property closes each record and appends it to SIH_Constants.foodItemsArray.
	 */
	private static void parseFoodItemsInnerData(SoapObject soap) {
		System.out.println("parse activity categories: parseInnerData");
		FoodItems obj = new FoodItems();
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			if (soap.getProperty(i) instanceof SoapObject) {
				parseFoodItemsInnerData((SoapObject) soap.getProperty(i));
			} else {
				PropertyInfo pi = new PropertyInfo();
				soap.getPropertyInfo(i, pi);
				Object parentVal = pi.getValue();
				String strName = pi.getName();
				Log.v("strName root==>", strName);
				if (parentVal != null) {
					String strVal = parentVal.toString();
					Log.v("strName==>", strVal);
					if (strName.toLowerCase().equalsIgnoreCase("foodcategory")) {
						obj.foodCategoryId = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"foodsubcategory")) {
						obj.foodSubCategoryId = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase("id")) {
						obj.foodItemID = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase("name")) {
						obj.name = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase(
							"nameinarabic")) {
						obj.nameInArabic = strVal;
					} else if (strName.toLowerCase().equalsIgnoreCase("status")) {
						obj.status = strVal;
						SIH_Constants.foodItemsArray.add(obj);
					}

				}

			}
		}
	}

	/**
	 * Walks a food detail response depth first, using parentAttribute to route scalars. Entering a
	 * nested FoodNutritionData_R1_1 or FoodServingType_R1_1 object starts a fresh NutritionData or
	 * FoodWgt, and any other nested object switches routing back to the description. It needs
	 * foodDesc and both lists created first, as ParseFoodItemDetailsResponse does.
	 */
	private static void parseFoodItemDetailInnerData(SoapObject soap) {
		System.out.println("parse activity categories: parseInnerData");
		for (int i = 0; i < soap.getPropertyCount(); i++) {
			if (soap.getProperty(i) instanceof SoapObject) {
				PropertyInfo pi = new PropertyInfo();
				soap.getPropertyInfo(i, pi);
				Object parentVal = pi.getValue();
				// parentAttribute is not restored when the recursive call returns, so scalars
				// after a nested object at this level follow whatever routing the nested walk
				// left.
				parentAttribute = pi.getName();
				if (parentVal != null)
					System.out.println("parentAttribute=" + parentAttribute
							+ "--> parentVal if=" + parentVal.toString());
				else
					System.out.println("parentAttribute=" + parentAttribute
							+ "--> parentVal else=" + parentVal);
				// For example, a child FoodServingType_R1_1 holding Amount, Name and WeightInGrams
				// yields one FoodWgt with amount, msreDesc and gramWeight set, appended when
				// WeightInGrams is read.
				if (parentAttribute.equals("FoodNutritionData_R1_1")) {
					nutrionObj = new NutritionData();
					Log.v("nutrionObj==>", "Tester");
				} else if (parentAttribute.equals("FoodServingType_R1_1")) {
					foodWeightObj = new FoodWgt();
					Log.v("foodWeightObj==>", "Tester");
				} else {
					parentAttribute = "foodDesc";
				}
				parseFoodItemDetailInnerData((SoapObject) soap.getProperty(i));
			} else {
				PropertyInfo pi = new PropertyInfo();
				soap.getPropertyInfo(i, pi);
				Object parentVal = pi.getValue();
				String strName = pi.getName();
				if (parentAttribute.equals("FoodServingType_R1_1")) {
					if (parentVal != null) {
						String strVal = parentVal.toString();
						Log.v("strName==>", strName + "Value==>" + strVal);
						if (strName.toLowerCase().equalsIgnoreCase("FoodItemId")) {
							foodWeightObj.foodId = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"Amount")) {
							foodWeightObj.amount = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase("Id")) {
							foodWeightObj.rowId = strVal;
						} else if (strName.toLowerCase()
								.equalsIgnoreCase("Name")) {
							foodWeightObj.msreDesc = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"NameInArabic")) {
							foodWeightObj.msreDescAr = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"Sequence")) {
							foodWeightObj.sequence = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"WeightInGrams")) {
							// WeightInGrams closes a serving: the object is appended and routing
							// goes back to the description.
							foodWeightObj.gramWeight = strVal;
							foodWgtArray.add(foodWeightObj);
							parentAttribute = "foodDesc";
						}
					}
				} else if (parentAttribute.equals("FoodNutritionData_R1_1")) {
					if (parentVal != null) {
						String strVal = parentVal.toString();
						Log.v("strName==>", strName + "Value==>" + strVal);
						if (strName.toLowerCase().equalsIgnoreCase("FoodItemId")) {
							nutrionObj.foodId = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"NutritionDefinitionId")) {
							nutrionObj.Nutr_No = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"NutritionValue")) {
							// NutritionValue closes a nutrition record and appends it, but routing
							// stays on nutrition until another nested object is entered.
							nutrionObj.Nutr_Val = strVal;
							foodNutriArray.add(nutrionObj);
						}
					}
				} else if (parentAttribute.equals("foodDesc")) {
					if (parentVal != null) {
						String strVal = parentVal.toString();
						Log.v("strName==>", strName + "Value==>" + strVal);
						if (strName.toLowerCase().equalsIgnoreCase(
								"FoodCategory")) {
							foodDesc.categoryID = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"FoodSubCategory")) {
							foodDesc.subCategoryId = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase("ID")) {
							foodDesc.foodID = strVal;
						} else if (strName.toLowerCase()
								.equalsIgnoreCase("Name")) {
							foodDesc.NameInEn = strVal;
						} else if (strName.toLowerCase().equalsIgnoreCase(
								"NameInArabic")) {
							// NameInArabic closes the description: it and both lists are handed to
							// FoodManager each time this name is read while routing is on the
							// description.
							foodDesc.NameInAr = strVal;
							foodManagerObj.setFoodDesc(foodDesc);
							foodManagerObj.setFoodNutriArrayList(foodNutriArray);
							foodManagerObj.setFoodWgtArryList(foodWgtArray);
						}
					}
				}
			}
		}
	}

	private static void getLogs(String strString) {
		Log.v("getLogs", "Tester--->" + strString);
	}
}
