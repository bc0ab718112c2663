/*
 * Sends a device statistics report to a SOAP web service on a background thread and only logs the
 * outcome. getStatisticsWSCall stores the member id and logic version in public static fields,
 * then starts a sendStatsOperation task with the same two values as arguments. doInBackground
 * builds the envelope by string concatenation from those arguments, Build fields and app
 * constants, and posts it. It then maps the reply to "0" when the body contains "true" and to "1"
 * otherwise. The static log field keeps the last envelope built, and parseResponseFromStatistics
 * is a separate helper that pulls the ResponseCode text out of an XML reply.
 */
package com.zentezo.webservices;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressLint("DefaultLocale")
public class Statistics_WS {

    /**
     * Last logic version given to getStatisticsWSCall; each call overwrites it, and the running
     * task uses its own argument rather than this field.
     */
    public static String logicVer;
    private static final String SOAP_ACTION_REG_USER = "http://tempuri.org/IMobileService/ManageUsersMobileInformation",
            METHOD_REG_USER = "ManageUsersMobileInformation", TAG = "Service call for statistics";
    /**
     * Envelope built by the most recent doInBackground run; every run replaces it from its
     * background thread, so with overlapping calls it holds whichever run finished building last.
     */
    public static String log;
    static SoapObject soapOject;
    static LoginUserData userData;
    static SIHUserSessionObjectModel userSessionObj;
    public static String memId;

    /**
     * Returns the current date and time as yyyy-MM-dd'T'HH:mm:ss.
     */
    private static String getDateTime() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; the
        // pattern yields local time, 24-hour and zero-padded, with a literal T and no zone offset.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Stores the ids in static fields and starts the task, then returns at once. The task is
     * handed its own copy of the ids, so a later call does not change what an earlier task
     * sends. The result is only logged.
     */
    public static void getStatisticsWSCall(String mId, String logicVersion) {
        Log.d("DEV LOG", "SENDING STATISTICS WS");
        memId = mId;
        logicVer = logicVersion;
        // An enclosing instance is created because sendStatsOperation is an inner class, and a new
        // task is needed for each report since an AsyncTask can be executed only once.
        Statistics_WS stats_WS = new Statistics_WS();
        // doInBackground reads the member id and logic version from its arguments.
        stats_WS.new sendStatsOperation().execute(mId, logicVersion);
    }

    /**
     * Returns the text of the last ResponseCode element, or null when there is none or parsing
     * fails; a failure part way returns whatever was found before it. Because text is never
     * cleared, an empty ResponseCode element yields the text node seen before it, for example
     * whitespace between tags.
     */
    public static String parseResponseFromStatistics(
            String RegisterMemberResult) {
        String response = null;

        try {
            //create pull Parser
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // A null argument makes the StringReader constructor throw NullPointerException, which
            // none of the catches here handle.
            xpp.setInput(new StringReader(RegisterMemberResult));
            xpp.next(); // skip the <xml> tag of response

            try {
                int eventType;
                eventType = xpp.getEventType();
                String text = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // getName is null for TEXT events, but name is only dereferenced in the
                    // END_TAG branch, where it is set.
                    String name = xpp.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            break;

                        case XmlPullParser.TEXT:
                            text = xpp.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            if (name.equalsIgnoreCase("RegisterMemberResult")) {
                            }
                            if (name.equalsIgnoreCase("ResponseCode"))
                                response = text;
                            if (name.equalsIgnoreCase("ResponseMessage")) {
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
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * AsyncTask that sends the device statistics to the web service
     *
     */

    public class sendStatsOperation extends AsyncTask<String, Void, String> {
        /**
         * Expects arg0[0] as the member id and arg0[1] as the logic version; fewer than two
         * arguments throws ArrayIndexOutOfBoundsException before any request is built.
         */
        @Override
        protected String doInBackground(String... arg0) {
            System.out
                    .println("Statistics_WS Screen : getStatisticsWSCall");
            Log.d("DEV LOG", "Statistics call");

            String response = null;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            df.format(date);

            String loginId = arg0[0];

            String brand = Build.BRAND;
            String version = Build.VERSION.RELEASE;
            String model = Build.MODEL;

            userData = LoginUserData.getUserInstanceOfDetails();

            userSessionObj = SIHUserSessionObjectModel.getSessionObjInstance();

            String deviceName = SIH_Constants.SERIAL_NUMBER;
            String appVersion = SIH_Constants.AppVersion;

            StringBuilder sb = new StringBuilder();
            // Values are appended without XML escaping, so each must be free of characters such as
            // < and &, and a null value is written as the text null.
            sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" xmlns:asp=\"http://schemas.datacontract.org/2004/07/Aspire._1001Steps.Business.DataContract\">");
            sb.append("<soapenv:Header/><soapenv:Body><tem:ManageUsersMobileInformation><tem:UserMobileInformation>");
            sb.append("<asp:AppVersion>").append(appVersion)
                    .append("</asp:AppVersion>");
            sb.append("<asp:DeviceFirmware>").append(model)
                    .append("</asp:DeviceFirmware>");
            // The record ID is always sent as 0.
            sb.append("<asp:ID>").append(0).append("</asp:ID>");
            sb.append("<asp:MemberID>").append(loginId)
                    .append("</asp:MemberID>");
            sb.append("<asp:OsRelease>").append(version)
                    .append("</asp:OsRelease>");
            sb.append("<asp:PhoneBrand>").append(brand)
                    .append("</asp:PhoneBrand>");
            sb.append("<asp:StepLogicVersion>").append(arg0[1])
                    .append("</asp:StepLogicVersion>");
            sb.append("</tem:UserMobileInformation></tem:ManageUsersMobileInformation></soapenv:Body></soapenv:Envelope>");

            log = sb.toString();

            Log.d("DEV LOG", "STATISTICS REQUEST: " + log);

            HttpEntity httpEntity;
            HttpPost httpPost = new HttpPost(SIH_Constants.Webservice_URL);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {

                // The body goes out as UTF-8 text/xml, and the SOAPAction header names the
                // ManageUsersMobileInformation operation the server should dispatch to.
                StringEntity se = new StringEntity(log, "UTF-8");
                se.setContentType("text/xml");
                httpPost.addHeader("SOAPAction", SOAP_ACTION_REG_USER);
                httpPost.setHeader("Accept", "text/xml");
                httpPost.setEntity(se);

                // This call blocks, which is why it runs in doInBackground; a new client is
                // created for each request and shut down after it.
                HttpResponse httpResponse = httpClient
                        .execute(httpPost);

                System.out.println("httpResponse" + se.toString());
                System.out.println("httpResponse" + httpPost.toString());

                System.out.println("httpResponse=========>"
                        + httpResponse.toString());
                httpEntity = httpResponse.getEntity();
                // Reads the whole body into a string; if this or execute throws, response stays
                // null and the result below becomes "1".
                response = EntityUtils.toString(httpEntity);
                Log.d("DEV LOG", "STATISTICS RESPONSE: " + response);


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, releasing the connection of this single-use
                // client.
                httpClient.getConnectionManager().shutdown();
            }

            String result;

            // The check is a case-sensitive substring test on the whole body, so a reply
            // containing true anywhere maps to "0", while one with only True, an error body or no
            // body at all maps to "1"; this method never returns null.
            if (response != null)
            if (response.contains("true")) result = "0";
            else
                result = "1";
            else {
                Log.d("DEV LOG", "RESPONSE BODY IS NULL");
                result = "1";
            }

            return result;
        }

        /**
         * Runs on the UI thread with doInBackground's result and only writes to the log, so
         * nothing else learns whether the report was accepted.
         */
        @Override
        protected void onPostExecute(String responseCode) {
            if (responseCode != null) {
                if (responseCode.equalsIgnoreCase("0"))

                    Log.d("DEV LOG", "Statistics Call successful");
                else
                    Log.d("DEV LOG", "Statistics Call successful");
            }
        }
    }

}
