/*
 * Holds one constant string: the HTTP service endpoint address.
 */
package com.brilaren.cre.config;

public class Constants {
	public static final String CRE_URL = "http://192.168.1.90:1611/Do.ashx";
}
