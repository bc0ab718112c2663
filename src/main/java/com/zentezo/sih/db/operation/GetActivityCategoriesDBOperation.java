/*
 * Saves activity categories into category_activity and, for each category, fetches its activities
 * from a SOAP web service and saves them into get_activity. insertIntoCategoriesActivty drives the
 * flow: it inserts a category unless its id exists and calls callActivtySubCategoryWebApi. It
 * parses the XML with parseactvitySubCategory into the instance list addArr, then inserts all
 * collected activities once the loop ends. The database field is static, so open() on any instance
 * sets it for all of them, and it must run before inserting. Network calls run on the calling
 * thread, one per category.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.model.ActivityCategoryValues;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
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

public class GetActivityCategoriesDBOperation {
	private DatabaseHelperClass dbHelper;
	Context context;
	/**
	 * Static, so it is shared by every instance and replaced by each open().
	 */
	private static SQLiteDatabase database;
	/**
	 * Collects parsed activities across every category handled by this instance;
	 * parseactvitySubCategory appends to it and returns it.
	 */
	ArrayList<ActivtySubCategory> addArr;
	/**
	 * After the first parse it holds the same list object as addArr, so the size check after the
	 * loop covers all categories.
	 */
	ArrayList<ActivtySubCategory> addArrfinal = null;
	ActivtySubCategory actObjec;
	public GetActivityCategoriesDBOperation(
			Context context) {
		this.context = context;
		addArr = new ArrayList<ActivtySubCategory>();
		dbHelper = new DatabaseHelperClass(context, "sihuserdatabase.db",
				null, 3,
				"memeberinfo");
	}

	public void close() {
		dbHelper.close();
	}

	public boolean existingLoginUser(String emailId) {
		Cursor cursor = database.query("memeberinfo",
				null, " " + "email" + "=?", new String[] { emailId }, null, null,
				null);
		
		if (cursor.getCount()<1) // UserName Not Exist
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	public void insertIntoCategoriesActivty(ArrayList<ActivityCategoryValues> arrActivityCategory) {
		Log.v("Category inserted succes", "arrActivityCategory="+arrActivityCategory.size());
		for (int i = 0; i < arrActivityCategory.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("category_id",
					arrActivityCategory.get(i).id);
			values.put("category_name",
					arrActivityCategory.get(i).categoryName);
			values.put("category_name_in_arabic",
					arrActivityCategory.get(i).categoryName_Arabic);
			
			values.put("status",
					arrActivityCategory.get(i).status);
			
			String queryForCheck="select category_id from category_activity where category_id =?";
			Cursor cursor = database.rawQuery(queryForCheck,new String[] { String.valueOf(arrActivityCategory.get(i).id) });
			long insertId=0;
			if (cursor != null) {
				// An existing category_id is left untouched, but its activities are still fetched
				// and parsed below.
				if (cursor.moveToFirst()) {
					int Id = cursor.getInt(0);
					cursor.close();
				} else {
					System.out.println("fragModel.NDB_NO"+arrActivityCategory.get(i).id);
					insertId = database.insert("category_activity", null, values);
					Log.v("inserted==", "" + insertId);
					cursor.close();
				}
			}
			Log.v("Category inserted succes", "insertId="+insertId);
			// Runs for every category; a failed call yields null, which adds nothing.
			addArrfinal = parseactvitySubCategory(callActivtySubCategoryWebApi(arrActivityCategory.get(i).id,arrActivityCategory.get(i).categoryName));
		}
		
		// addArrfinal is null only when the input list was empty.
		if(addArrfinal!=null && addArrfinal.size()>0){
			Log.v("ActivtySubCategory", "ActivtySubCategory size="+addArr.size());
			insertIntoSubActivityCategories(addArrfinal);
		}
	}
	
		/**
		 * One activity parsed from a GetActivityResponse element, with that response's code and
		 * message.
		 */
		class ActivtySubCategory{
			public String activtyID;
			public String activtyName;
			public String resposeCode;
			public String responseMesssage;
		}
	
	/**
	 * Posts a GetActivity SOAP envelope with the activity name and category id to
	 * SIH_Constants.Webservice_URL and returns the raw response body. It returns null if encoding
	 * or I/O fails, and the finally block shuts down the client's connection manager.
	 */
	private static String callActivtySubCategoryWebApi(String genericId,String genericName){
		String result = null;
		String responseBody =null;
		String ACTIVITY_SERVICE_URL = SIH_Constants.Webservice_URL;
		StringBuilder sb = new StringBuilder();
		sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
						+ " xmlns:tem=\"http://tempuri.org/\"><soapenv:Header/><soapenv:Body><tem:GetActivity>");
		sb.append("<tem:activityName>");
		// htmlEncode escapes characters such as < and & so the values cannot break the envelope's
		// XML; String.valueOf turns null into "null".
		sb.append(TextUtils.htmlEncode(String.valueOf(genericName)));
		sb.append("</tem:activityName>");
		sb.append("<tem:categoryID>");
		sb.append(TextUtils.htmlEncode(String.valueOf(genericId)));
		sb.append("</tem:categoryID>");
		sb.append("</tem:GetActivity></soapenv:Body></soapenv:Envelope>");

		result = sb.toString();
		System.out.println("log"+result);
		HttpPost post = new HttpPost(ACTIVITY_SERVICE_URL);
		StringEntity se;
		HttpClient client = new DefaultHttpClient();
		try {
			se = new StringEntity(result, "UTF-8");
			se.setContentType("text/xml");
			post.addHeader("SOAPAction", "http://tempuri.org/IMobileService/GetActivity");
			post.setHeader("Accept", "text/xml");
			post.setEntity(se);

			HttpResponse rs = client.execute(post);
			
			HttpEntity getResponseEntity = rs.getEntity();
			responseBody = EntityUtils
					.toString(getResponseEntity);
			System.out.println("responseBody"+responseBody);
		}  catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return responseBody;
	}
	
	/**
	 * Walks the XML once, keeping the latest TEXT event in text and copying it into a field when
	 * the matching end tag arrives. Parse errors are printed, and whatever was collected so far is
	 * returned.
	 */
	public ArrayList<ActivtySubCategory> parseactvitySubCategory(String getDataFromWS) {

		// No response from the service, nothing to parse
		if (getDataFromWS == null) {
			return addArr;
		}

		XmlPullParserFactory factory = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName gives the local name, so prefixed tags still match the
			// plain names below.
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(getDataFromWS));
			int eventType;
			// Steps past the start-of-document event before the loop begins.
			eventType = parser.next();
			String text = null;
			try {
				eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {

					String name = parser.getName();
					switch (eventType) {

					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("GetActivityResponse")) {
							System.out.println("GetActivityResponse==>" + text);
							// Creates a new object for each GetActivityResponse start tag, which
							// the end tags of responseCode, ActivityId, ActivityName and
							// ResponseMessage then fill.
							actObjec = new ActivtySubCategory();
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("responseCode")) {
							System.out.println("responseCode==>" + text);
							actObjec.resposeCode = text;
						}
						
						if (name.equalsIgnoreCase("ActivityId")) {
							// If a response holds several ActivityId elements, each overwrites the
							// last, so one entry per GetActivityResponse is kept.
							actObjec.activtyID = text;
							System.out.println("ActivityId==>" + text);
						}
						if (name.equalsIgnoreCase("ActivityName")) {
							actObjec.activtyName = text;
							System.out.println("ActivityName==>" + text);
						}
						if (name.equalsIgnoreCase("ResponseMessage")) {
							actObjec.responseMesssage = text;
							System.out.println("ResponseMessage==>" + text);
						}
						
						if (name.equalsIgnoreCase("GetActivityResponse")) {
							System.out.println("GetActivityResponse==>" + text);
							// The object is added only when its response element closes.
							addArr.add(actObjec);
						}
						break;
					}
					eventType = parser.next();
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

		return addArr;
	}
	
	
	/**
	 * Inserts each activity unless its activity_id is already in get_activity, so the list, which
	 * grows across categories, adds no duplicate rows.
	 */
	private void insertIntoSubActivityCategories(ArrayList<ActivtySubCategory> addArr){
		for (int i = 0; i < addArr.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("activity_id",
					addArr.get(i).activtyID);
			values.put("activty_name",
					addArr.get(i).activtyName);
			
			String queryForCheck="select activity_id from get_activity where activity_id =?";
			Cursor cursor = database.rawQuery(queryForCheck,new String[] { String.valueOf(addArr.get(i).activtyID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int Id = cursor.getInt(0);
					cursor.close();
				} else {
					System.out.println("activtyID"+addArr.get(i).activtyID);
					long insertId = database.insert("get_activity", null, values);
					Log.v("inserted==", "" + insertId);
					cursor.close();
				}
			}
		}
	}
	
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

}
