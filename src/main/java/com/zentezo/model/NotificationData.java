/*
 * One notification with an id, English and Arabic text, a boolean status, a date, a type and a
 * click value.
 */
package com.zentezo.model;

public class NotificationData {
	public String date;
	public String type;
	public String id;
	public String msg_ar;
	public String msg;
	public String click;
	public boolean status;

	public NotificationData() {

	}

	/**
	 * Parameters come in the order id, msg, msg_ar, status, date, type, click, which differs from
	 * the field order; the no-argument constructor leaves every String null and status false.
	 */
	public NotificationData(String id, String msg, String msg_ar,
			boolean status, String date, String type, String click) {
		super();
		this.id = id;
		this.msg = msg;
		this.msg_ar = msg_ar;
		this.status = status;
		this.date = date;
		this.type = type;
		this.click = click;
	}

	@Override
	public String toString() {
		return "NotificationData{id='" + id + "', msg='" + msg + "', msg_ar='"
				+ msg_ar + "', status=" + status + ", date='" + date + "', type='"
				+ type + "', click='" + click + "'}";
	}

}
