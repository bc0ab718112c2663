/*
 * Declares no members, so its instances carry no data.
 */
package com.zentezo.model;

public class NotificationScreenData {
}
