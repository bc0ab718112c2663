/*
 * Wraps a single public String Response, which is null until assigned.
 */
package com.zentezo.model;

public class SignUpData {

	public String Response;
}
