// Replacement for ksoap2's SoapObject, written from this app's calls: a request (operation name,
// namespace, parameters in order) or an answer element with child elements (children in document
// order, read by index or by name).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	protected String namespace;
	protected String name;
	protected List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
	protected List<PropertyInfo> attributes = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.value = value;
		info.type = value == null ? PropertyInfo.STRING_CLASS : value.getClass();
		return addProperty(info);
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.add(info);
		return this;
	}

	void addAttribute(String name, String value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.value = value;
		attributes.add(info);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/** The first child of that name; a RuntimeException when there is none, as ksoap2 does. */
	public Object getProperty(String name) {
		for (PropertyInfo info : properties) {
			if (name.equals(info.name)) {
				return info.getValue();
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public String getPropertyAsString(String name) {
		return String.valueOf(getProperty(name));
	}

	public void getPropertyInfo(int index, PropertyInfo out) {
		PropertyInfo info = properties.get(index);
		out.name = info.name;
		out.namespace = info.namespace;
		out.type = info.type;
		out.value = info.value;
	}

	public int getAttributeCount() {
		return attributes.size();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append('{');
		for (PropertyInfo info : properties) {
			sb.append(info.name).append('=').append(info.value).append("; ");
		}
		sb.append('}');
		return sb.toString();
	}
}
