/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.aldara.aldara_travel_tools;

public class SendAreaManage {
	
}
