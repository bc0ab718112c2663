// Replacement for ksoap2's PropertyInfo, written from this app's calls: a name/value pair of a
// SoapObject (request parameter or answer child).
package org.ksoap2.serialization;

public class PropertyInfo {

	public static final Class STRING_CLASS = String.class;

	public String name;
	public String namespace;
	public Object type;
	public Object value;

	public PropertyInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String toString() {
		return name + " : " + value;
	}
}
