package com.aldara.aldara_travel_tools;

import com.aldara.aldara_travel.model.BusInfo;

import java.io.InputStream;
import java.util.List;

/**
 * 车次点接口
 *
 */
public interface BusesParser {
	/**
	 * 使用pull解析XML数据
	 * @param is
	 * @return
	 * @throws Exception
	 */
	public List<BusInfo> parse(InputStream is) throws Exception; 
	/**
	 * 利用序列化生成XML数据
	 * @param buses
	 * @return
	 * @throws Exception
	 */
	public String serialize(List<BusInfo> buses) throws Exception;
}
