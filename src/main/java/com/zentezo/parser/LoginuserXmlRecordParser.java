/*
 * Turns the user records of a bundled xml resource into a list of LoginUserData with a single pass
 * over the pull-parser events. text keeps the content of the last text event and is reset at every
 * start tag, so an element with no text sets its field to null. Child fields are stored only while
 * a user element is open.
 */
package com.zentezo.parser;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.zentezo.model.LoginUserData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the bundled member records of an xml resource: every <user> element becomes one
 * LoginUserData, filled from its child elements (membershipnumber, name, email, gender,
 * height, weight, photo).
 */
public class LoginuserXmlRecordParser {

	private static final String TAG = "LoginuserXmlRecordParser";
	Context context;
	XmlResourceParser xpp;

	public LoginuserXmlRecordParser(Context context, XmlResourceParser xpp) {
		this.context = context;
		this.xpp = xpp;
	}

	public ArrayList<LoginUserData> getParsedXml() throws XmlPullParserException, IOException {
		ArrayList<LoginUserData> users = new ArrayList<LoginUserData>();
		LoginUserData user = null;
		String text = null;
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// getName is null for text events, but name is only used in the start and end tag
			// cases.
			String name = xpp.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (name.equalsIgnoreCase("user")) {
					user = new LoginUserData();
				}
				text = null;
				break;
			case XmlPullParser.TEXT:
				text = xpp.getText();
				break;
			case XmlPullParser.END_TAG:
				if (name.equalsIgnoreCase("user")) {
					// Every closing user tag adds a record, even one without fields; closing tags
					// outside a user element are ignored.
					users.add(user);
					user = null;
				} else if (user != null) {
					if (name.equalsIgnoreCase("membershipnumber")) {
						user.membershipnumber = text;
					} else if (name.equalsIgnoreCase("name")) {
						user.name = text;
					} else if (name.equalsIgnoreCase("email")) {
						user.email = text;
					} else if (name.equalsIgnoreCase("gender")) {
						user.gender = text;
					} else if (name.equalsIgnoreCase("height")) {
						user.height = text;
					} else if (name.equalsIgnoreCase("weight")) {
						user.weight = text;
					} else if (name.equalsIgnoreCase("photo")) {
						user.photo = text;
					}
				}
				break;
			}
			eventType = xpp.next();
		}
		// Closes the parser it was given, so one parser instance can be read only once.
		xpp.close();
		Log.v(TAG, "users read: " + users.size());
		return users;
	}
}
