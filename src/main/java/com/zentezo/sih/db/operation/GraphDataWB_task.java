/*
 * Fetches graph data from the SOAP web service and turns the response into GrapValues entries in
 * the shared list SIH_Constants.arrGraphData_Instanc. getGraphDatayWSCall sends a GetGraphData
 * request and returns the response body, or null on any error. ParseWeightHistoryResponse takes
 * such a body, checks its status value, and only then clears the shared list and walks the data
 * part through the recursive parseInnerData.
 */
package com.zentezo.sih.db.operation;

import com.zentezo.model.GrapValues;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GraphDataWB_task {

	public static void ParseWeightHistoryResponse(SoapObject result) {

		System.out.println("Graph data : Parsed data ::::: " + result);

		// The body is read by position: property 1 carries a status whose first value must be "0"
		// (surrounding spaces and case ignored) before property 0, the data, is parsed. Any other
		// status leaves the shared list untouched.
		SoapObject outer = (SoapObject) result.getProperty(1);
		PropertyInfo mpi = new PropertyInfo();
		outer.getPropertyInfo(0, mpi);
		Object receivedval = mpi.getValue();
		String name = mpi.getName();
		if (receivedval.toString().trim().equalsIgnoreCase("0")) {
			outer = (SoapObject) result.getProperty(0);
			SIH_Constants.arrGraphData_Instanc.clear();
			parseInnerData(outer);

		}

	}

	/**
	 * Recurses into every nested SoapObject, each level with its own GrapValues, and reads plain
	 * properties by name, ignoring case and skipping null values. A record is appended to the
	 * shared list only when its AValue is read, so XValue, YValue and ZValue must come before
	 * AValue at that level; a level with no AValue adds nothing.
	 */
	private static void parseInnerData(SoapObject result) {

		GrapValues values = new GrapValues();
		for (int i = 0; i < result.getPropertyCount(); i++) {
			if (result.getProperty(i) instanceof SoapObject) {
				parseInnerData((SoapObject) result.getProperty(i));
			} else {
				PropertyInfo mpi = new PropertyInfo();
				result.getPropertyInfo(i, mpi);
				Object receivedval = mpi.getValue();
				String name = mpi.getName();
				String strVal = receivedval == null ? null : receivedval.toString();
				System.out.println("strName >>>>>>>>>>>>>>>>>>>>>>>>" + name);

				if (strVal != null) {
					if (name.equalsIgnoreCase("XValue")) {
						values.XValue = strVal;
						System.out.println("Graph data parsed values XValue ::"
								+ strVal);
					} else if (name.equalsIgnoreCase("ZValue")) {
						values.Zvalue = strVal;
						System.out.println("Graph data parsed ZValue ::"
								+ strVal);
					} else if (name.equalsIgnoreCase("YValue")) {
						values.YValue = strVal;
						System.out.println("Graph data parsed YValue ::"
								+ strVal);
					} else if (name.equalsIgnoreCase("AValue")) {
						values.AValue = strVal;
						System.out.println("Graph data parsed AValue ::"
								+ strVal);
						SIH_Constants.arrGraphData_Instanc.add(values);
					}
				}
			}

		}

	}

	public static SoapObject getGraphDatayWSCall(String CategoryId,
			String Duration, String MemberID, String EntryDate) {

		String url = SIH_Constants.Webservice_URL;
		String NAMESPACE = SIH_Constants.Webservice_Namespace;
		String METHOD_NAME = "GetGraphData";
		String SOAP_ACTION = "http://tempuri.org/IMobileService/GetGraphData";

		SoapObject request = null;
		try {
			request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("GraphType", CategoryId);
			request.addProperty("GraphDuration", Duration);
			// The member number sent is read from SIH_Constants.strMemberShipNumber.
			request.addProperty("MemberID",SIH_Constants.strMemberShipNumber);
			request.addProperty("Date", EntryDate);

			// Create envelope
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Tells ksoap2 to encode the request in the form that .NET services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			System.out.println("verify user(Login) Req:" + request.toString());
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

			// Transport errors are passed on to the outer catch, which logs them. A missing or
			// non-SoapObject body fails in the lines below and is handled the same way, and the
			// method returns null, so callers must handle null.
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);

			} catch (Exception e) {
				throw e;
			}

			SoapObject result = (SoapObject) envelope.bodyIn;
			String lastSentReq = androidHttpTransport.requestDump;
			System.out.println("Grapdh Data result ::  " + result.toString());
			return result;

		} catch (Exception e) {
			System.out.println("Soap Method error ::: " + e.toString());

		}

		return null;

	}

}
