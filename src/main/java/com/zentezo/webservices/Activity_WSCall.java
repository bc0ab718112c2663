/*
 * Calls the service's activity operations through ksoap2 and turns the replies into model objects.
 * getActivityItems, getActivityItemDetials and getActivtyHistoryWSCall send a request and return
 * the raw response body, or null when the call fails. The matching Parse methods read the status
 * code and, when it is "0", walk the data node recursively. Results land in shared static state:
 * SIH_Constants lists for items and history, the session object for status, and this class's
 * static fields while one item's details are parsed. Two detail parses running at the same time
 * would therefore share and overwrite the same fields.
 */
package com.zentezo.webservices;

import android.util.Log;

import com.zentezo.model.ActiivtyManager;
import com.zentezo.model.ActivityIntensityOnline;
import com.zentezo.model.ActivityItems;
import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_WSCall {
	static ActiivtyManager foodManagerObj;
	static ActivityItems activityItemObj; 
	static ActivityIntensityOnline activityIntensityObj ;
	static ArrayList<ActivityIntensityOnline> activityIntesityArray;
	static String parentAttribute = "";
	static String totalCount;
	static LoginUserData logData;
	/**
	 * counter and parentAttribute drive the detail parser. counter counts the ActivityIntensity
	 * nodes seen, and parentAttribute holds the name of the last nested node entered.
	 */
	static int counter = 0;

	/**
	 * On code "0" it prepares a fresh item, intensity list and first intensity object for the
	 * recursive parser to fill, and records success in the session. Any other code records
	 * "Failed" and returns the manager with nothing set, and so does a success without a data
	 * node.
	 */
	public static ActiivtyManager ParseActivityItemDetailsResponse(SoapObject soap) {
		// Reset first so that state left by an earlier response neither makes the first
		// ActivityIntensity node allocate a new object nor mislabels scalar properties.
		counter = 0;
		parentAttribute = "";
		
		System.out.println("Activity_Search_WS :ParseFavouriteFoodResponse");
		SoapObject bodyIn;
		PropertyInfo pi;
		String strName = "";
		String strValue = null;
		SIHUserSessionObjectModel signInObj = SIHUserSessionObjectModel.getSessionObjInstance();
		foodManagerObj = new ActiivtyManager();
		
		// The reply is read by position: property 0 holds the data, and property 1 is a status
		// node whose first value, the response code, must be non-null.
		bodyIn = (SoapObject) soap.getProperty(1);
		pi = new PropertyInfo();
		bodyIn.getPropertyInfo(0, pi);
		Object someOb = pi.getValue();
		strName = pi.getName();
		strValue = someOb.toString().trim();
		
		if (strValue.equalsIgnoreCase("0")) {
			Log.v("C","ome it response=0 block Kumar");
			// These three objects are created before the walk because the parser writes into them
			// without creating them; only later intensity nodes get new objects.
			activityItemObj = new ActivityItems();
			activityIntesityArray = new ArrayList<ActivityIntensityOnline>();
			activityIntensityObj = new ActivityIntensityOnline();
			signInObj.ResponseMessage="Success";
			signInObj.responseCode=strValue;
				bodyIn = (SoapObject) soap.getProperty(0);
				if (bodyIn != null)
				{
					foodManagerObj = parseFoodActivityDetailInnerData(bodyIn);
					return foodManagerObj;
				}
		}else{
			signInObj.ResponseMessage="Failed";
			signInObj.responseCode=strValue;
		}
		return foodManagerObj;
		}



	///////////ACTIIVTY ITEMS   WEB SERVICES CALLL 
	public static void ParseActivityItemsResponse(SoapObject soap) 
	{	System.out.println("SearchFood_WS :ParseFavouriteFoodResponse");
    	
        SoapObject bodyIn;
        PropertyInfo pi;
        String strName;
        String strValue = null;
        
        // In this reply the status node sits at property 2, not 1. totalCount is read by name and
        // stored in SIH_Constants whatever the code, then read again on success.
        bodyIn = (SoapObject)soap.getProperty(2);
        pi = new PropertyInfo();
        bodyIn.getPropertyInfo(0, pi);
        Object someOb = pi.getValue();
        strName = pi.getName();
        strValue = someOb.toString().trim();
        SIH_Constants.totalCount = soap.getPropertyAsString("totalCount");
    	System.out.println("totalCount"+SIH_Constants.totalCount);
        
        if(strValue.equalsIgnoreCase("0")){
        	SIH_Constants.totalCount = soap.getPropertyAsString("totalCount");
		    System.out.println("ff"+SIH_Constants.totalCount);
		    
        bodyIn = (SoapObject)soap.getProperty(0);
		         if(bodyIn != null) 
		         {
		        	 
		        	 // Items are appended to SIH_Constants.activityItemsArray, which is never
		        	 // cleared here, so the caller decides whether results from an earlier page or
		        	 // search stay.
		        	 parseActiivtyItemsInnerData(bodyIn);
		         }
		     }else{

		    	 SIHUserSessionObjectModel signInObj = SIHUserSessionObjectModel.getSessionObjInstance();
				// Only the message is set on failure, so responseCode keeps whatever an earlier
				// call left.
				signInObj.ResponseMessage = "Failed";
		     }
	
	}
	
/////////////ACTIVITY ItemSS Methods===========>
private static void parseActiivtyItemsInnerData(SoapObject bodyIn) {
	// Walks a node depth first, giving each call its own ActivityItems, so a nested node recurses
	// and fills a separate item. Property names are matched ignoring case, and properties with
	// null values are skipped.
	System.out.println("parse activity categories: parseInnerData");
	SoapObject body = bodyIn;
  ActivityItems item = new ActivityItems();
    for (int j = 0; j < body.getPropertyCount(); j++)
	 {
    	
       if (body.getProperty(j) instanceof SoapObject )
  	 		{
        		SoapObject bodyIn1 = null;
             bodyIn1 = (SoapObject)body.getProperty(j);
             parseActiivtyItemsInnerData(bodyIn1);
  	 		}else {

  	 			int i = j;
  	 		PropertyInfo  pi = new PropertyInfo();
  	 		body.getPropertyInfo(i, pi);
 		Object someOb = pi.getValue();
 		String strName = pi.getName();
 		Log.v("strName root==>",strName);
 		String strValue = null;
 		if(someOb != null){
 		 strValue = someOb.toString();
 		 Log.v("strName==>",strValue);
 		if(strName.toLowerCase().equalsIgnoreCase("CategoryID")){
 				
 				item.categoryID  = strValue;
 				
 			} else if ( strName.toLowerCase().equalsIgnoreCase("ID") ) {
 				
 				item.activityItemID = strValue ; 			
 			
 			} else if ( strName.toLowerCase().equalsIgnoreCase("Name") ) {
 				
 				 item.name =  strValue;			
 		
 			} else if ( strName.toLowerCase().equalsIgnoreCase("NameAr") ) {
 			
 				item.nameInAr = strValue;			
 		
 			} else if ( strName.toLowerCase().equalsIgnoreCase("Status") ) {
 				
 				item.status =  strValue;			
 		
 			} else if ( strName.toLowerCase().equalsIgnoreCase("SubCategoryID")) {
 				
 				item.subCategoryID = strValue ;   			
 		  // The item is added when SubCategoryID is reached, so a node without that field never
 		  // produces an entry. Fields after it in the same node still change the object already in
 		  // the list.
 		  SIH_Constants.activityItemsArray.add(item);	
 		}
 	}
 		}

	}
}









	/////////////GET ACTIIVYI DETAILS ======ACTIVTY ITEMS
	public static SoapObject getActivityItemDetials(String actItemId){
		// Sends GetActivityItem for one item ID and returns the response body that
		// ParseActivityItemDetailsResponse expects.
		System.out.println("LoginScreen_WS Screen : getLoginScreenWSCall");
		
		String URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetActivityItem";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/"+METHOD_NAME;
		SoapObject bodyIn;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("actItemID", actItemId);
			
			SoapSerializationEnvelope ssEnvelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	// dotNet switches ksoap2 to the request encoding a .NET service expects.
	    	ssEnvelope.dotNet = true;
			ssEnvelope.setOutputSoapObject(request); 
			System.out.println("verify user(Login) Req:"+request.toString());
			
	  		System.out.println("verify user(Login) Req:"+ssEnvelope.enc);
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		 
		    //this is the actual part that will call the webservice
		    try{	
		        androidHttpTransport.call(SOAP_ACTION, ssEnvelope);
		    } catch(Exception ex){
		    	System.out.println("Webservice calling error ->"+ex.toString());
		    }
		    // Get the SoapResult from the envelope body.
		    
		    bodyIn = (SoapObject) ssEnvelope.bodyIn;
		    String str=androidHttpTransport.requestDump;
		    System.out.println("str"+str);
		    // bodyIn.toString() also acts as the failure check. If the call threw, bodyIn is null
		    // and this throws; if the body was not a SoapObject, the cast above fails. Either way
		    // the outer catch returns null.
		    System.out.println("getFoodCategoryResult ::"+" " +bodyIn.toString());
		} catch (Exception e) {
			System.out.println("Soap Method Error ->"+e.toString());
			return null;
		}
		return bodyIn;
		}

	/////////////GET ACTIVITY ITEMS (paged search)
	public static SoapObject getActivityItems(String categoryId, String subcategoryId, String searchTextEn, String searchTextAr, int pageIndex, int pageSize){
		System.out.println("LoginScreen_WS Screen : getLoginScreenWSCall");
		
		// Sends a paged GetActivityItems search filtered by category, subcategory and English or
		// Arabic text, sorted by Name ascending, with pageIndex and pageSize passed through
		// unchanged. Failures return null, as in getActivityItemDetials.
		String URL = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetActivityItems";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/"+METHOD_NAME;
		SoapObject bodyIn;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("categoryId", categoryId);
			request.addProperty("subcategoryId", subcategoryId);
			request.addProperty("searchTextEn", searchTextEn);
			request.addProperty("searchTextAr", searchTextAr);
			request.addProperty("sortBy", "Name");
			request.addProperty("sortAscending", Boolean.valueOf(true));
			request.addProperty("pageIndex", Integer.valueOf(pageIndex));
			request.addProperty("pageSize", Integer.valueOf(pageSize));
			
			SoapSerializationEnvelope ssEnvelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	ssEnvelope.dotNet = true;
			ssEnvelope.setOutputSoapObject(request); 
			System.out.println("verify user(Login) Req:"+request.toString());
			
	  		System.out.println("verify user(Login) Req:"+ssEnvelope.enc);
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		 
		    //this is the actual part that will call the webservice
		    try{	
		        androidHttpTransport.call(SOAP_ACTION, ssEnvelope);
		    } catch(Exception ex){
		    	System.out.println("Webservice calling error ->"+ex.toString());
		    }
		    // Get the SoapResult from the envelope body.
		    
		    bodyIn = (SoapObject) ssEnvelope.bodyIn;
		    String str=androidHttpTransport.requestDump;
		    System.out.println("str"+str);
		    System.out.println("getFoodCategoryResult ::"+" " +bodyIn.toString());
		} catch (Exception e) {
			System.out.println("Soap Method Error ->"+e.toString());
			return null;
		}
		return bodyIn;
		}
	



//////////////////FOOD_____ACTIVITY_________HISTORY WS CALL
public static void ParseActivityHistoryResponse(SoapObject soap) {
	
	// Reads the status from property 1 and walks the data node only on "0". Other codes leave
	// everything untouched, and unlike the item parsers, nothing is written to the session object.
	System.out.println("FoodHistory_WS Screen : ParseSleepHistoryResponse");
	SoapObject bodyIn;
	PropertyInfo pi;
	String strName;
	String strValue = null;
	
	bodyIn = (SoapObject) soap.getProperty(1); 
	pi = new PropertyInfo();
	bodyIn.getPropertyInfo(0, pi);
	Object someOb = pi.getValue();
	strName = pi.getName();
	strValue = someOb.toString().trim();

	if (strValue.equalsIgnoreCase("0")) {
		bodyIn = (SoapObject) soap.getProperty(0);
		if (bodyIn != null) {
			parseInnerData(bodyIn);
		}
	}
}

/**
 * Walks depth first with one ActivityLogObject per call, recursing into nested nodes. Property
 * names are matched ignoring case, and null values are skipped.
 */
private static void parseInnerData(SoapObject bodyIn) {
	
		
		
		ActivityLogObject activityLogobject = new ActivityLogObject();
		for (int j = 0; j < bodyIn.getPropertyCount(); j++) {
			if (bodyIn.getProperty(j) instanceof SoapObject) {
				
			SoapObject bodyIn1 = (SoapObject) bodyIn.getProperty(j);
				parseInnerData(bodyIn1);
			}
			else {
				PropertyInfo  pi = new PropertyInfo();
				bodyIn.getPropertyInfo(j, pi);
				Object someOb = pi.getValue();
				String strName = pi.getName();
				
				String strValue ;
				if(someOb != null){
					 strValue = someOb.toString();
					 System.out.println(" Value : "+strValue);
				}else{
					 System.out.println(" pi.getName();"+pi.getName());
					 strValue = null;
				}
				
				
				
		if(someOb != null)
			{
				if ( strName.toLowerCase().equalsIgnoreCase("ActivityId") ) {
					activityLogobject.exerciseId  =strValue;
				
			
				} else if ( strName.toLowerCase().equalsIgnoreCase("ActivityName") ) {
					activityLogobject.exerciseName = strValue;			
			
				} else if ( strName.toLowerCase().equalsIgnoreCase("DB_Flag") ) {
					activityLogobject.deleteFlag  = strValue;
					System.out.println("container.timestamp"+activityLogobject.deleteFlag);
			
				} else if ( strName.toLowerCase().equalsIgnoreCase("MemberActivityID") ) {
					activityLogobject.activityId  = strValue;
			
				} else if ( strName.toLowerCase().equalsIgnoreCase("caloriesBurnt") ) {
					activityLogobject.caloreisBrunt = strValue;			
					
				} else if ( strName.toLowerCase().equalsIgnoreCase("duration") ) {
					activityLogobject.duration = strValue;			
			
				} else if ( strName.toLowerCase().equalsIgnoreCase("intensityID")) {
					activityLogobject.intensity = strValue ;			
					
				} else if ( strName.toLowerCase().equalsIgnoreCase("isFavourite") ) {
					activityLogobject.isFavourite = strValue ;			
					
				} else if ( strName.toLowerCase().equalsIgnoreCase("memberID") ) {
					// memberID and membershipNumber both write membershipnumber, so whichever
					// appears later in the node wins.
					activityLogobject.membershipnumber = strValue ;			
					
				} else if ( strName.toLowerCase().equalsIgnoreCase("membershipNumber") ) {
					activityLogobject.membershipnumber =strValue;			
				
				} else if ( strName.toLowerCase().equalsIgnoreCase("met") ) {
					activityLogobject.met = strValue;			
				} else if ( strName.toLowerCase().equalsIgnoreCase("responseCode") ) {
					activityLogobject.responseCode = strValue;			
				} else if ( strName.toLowerCase().equalsIgnoreCase("startDateTime") ) {
					activityLogobject.startTime = strValue;
					
					System.out.println("setting vlaue to getActivityarrObject: ");
				    // The entry is appended to SIH_Constants.getactivtyarrObject when
				    // startDateTime arrives, so a node without it adds nothing, and fields after
				    // it still update the listed object. The list is not cleared here.
				    SIH_Constants.getactivtyarrObject.add(activityLogobject);
				}
			}
		}
	}
}











///////////////ACTIVITY SERVICIN WEBSERVICE ==================>
public static SoapObject getActivtyHistoryWSCall(String strDateFil) {
	

	// Sends GetActivities for the logged-in member, taking the membership number from the
	// LoginUserData instance and passing strDateFil as dateTime unchanged. It returns null on a
	// failed call, as the other request methods do.
	System.out.println("getActivty Servicing: getActivtyHistoryWSCall");
	logData = LoginUserData.getUserInstanceOfDetails();
	
	String URL = SIH_Constants.Webservice_URL;
	String NAMESPACE = SIH_Constants.Webservice_Namespace;
	String METHOD_NAME = "GetActivities";
	String SOAP_ACTION = "http://tempuri.org/IMobileService/"+METHOD_NAME;
	SoapObject bodyIn;
	
	try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			request.addProperty("memberID", logData.membershipnumber);
			request.addProperty("dateTime", strDateFil);
			
			
			
			SoapSerializationEnvelope ssEnvelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	ssEnvelope.dotNet = true;
			ssEnvelope.setOutputSoapObject(request); 
			System.out.println("verify user(Login) Req:"+request.toString());
			
		
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		   
		    //this is the actual part that will call the webservice
		    try{
		        androidHttpTransport.call(SOAP_ACTION, ssEnvelope);
		    } catch(Exception ex){
		    	System.out.println("Webservice calling error ->"+ex.toString());
		    }
		    // Get the SoapResult from the envelope body.
		    
		    bodyIn = (SoapObject) ssEnvelope.bodyIn;
		    
		    String str=androidHttpTransport.requestDump;
		    System.out.println("str"+str);
		    
		    System.out.println("getActivtyHistoryWSCall ::"+" " +bodyIn.toString());
		    
		} catch (Exception e) {
			System.out.println("Soap Method Error ->"+e.toString());
			return null;
		}
		return bodyIn;
	}
	




	private static void getLogs(String str){
		Log.v("getLogs","Kumar--->"+str); 
	}
		
	/**
	 * A depth-first state machine over an item-detail node. Entering a nested node sets
	 * parentAttribute to that node's name, and that name decides whether scalar properties are
	 * read as intensity fields, item fields or ignored. parentAttribute is not restored when a
	 * child returns, so later scalars in the parent are read under the last child's name. The
	 * recursive result is written back into foodManagerObj, so every level returns the same
	 * manager.
	 */
	private static ActiivtyManager parseFoodActivityDetailInnerData(SoapObject bodyIn)
	{
	System.out.println("parse activity categories: parseInnerData");
		SoapObject body = bodyIn;
		String strValue = null;
		String strName = null;

	for (int j = 0; j < body.getPropertyCount(); j++)
	 {
       if (body.getProperty(j) instanceof SoapObject )
  	 		{	
    	   PropertyInfo pi = new PropertyInfo();
   		   body.getPropertyInfo(j, pi);
   		   Object parentVal = pi.getValue();
   			// Every nested node sets this, not only the two handled names, so scalars directly
   			// inside a node with any other name match no branch and are ignored.
   			parentAttribute = pi.getName();
   			
   			if(parentVal != null){
   				System.out.println("parentAttribute=" + parentAttribute + "--> parentVal if="+parentVal.toString());
   			} else {
   				System.out.println("parentAttribute=" + parentAttribute + "--> parentVal else="+parentVal);
   			}
   			
   			// every ActivityIntensity node after the first one starts a new intensity object
   			if(parentAttribute.equals("ActivityIntensity")){
				
   				// counter is reset per response by the caller. The first ActivityIntensity node
   				// therefore writes into the object the caller created for this response.
   				if(counter>0){
   					
   					activityIntensityObj =new ActivityIntensityOnline(); 
   					Log.v("activityIntensityObj==>","Kumar");
   					}
   			// With two ActivityIntensity nodes, the first finds counter 0, fills the caller's
   			// object and raises counter to 1. The second finds 1, allocates a new object and
   			// raises counter to 2. Once each Unit is read, the list holds two entries.
   			counter++;
   			}
        	SoapObject bodyIn1 = (SoapObject)body.getProperty(j);
        	foodManagerObj = parseFoodActivityDetailInnerData(bodyIn1);
  	 		}else {
  	 		int i = j;
  	 		 PropertyInfo pi = new PropertyInfo();
    		 body.getPropertyInfo(i, pi);
    		 Object 	someOb = pi.getValue();
     		
     		 strName = pi.getName();
     		 
     		 getLogs("Str name=>"+strName+" Values=>"+someOb);
     		 getLogs("parentAttribute==>"+parentAttribute);
     		 
     		 
     		 
     		 if(parentAttribute.equals("ActivityIntensity")){
     			 if(someOb != null)
     			    {
     			    	strValue = someOb.toString();
     			    	Log.v("strName==>",strName+"Value==>"+strValue);
     			    	 // Intensity, IntensityID, MET and Unit are the only fields stored. Unit
     			    	 // completes the object and adds it to the list, so any intensity field
     			    	 // after Unit in the same node is read as an item field instead.
     			    	 if(strName.toLowerCase().equalsIgnoreCase("Intensity")){
         		    		activityIntensityObj.intensity=strValue;
         		    		} else if(strName.toLowerCase().equalsIgnoreCase("IntensityID")){
         		    		activityIntensityObj.intensityID=strValue;
         		    		} else if (strName.toLowerCase().equalsIgnoreCase("MET")){
         		    		activityIntensityObj.met=strValue;
         		    		}
     			 
     			    	else if( strName.toLowerCase().equalsIgnoreCase("Unit")){
     		    					activityIntensityObj.unit=strValue;
     			 activityIntesityArray.add(activityIntensityObj);
     			 // Switching to ActivityItems lets the scalars that follow the intensity nodes,
     			 // the item's own fields, be read into activityItemObj even though no node of that
     			 // name was entered.
     			 parentAttribute="ActivityItems";	
     			 getLogs("Coming to ActivityIntensity"+parentAttribute);
     					}
     			    }
     			    else {
     			    	
     			    	// When the value is null, Intensity defaults to "0.00" and Unit to "NA",
     			    	// and a null Unit still completes and adds the object. A null IntensityID
     			    	// or MET leaves that field as it was.
     			    	if(strName.toLowerCase().equalsIgnoreCase("Intensity")){
     		    			activityIntensityObj.intensity="0.00";
     			    	}
     			    	
     			    	else if(strName.toLowerCase().equalsIgnoreCase("Unit")){
     		    			activityIntensityObj.unit="NA";
     		    		    activityIntesityArray.add(activityIntensityObj);
     		    		   parentAttribute="ActivityItems";		
     			    	}
     			    }
     			 
     		 } else if(parentAttribute.equals("ActivityItems")){			
     			 getLogs("Coming to ActivityItems");
    		  	if(someOb != null)
    		    {
    		    	strValue = someOb.toString();
    		    	
    		     if(strName.toLowerCase().equalsIgnoreCase("CategoryID")){
    		    	activityItemObj.categoryID = strValue;
    		    			   
    		    } else if(strName.toLowerCase().equalsIgnoreCase("ID")){
    		    	activityItemObj.activityItemID = strValue;
    		    } else if(strName.toLowerCase().equalsIgnoreCase("Name")){
    		    	activityItemObj.name = strValue;
    		    }
    		
    		    else if(strName.toLowerCase().equalsIgnoreCase("NameAr")){  
    		    	activityItemObj.nameInAr = strValue;
    		    }   
    		    		   
    		    else if(strName.toLowerCase().equalsIgnoreCase("Status")){
    		    	activityItemObj.status = strValue;
    		    }
    		
    		    else if(strName.toLowerCase().equalsIgnoreCase("SubCategoryID")){
    		    	activityItemObj.subCategoryID =strValue;
    		    	// Reaching SubCategoryID stores the item and the intensity list in the
    		    	// manager, so an item without SubCategoryID is never set on it. The list
    		    	// passed here is the same static list the intensity branch adds to.
    		    	foodManagerObj.setActivityitems(activityItemObj);
    		    	foodManagerObj.setActIntensityArrayList(activityIntesityArray);
    		    	
    		    	
    		    }
    		}
    	
     		 }
    		
  	 		}
    	
	}
	return foodManagerObj;
}
}
