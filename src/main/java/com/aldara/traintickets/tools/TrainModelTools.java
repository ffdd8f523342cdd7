/*
 * Converts between seat display names, seat codes and seat-count field names for train ticket
 * models, and filters seat counts. getKeyCompare builds the count-key-to-code table that compare
 * and getTicketNum read. setSeatTypeStr and getSeatTypeStr translate codes to and from display
 * names, so compare stores names that getSeatTypePrice can search. getTicketNum also records its
 * matched key in the shared static _12306key.
 */
package com.aldara.traintickets.tools;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.traintickets.model.CompareModel;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.traintickets.model.TrainSeatNumModel;
import com.aldara.traintickets.model.TrainSeatTypesModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainModelTools {
	
	public static boolean isNumeric(String str){ 
		boolean result = false;
		if(str != null) {
			// The pattern allows zero digits, so an empty string counts as numeric, while null
			// returns false.
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher isNum = pattern.matcher(str);
			if( isNum.matches() )
				result = true;
		}
		return result; 
	} 
	
	public static ArrayList<CompareModel> compare(TrainSeatNumModel number, TrainSeatTypesModel model) throws Exception
	{
		
		String  nv;
		String  sv;
		
		ArrayList<CompareModel> models = new ArrayList<CompareModel>();
		Map<String,String> map =getKeyCompare();
		
		Set<String> keys =map.keySet();
		
		models.clear();
		// HashMap iteration order is unspecified, so the order of the returned list is too. Each
		// entry pairs the count read under the count key with the price read under the seat code.
		// Entries whose price is the text "null" are dropped.
		for(String key : keys)
		{
			String value = map.get(key);
			nv = number.getValue(key);
			sv = model.getValue(value);
			if(!sv.equals("null"))
			{
				CompareModel compareModel =new CompareModel();
			    // The "qt" code has no name in setSeatTypeStr, so that row's type is null.
			    compareModel.setType(setSeatTypeStr(value));
			    compareModel.setTotal(nv);
			    compareModel.setJiage(sv);
			    models.add(compareModel);
			}
		}
		
		return models;
		
	}
	
	//12306遍历
	public static String setSeatTypeStr(String name)
	{
		String value=null;
		// Null input returns an empty string, while an unrecognised code falls through to null.
		if(name == null){
			return "";
		}
		if (name.equals("A1")) {
			value = "硬座";
		} else if (name.equals("A2")) {
			value = "软座";
		} else if (name.endsWith("A3")) {
			value = "硬卧";
		} else if (name.equals("A4")) {
			value = "软卧";
		} else if (name.equals("A6")) {
			value = "高级软卧";
		}  else if (name.equals("A9")) {
			value = "商务座";
		} else if (name.equals("P")) {
			value = "特等座";
		} else if (name.equals("O")) {
			value = "二等座";
		} else if (name.equals("M")) {
			value = "一等座";
		} else if (name.equals("WZ")) {
			value = "无座";
		}

		return value;

	}
	
	//一般遍历
	
	public static String getSeatTypeStr(String name)
	{
		// Inverse of setSeatTypeStr for the same ten seats; null gives "" and an unknown name
		// gives null.
		String value = null;
		if(name == null){
			return "";
		}
		if (name.equals("硬座")) {
			value = "A1";
		} else if (name.equals("软座")) {
			value = "A2";
		} else if (name.endsWith("硬卧")) {
			value = "A3";
		} else if (name.equals("软卧")) {
			value = "A4";
		} else if (name.equals("高级软卧")) {
			value = "A6";
		} else if (name.equals("商务座")) {
			value = "A9";
		} else if (name.equals("特等座")) {
			value = "P";
		} else if (name.equals("二等座")) {
			value = "O";
		} else if (name.equals("一等座")) {
			value = "M";
		} else if (name.equals("无座")) {
			value = "WZ";
		}
		return value;
		
	}
	
	
	//查找选择座位类型的价格遍历
	public static String getSeatTypePrice(String seatType,List<CompareModel> models) 
	{
		String jiage = "";
		// Compares against the display names that compare stores, returning the first match's
		// price, or an empty string if none matches.
		for(int i =0;i<models.size();i++)
		{
			CompareModel model = models.get(i);
			if(seatType.equals(model.getType()))
			{
				jiage = model.getJiage()  ;
				break;
			}
		}
		
		return jiage;
	}
	
	
//	特等座	tz_num
//	一等座	zy_num
//	二等座	ze_num
//	高级软卧	gr_num
//	软卧	rw_num
//	硬卧	yw_num
//	软座	rz_num
//	硬座	yz_num
//	无座	wz_num
//	其他	qt_num
//	商务座	swz_num
	
	public static String _12306key;
	
	public static String getTicketNum(String name,TrainNumberModel model)
	{
	
		// Name to code to count key: "二等座" gives "O", whose key in the table is "ze_num", and the
		// count is read from that field. An unknown or null name matches no code, so the result
		// stays "0".
		String valueKey=null;
		Map<String,String> map = getKeyCompare();
		Set<String> keys =map.keySet();
		String value = TrainModelTools.getSeatTypeStr(name);
		for(String key : keys)
		{
			if(map.get(key).equals(value))
			{
				valueKey = key;
				// Side effect: overwrites the static _12306key, so callers reading it see the key
				// from the most recent successful lookup.
				_12306key = valueKey;
				break;
			}
		}
		
		String num = "0";
		
		if(valueKey != null)
		{
			num = model.getValue(valueKey);
		}
		return num;
		
	}
	
	private static Map<String,String> getKeyCompare()
	{
		// Built fresh on each call. It maps each count field name to its seat code, and "qt_num"
		// is the only entry whose code has no display name.
		Map<String,String> map = new HashMap<String, String>();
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
	
	public static TrainSeatNumModel getTicketTotalNum(TrainNumberModel model) {
		// Copies each count only when it is all digits, leaving the others at the new model's
		// defaults.
		TrainSeatNumModel seatNumModel = new TrainSeatNumModel();
		if (model != null) {
			if (model.getQt_num() != null)
				if(isNumeric(model.getQt_num()))
					seatNumModel.setQt_num(model.getQt_num());
			
			if (isNumeric(model.getGg_num()))
				seatNumModel.setGg_num(model.getGg_num());

			if (isNumeric(model.getGr_num()))
				seatNumModel.setGr_num(model.getGr_num());

			if (isNumeric(model.getRw_num()))
				seatNumModel.setRw_num(model.getRw_num());

			if (isNumeric(model.getRz_num()))
				seatNumModel.setRz_num(model.getRz_num());

			if (isNumeric(model.getTz_num()))
				seatNumModel.setTz_num(model.getTz_num());

			if (isNumeric(model.getWz_num()))
				seatNumModel.setWz_num(model.getWz_num());

			if (isNumeric(model.getYb_num()))
				seatNumModel.setYb_num(model.getYb_num());

			if (isNumeric(model.getYw_num()))
				seatNumModel.setYw_num(model.getYw_num());

			if (isNumeric(model.getYz_num()))
				seatNumModel.setYz_num(model.getYz_num());

			if (isNumeric(model.getZe_num()))
				seatNumModel.setZe_num(model.getZe_num());

			if (isNumeric(model.getZy_num()))
				seatNumModel.setZy_num(model.getZy_num());
			
			if (isNumeric(model.getSwz_num()))
				seatNumModel.setSwz_num(model.getSwz_num());

		}

		return seatNumModel;
	}
	
	public static TrainSeatNumModel getTicketTotal(TrainNumberModel model) {
		// Same copy as getTicketTotalNum, but keeps only the availability words accepted by
		// isTicketNotNull.
		TrainSeatNumModel seatNumModel = new TrainSeatNumModel();
		if (model != null) {
			if (model.getQt_num() != null)
				if(isTicketNotNull(model.getQt_num()))
					seatNumModel.setQt_num(model.getQt_num());
			
			if (isTicketNotNull(model.getGg_num()))
				seatNumModel.setGg_num(model.getGg_num());

			if (isTicketNotNull(model.getGr_num()))
				seatNumModel.setGr_num(model.getGr_num());

			if (isTicketNotNull(model.getRw_num()))
				seatNumModel.setRw_num(model.getRw_num());

			if (isTicketNotNull(model.getRz_num()))
				seatNumModel.setRz_num(model.getRz_num());

			if (isTicketNotNull(model.getTz_num()))
				seatNumModel.setTz_num(model.getTz_num());

			if (isTicketNotNull(model.getWz_num()))
				seatNumModel.setWz_num(model.getWz_num());

			if (isTicketNotNull(model.getYb_num()))
				seatNumModel.setYb_num(model.getYb_num());

			if (isTicketNotNull(model.getYw_num()))
				seatNumModel.setYw_num(model.getYw_num());

			if (isTicketNotNull(model.getYz_num()))
				seatNumModel.setYz_num(model.getYz_num());

			if (isTicketNotNull(model.getZe_num()))
				seatNumModel.setZe_num(model.getZe_num());

			if (isTicketNotNull(model.getZy_num()))
				seatNumModel.setZy_num(model.getZy_num());
			
			if (isTicketNotNull(model.getSwz_num()))
				seatNumModel.setSwz_num(model.getSwz_num());

		}

		return seatNumModel;
	}
		
	static boolean isTicketNotNull(String str)
	{
		// True only for exactly these two availability words; null, numbers and anything else
		// return false.
		if("有".equals(str) ||
				"无".equals(str))
		{
			return true;
		}
		else
		{
			return false;
		}
    }
	
	private Field[] fields;
	private String keyStr;
	private String valueStr;
	public void initSeatTypes(TrainSeatNumModel model)
	{
		if(model != null)
		{
		  // Reads every declared field of TrainSeatNumModel as a String. keyStr ends up holding
		  // the name of the last non-empty field in the order getDeclaredFields returns, which
		  // Java does not specify.
		  fields =	TrainSeatNumModel.class.getDeclaredFields();
		  
		  for(Field field : fields)
		  {
			  field.setAccessible(true);
			  valueStr = null; 
			  try {
				// A failed read leaves valueStr null, so that field counts as empty.
				valueStr = (String) field.get(model);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			  if(BaseUtil.isEmpty(valueStr))
			  {
				  
			  }
			  else
			  {
				  keyStr = field.getName() ;
			  }
		  }
		}
	}
	
	public static TrainNumberModel getCurrentTrainModel(List<TrainNumberModel> list , String train_no) {
		if(list == null)
		{
			return null;
		}
		else
		{
			// Linear search returning the first model whose train_no equals the given one; the
			// result is null when the list is null or nothing matches.
			for(TrainNumberModel model : list)
			{
				if(model.getTrain_no().equals(train_no))
				{
					return model;
				}
			}
			
		}
		return null;
	}
	}
