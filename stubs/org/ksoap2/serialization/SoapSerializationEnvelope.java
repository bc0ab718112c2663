// Replacement for ksoap2's SoapSerializationEnvelope, written from this app's calls: writes the
// request SoapObject as a SOAP 1.1 envelope and reads the answer's Body into SoapObjects (elements
// with child elements, and empty elements), SoapPrimitives (text leaves) and null (xsi:nil).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** true: parameters are written in the operation's namespace, as .NET services read them. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public String writeRequest() throws IOException {
		if (!(bodyOut instanceof SoapObject)) {
			throw new IOException("no SoapObject to send");
		}
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(env).append("\" xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"").append(XSD).append("\"><soap:Body>");
		String ns = request.getNamespace();
		if (dotNet || ns == null || ns.length() == 0) {
			sb.append('<').append(request.getName());
			if (ns != null && ns.length() > 0) {
				sb.append(" xmlns=\"").append(escape(ns)).append('"');
			}
			sb.append('>');
			writeChildren(sb, request);
			sb.append("</").append(request.getName()).append('>');
		} else {
			// Without dotNet only the operation element is qualified, its parameters are not.
			sb.append("<n0:").append(request.getName()).append(" xmlns:n0=\"").append(escape(ns)).append("\">");
			writeChildren(sb, request);
			sb.append("</n0:").append(request.getName()).append('>');
		}
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString();
	}

	private void writeChildren(StringBuilder sb, SoapObject parent) {
		for (PropertyInfo info : parent.properties) {
			String tag = info.name;
			Object value = info.value;
			if (value == null) {
				sb.append('<').append(tag).append(" i:nil=\"true\"/>");
			} else if (value instanceof SoapObject) {
				sb.append('<').append(tag).append('>');
				writeChildren(sb, (SoapObject) value);
				sb.append("</").append(tag).append('>');
			} else {
				sb.append('<').append(tag).append('>').append(escape(value.toString())).append("</").append(tag).append('>');
			}
		}
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		// Find the Body, skipping the Envelope and any Header.
		int event = parser.next();
		while (!(event == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
			if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP Body in the answer");
			}
			event = parser.next();
		}
		event = parser.nextTag();
		if (event != XmlPullParser.START_TAG) {
			bodyIn = null;
			return;
		}
		if ("Fault".equals(parser.getName())) {
			String faultString = null;
			String faultCode = null;
			int depth = parser.getDepth();
			String text = null;
			while (!((event = parser.next()) == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
				if (event == XmlPullParser.TEXT) {
					text = parser.getText();
				} else if (event == XmlPullParser.END_TAG) {
					if ("faultstring".equals(parser.getName())) {
						faultString = text;
					} else if ("faultcode".equals(parser.getName())) {
						faultCode = text;
					}
				} else if (event == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
			throw new IOException("SOAP Fault " + faultCode + ": " + faultString);
		}
		bodyIn = readElement(parser);
	}

	/** Reads the element the parser stands on, up to and including its end tag. */
	private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean nil = false;
		SoapObject object = new SoapObject(namespace, name);
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attrName = parser.getAttributeName(i);
			String attrValue = parser.getAttributeValue(i);
			if ("nil".equals(attrName) && "true".equals(attrValue)) {
				nil = true;
			}
			object.addAttribute(attrName, attrValue);
		}
		StringBuilder text = new StringBuilder();
		boolean hasChildren = false;
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				hasChildren = true;
				String childNamespace = parser.getNamespace();
				String childName = parser.getName();
				PropertyInfo info = new PropertyInfo();
				info.namespace = childNamespace;
				info.name = childName;
				info.value = readElement(parser);
				info.type = info.value instanceof SoapObject ? SoapObject.class : PropertyInfo.STRING_CLASS;
				object.addProperty(info);
			} else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
					|| event == XmlPullParser.ENTITY_REF) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				break;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of the answer in " + name);
			}
		}
		if (hasChildren) {
			return object;
		}
		if (nil) {
			return null;
		}
		if (text.length() > 0) {
			return new SoapPrimitive(namespace, name, text.toString());
		}
		return object;
	}
}
