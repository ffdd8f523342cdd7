/*
 * Helpers for train ticket models. getTicketTotalNum copies only the numeric seat counts from a
 * TrainNumberModel into a TrainSeatNumModel. compare pairs each count field with its seat code
 * through getKeyCompare, then builds display entries with a seat name, a count and a price.
 * getCurrentTrainModel finds a train by its number.
 */
package com.aldara.aldara_travel_tools;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatNumModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainModelTools {
	/**
	 * These instance fields are written only by initSeatTypes; keyStr ends up as the name of the
	 * last declared field that holds a non-empty value.
	 */
	private Field[] fields;
	private String keyStr;// 字段名
	private String valueStr;// 字段值

	
	
	/**
	 * True only for a whole string of one or more ASCII digits: "12" passes, while "", "-1", "1.5"
	 * and null fail.
	 */
	public static boolean isNumeric(String str) {
		if (str != null) {
			Pattern pattern = Pattern.compile("[0-9]+");
			Matcher isNum = pattern.matcher(str);
			if (isNum.matches()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 针对同车次进行座次比较
	 * 
	 * @param model
	 * @param typesModel
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<CompareModel> compare(TrainSeatNumModel model,
			TrainSeatTypesModel typesModel) throws Exception {
		ArrayList<CompareModel> list = new ArrayList<CompareModel>();

		// The map is a HashMap, so the order of the returned list is not defined.
		Map<String, String> map = getKeyCompare();

		Set<String> keySet = map.keySet();

		list.clear();

		for (String key : keySet) {
			String pkey = map.get(key);
			String pvalue = model.getValue(key);
			String jiage_key = typesModel.getValue(pkey);// 有效价格,当无效的时候，前台拿不到此座次

			// A seat whose price is the text "null" is left out of the list.
			if (jiage_key.equals("null")) {
				continue;
			}

			CompareModel mode = new CompareModel();
			// The "qt" code has no case in setSeatTypeStr, so that entry gets a null name.
			mode.setType(setSeatTypeStr(pkey));// 设置座次名称
			mode.setTotal(pvalue);// 设置有效车票数
			mode.setJiage(jiage_key);// 有效价格
			list.add(mode);
		}

		return list;
	}

	// 设置座次名称
	public static String setSeatTypeStr(String key) {
		// A null code gives "" and an unmatched code stays null.
		String str = null;
		if (key == null) {
			str = "";
		} else if (key.equals("A1")) {// 硬座
			str = "硬座";
		} else if (key.equals("A2")) {// 软座
			str = "软座";
		} else if (key.endsWith("A3")) {// 硬卧
			str = "硬卧";
		} else if (key.equals("A4")) {// 软卧
			str = "软卧";
		} else if (key.equals("A6")) {// 高级软卧
			str = "高级软卧";
		} else if (key.equals("A9")) {// 商务座
			str = "商务座";
		} else if (key.equals("P")) {// 特等座
			str = "特等座";
		} else if (key.equals("O")) {// 二等座
			str = "二等座";
		} else if (key.equals("M")) {// 一等座
			str = "一等座";
		} else if (key.equals("WZ")) {// 无座
			str = "无座";
		}
		return str;
	}

	/**
	 * 票数字段名与座次代码的对应关系
	 */
	private static Map<String, String> getKeyCompare() {
		// Maps count field names to seat codes; compare reads counts by the keys and prices by the
		// values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("yz_num", "A1");
		map.put("rz_num", "A2");
		map.put("yw_num", "A3");
		map.put("rw_num", "A4");
		map.put("gr_num", "A6");
		map.put("swz_num", "A9");
		map.put("tz_num", "P");
		map.put("ze_num", "O");
		map.put("zy_num", "M");
		map.put("wz_num", "WZ");
		map.put("qt_num", "qt");
		return map;
	}
	

	/**
	 * 得到该车次各座次的票数，只保留数字形式的票数
	 */
	public static TrainSeatNumModel getTicketTotalNum(TrainNumberModel ptrain) {
		// Counts that fail isNumeric stay unset, and a null train returns an empty model.
		TrainSeatNumModel ticketNum=new TrainSeatNumModel();
		if(ptrain!=null){
			if (ptrain.getQt_num()!=null&&isNumeric(ptrain.getQt_num())) {
				ticketNum.setQt_num(ptrain.getQt_num());
			}
			
			if (isNumeric(ptrain.getGg_num())) {
				ticketNum.setGg_num(ptrain.getGg_num());
			}
			if (isNumeric(ptrain.getGr_num())) {
				ticketNum.setGr_num(ptrain.getGr_num());
			}
			if (isNumeric(ptrain.getRw_num())) {
				ticketNum.setRw_num(ptrain.getRw_num());
			}
			if (isNumeric(ptrain.getRz_num())) {
				ticketNum.setRz_num(ptrain.getRz_num());
			}
			if (isNumeric(ptrain.getTz_num())) {
				ticketNum.setTz_num(ptrain.getTz_num());
			}
			if (isNumeric(ptrain.getWz_num())) {
				ticketNum.setWz_num(ptrain.getWz_num());
			}
			if (isNumeric(ptrain.getYb_num())) {
				ticketNum.setYb_num(ptrain.getYb_num());
			}
			if (isNumeric(ptrain.getYw_num())) {
				ticketNum.setYw_num(ptrain.getYw_num());
			}
			if (isNumeric(ptrain.getYz_num())) {
				ticketNum.setYz_num(ptrain.getYz_num());
			}
			if (isNumeric(ptrain.getZe_num())) {
				ticketNum.setZe_num(ptrain.getZe_num());
			}
			if (isNumeric(ptrain.getZy_num())) {
				ticketNum.setZy_num(ptrain.getZy_num());
			}
			if (isNumeric(ptrain.getSwz_num())) {
				ticketNum.setSwz_num(ptrain.getSwz_num());
			}
		}
		return ticketNum;
	}
	/**
	 *  初始化model，通过反射得到相关字段
	 */
	public void initSeatTypes(TrainSeatNumModel ptrain) {
		if(ptrain!=null){
			fields = TrainSeatNumModel.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				try {
					// Reset before each read, so a failed read cannot carry over the previous
					// field's value.
					valueStr=null;
					valueStr = (String)field.get(ptrain);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if(!BaseUtil.isEmpty(valueStr)){
					keyStr=field.getName();
				}
			}

		}
	}
	
	
	/** ---------------按车次号查找列车------------------- */
	
	public static TrainNumberModel getCurrentTrainModel(List<TrainNumberModel> trainList, String trainCode) {
		// Returns the first train whose number equals trainCode, or null when the list is null or
		// has no match.
		if(trainList != null ){
			for(TrainNumberModel model : trainList){
				String train_no = model.getTrain_no();
				if(train_no.equals(trainCode))
					return model;
			}
		}
		return null;

	}
	
}
