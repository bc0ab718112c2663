// Replacement for ksoap2's SoapPrimitive, written from this app's calls: a leaf element of an
// answer; toString() gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

	String namespace;
	String name;
	String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return value;
	}
}
