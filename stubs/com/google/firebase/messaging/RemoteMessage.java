// Stand-in for Firebase's RemoteMessage: sender, data pairs and an optional notification part,
// built with the public constructors.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	public static class Notification {

		private final String title;
		private final String body;
		private final String clickAction;

		public Notification(String title, String body, String clickAction) {
			this.title = title;
			this.body = body;
			this.clickAction = clickAction;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}

		public String getClickAction() {
			return clickAction;
		}
	}

	private final String from;
	private final Map<String, String> data;
	private final Notification notification;

	/**
	 * Takes its parts directly, unlike Firebase's RemoteMessage, which is built from a Bundle or
	 * with RemoteMessage.Builder.
	 */
	public RemoteMessage(String from, Map<String, String> data, Notification notification) {
		this.from = from;
		this.data = Collections.unmodifiableMap(data == null ? new HashMap<String, String>()
				: new HashMap<String, String>(data));
		this.notification = notification;
	}

	public Map<String, String> getData() {
		return data;
	}

	public String getFrom() {
		return from;
	}

	/** null when the message has no notification part. */
	public Notification getNotification() {
		return notification;
	}

	public String toString() {
		return "RemoteMessage{from=" + from + ", data=" + data
				+ (notification == null ? "" : ", title=" + notification.getTitle() + ", body=" + notification.getBody())
				+ "}";
	}
}
