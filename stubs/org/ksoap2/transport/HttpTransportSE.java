// Replacement for ksoap2's HttpTransportSE, written from this app's calls: POSTs the envelope to
// the service URL over HttpURLConnection (text/xml, SOAPAction header) and reads the answer back
// into the envelope's bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	protected String url;
	protected int timeout = 20000;

	/** true: requestDump keeps the last request sent. */
	public boolean debug;
	public String requestDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		envelope.bodyIn = null;
		String request = envelope.writeRequest();
		requestDump = debug ? request : null;
		byte[] body = request.getBytes("UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : "\"" + soapAction + "\"");
			connection.setRequestProperty("Connection", "close");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			byte[] answer = readAll(in);
			if (status >= 400) {
				// A fault in the body ends as its own IOException; anything else as the HTTP status.
				try {
					envelope.parseResponse(new ByteArrayInputStream(answer));
				} catch (XmlPullParserException e) {
					// not a SOAP answer
				}
				envelope.bodyIn = null;
				throw new IOException("HTTP " + status + " from " + url);
			}
			envelope.parseResponse(new ByteArrayInputStream(answer));
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			return buffer.toByteArray();
		} finally {
			in.close();
		}
	}
}
