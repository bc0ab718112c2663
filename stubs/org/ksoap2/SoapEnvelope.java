// Replacement for ksoap2's SoapEnvelope, written from this app's calls: the SOAP 1.1 version
// constant, the encoding namespace the app prints, and the body read back by the transport.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public int version;
	public String env = ENV;
	public String enc = ENC;

	/** The first element of the answer's Body, parsed; null until a call succeeds. */
	public Object bodyIn;
	/** What setOutputSoapObject gave. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request document (used by the transport). */
	public abstract String writeRequest() throws IOException;

	/** Reads an answer document into bodyIn (used by the transport). */
	public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
