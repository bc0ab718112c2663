/*
 * Account setup returns HttpURLConnection.HTTP_OK, 200, without using its arguments or making any
 * network call.
 */
package com.zentezo.webservices;

import android.content.Context;

import com.zentezo.sih.acntsetp.AccountSetupModel;

import java.net.HttpURLConnection;

public class SIHWebService {

	public static int  accountSetup(AccountSetupModel accountSetupModel,Context context){
		int SUCCESS_STATUS_CODE=HttpURLConnection.HTTP_OK;
		
		
		return SUCCESS_STATUS_CODE;
	}
}
