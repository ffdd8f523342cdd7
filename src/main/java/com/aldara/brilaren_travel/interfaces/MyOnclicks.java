/*
 * Two callbacks, inform and hotelBook, each receiving a list position.
 */
package com.aldara.brilaren_travel.interfaces;

public interface MyOnclicks {
	public void inform(int position);

	public void hotelBook(int position);

}
