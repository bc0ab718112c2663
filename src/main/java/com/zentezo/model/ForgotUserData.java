/*
 * Holds a single Response String, null until assigned.
 */
package com.zentezo.model;

public class ForgotUserData {

	public String Response;

}
