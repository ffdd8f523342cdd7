package com.aldara.customviewhelper;

/** One shared IceHelper for the screens that read or fill their IiceUI views. */
public class IceTool {
	private static IceHelper helper;

	public static synchronized IceHelper get() {
		if (helper == null) {
			helper = new IceHelper();
		}
		return helper;
	}
}
