package com.aldara.order.model;

/**
 * One train of a 12306 left-ticket query, as T12306Http parses it: its code and the seats left
 * per seat kind, read through the 12306 key of the kind (yz_num, yw_num...).
 */
public class TrainNumberModel {
	private String station_train_code;
	private String gg_num;
	private String gr_num;
	private String qt_num;
	private String rw_num;
	private String rz_num;
	private String tz_num;
	private String wz_num;
	private String yb_num;
	private String yw_num;
	private String yz_num;
	private String ze_num;
	private String zy_num;
	private String swz_num;

	public String getStation_train_code() {
		return station_train_code;
	}

	/** Seats left of the kind whose 12306 key is given, or null for an unknown key. */
	public String getValue(String key) {
		switch (key) {
		case "gg_num": return gg_num;
		case "gr_num": return gr_num;
		case "qt_num": return qt_num;
		case "rw_num": return rw_num;
		case "rz_num": return rz_num;
		case "tz_num": return tz_num;
		case "wz_num": return wz_num;
		case "yb_num": return yb_num;
		case "yw_num": return yw_num;
		case "yz_num": return yz_num;
		case "ze_num": return ze_num;
		case "zy_num": return zy_num;
		case "swz_num": return swz_num;
		default: return null;
		}
	}
}
