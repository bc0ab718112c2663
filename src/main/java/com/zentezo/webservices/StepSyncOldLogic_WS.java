/*
 * Posts step data to the ManageMobileSteps_V4 SOAP operation synchronously and hands the raw reply
 * body back to the caller. syncSteps builds the envelope from its three arguments plus the
 * membership number, model id and serial number held as statics in the constants class. It logs
 * request and reply through LogFile, and returns null when an exception stopped the exchange. It
 * maps nothing to a code; parseResponseFromAccountSetup can turn such a body into its ResponseCode
 * text. Because the post blocks, syncSteps must run off Android's main thread.
 */
package com.zentezo.webservices;

import com.zentezo.model.LoginUserData;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sihplus.activities.LogFile;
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

public class StepSyncOldLogic_WS
{
    private static final String SOAP_ACTION_REG_USER = "http://tempuri.org/IMobileService/ManageMobileSteps_V4",
            METHOD_REG_USER = "ManageMobileSteps_V4", TAG = "Service call for sync steps";
    static SoapObject soapOject;
    static LoginUserData userData;
    static SIHUserSessionObjectModel userSessionObj;

    /**
     * Returns the current date and time as yyyy-MM-dd'T'HH:mm:ss.
     */
    private static String getDateTime()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns the text of the last ResponseCode element, or null if there is none or parsing
     * fails; a parse error part way returns what was found before it. ResponseMessage text is only
     * logged.
     */
    public static String parseResponseFromAccountSetup(String RegisterMemberResult)
    {
        String response = null;
        try {
            // create pull Parser
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // A null body, as syncSteps returns after a failed post, makes the StringReader
            // constructor throw NullPointerException, which the catches here do not handle.
            xpp.setInput(new StringReader(RegisterMemberResult));
            xpp.next(); // skip the <xml> tag of response
            try {
                int eventType;
                eventType = xpp.getEventType();
                // text is never reset, so an empty ResponseCode element takes the text node seen
                // before it, such as whitespace between tags.
                String text = null;
                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    String name = xpp.getName();
                    switch (eventType)
                    {
                        case XmlPullParser.START_TAG:
                            if (name.equalsIgnoreCase("RegisterMemberResult")) {

                            }
                            break;
                        case XmlPullParser.TEXT:
                            text = xpp.getText();
                            System.out.println("RegisterMemberResult==>" + text);
                            break;
                        case XmlPullParser.END_TAG:
                            if (name.equalsIgnoreCase("RegisterMemberResult")) {

                            }
                            if (name.equalsIgnoreCase("ResponseCode")) {

                                response = text;
                            }
                            if (name.equalsIgnoreCase("ResponseMessage")) {

                                LogFile.printlogDebug("DEV LOG", "Response Message is: " + text);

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
     * taskID is sent as daysToSync; data and lastSyncTime go in unescaped, so they must not
     * contain XML markup characters, and a null argument is written as the text null.
     */
    public static String syncSteps(String data, String lastSyncTime, int taskID) {
        userData = LoginUserData.getUserInstanceOfDetails();
        userSessionObj = SIHUserSessionObjectModel.getSessionObjInstance();
        String deviceName = SIH_Constants.SERIAL_NUMBER;
        StringBuilder sb = new StringBuilder();

        sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" >");
        sb.append("<soapenv:Header/><soapenv:Body><tem:ManageMobileSteps_V4>");
        // These statics must be set before the call; each is read at this moment, so a later
        // change affects only later requests.
        sb.append("<tem:memberID>").append(SIH_Constants.strMemberShipNumber).append("</tem:memberID>");
        sb.append("<tem:stepsDate>").append(lastSyncTime).append("</tem:stepsDate>");
        sb.append("<tem:stepsData>").append(data).append("</tem:stepsData>");
        sb.append("<tem:daysToSync>").append(taskID).append("</tem:daysToSync>");
        sb.append("<tem:model>").append(SIH_Constants.Model_ID).append("</tem:model>");
        sb.append("<tem:serialNumber>").append(SIH_Constants.SERIAL_NUMBER).append("</tem:serialNumber>");
        sb.append("</tem:ManageMobileSteps_V4></soapenv:Body></soapenv:Envelope>");

        String requestString = sb.toString();

        LogFile.printlogDebug("DEV LOG", requestString);


        String httpResponse = null;
        HttpEntity httpEntity;
        HttpPost httpPost = new HttpPost(SIH_Constants.Webservice_URL);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {

            StringEntity se = new StringEntity(requestString, "UTF-8");
            se.setContentType("text/xml");
            httpPost.addHeader("SOAPAction", SOAP_ACTION_REG_USER);
            httpPost.setHeader("Accept", "text/xml");
            httpPost.setEntity(se);
            // Blocks until the server replies or the connection fails.
            HttpResponse httpRes = httpClient.execute(httpPost);
            System.out.println("httpResponse" + se.toString());
            System.out.println("httpResponse" + httpPost.toString());
            System.out.println("httpResponse" + httpRes.getFirstHeader("ManageSleepResult"));
            System.out.println("httpResponse=========>" + httpRes.toString());
            httpEntity = httpRes.getEntity();
            // Reads the whole body into a string; if execute or this read throws, httpResponse
            // stays null and null is returned.
            httpResponse = EntityUtils.toString(httpEntity);
            LogFile.printlogDebug("DEV LOG", httpResponse);
            System.out.println("responseBody" + httpResponse);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            // Shuts the connection manager down on every path, so this client cannot be reused
            // afterwards.
            httpClient.getConnectionManager().shutdown();
        }
        // The body is returned as is; a reply carrying true and one carrying an error are both
        // passed through, and the caller decides which is which.
        return httpResponse;
    }
    /**
     * Every member is static, so instances carry no state.
     */
    public StepSyncOldLogic_WS() {}
}
