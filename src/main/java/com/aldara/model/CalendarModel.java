/*
 * Plain bean of getter and setter pairs for one day cell: the date it stands for, its number and
 * text, colour, price, and the clickable and selected flags. It is Serializable, like its Date
 * field, so a month's list of cells in CalendarListViewModel serializes with it.
 */
package com.aldara.model;

import java.io.Serializable;
import java.util.Date;

/** One day cell of the calendar grids; a price of -1 means none. */
public class CalendarModel implements Serializable {
	/**
	 * Kept apart from selected, so a cell can be shown but refuse taps.
	 */
	private boolean clickable;
	private Date date;
	private String num;
	/**
	 * Whole units as an int; check for the -1 of no price before showing it.
	 */
	private int price;
	private String text;
	private boolean selected;
	private int textColor;

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
