/*
 * Holds one lazily created shared instance whose loginflag records login state; setLoginflag
 * writes through the static controller, so getController must have run first.
 */
package com.aldara.aldara_travel.wxapi;

public class WxLoginControl {
   public boolean loginflag=false;
   public static WxLoginControl controller;
	public static WxLoginControl getController(){
		if (controller == null) {
			controller =new WxLoginControl();
		}
		return controller;
		
	}
	
	
	
	
	public boolean isLoginflag() {
		return loginflag;
	}





	public void setLoginflag(boolean loginflag) {
		controller.loginflag = loginflag;
	}





	
}
