/*
 * Checks whether strings parse as integers, decimals, or either.
 */
package com.aldara.traintickets.tools;

public class Tool {
	public static boolean isInteger(String i) {
		try {
			Integer.parseInt(i);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	public static boolean isDouble(String i) {
		try {
			Double.parseDouble(i);
			// Only strings that also contain a dot pass, so "5" and "1e5" return false here.
			if(i.contains("."))
				return true;
			else
				return false;
			
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	public static boolean isNumber(String i)
	{
		if(isInteger(i) || isDouble(i))
		{
			return true;
		}
		else
		{
			return false;
				
		}			
	}
}
