/*
 * Callback that passes a clicked list position to its listener.
 */
package com.aldara.brilaren_travel.interfaces;

public interface ListViewMyOnclicks {
	public void inform(int position);
}
