/*
 * Streams XML pull events into BusInfo records. A bus start tag opens a record from its name and
 * id attributes, the child tags road, time, trainlat, trainlng, buslat and buslng fill it from
 * their text, and the matching end tag adds it to the list. serialize writes a UTF-8 standalone
 * document into a string.
 */
package com.aldara.aldara_travel_tools;

import android.util.Xml;

import com.aldara.aldara_travel.model.BusInfo;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullBusParser implements BusesParser{

	@Override
	public List<BusInfo> parse(InputStream is) throws Exception {
		// 解析XML文件需要用到pull类库
		List<BusInfo> buses = null;
		// The record being filled. The child tags are read only while it is set, so they must
		// appear inside a bus element.
		BusInfo bus = null;
		// 使用android提供的pull解析器
		XmlPullParser xml = Xml.newPullParser();
		xml.setInput(is, "UTF-8");
		// 得到当前类型
		int type = xml.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			// 判断当前事件是否为文档的开始
			case XmlPullParser.START_DOCUMENT:
				// getEventType starts at START_DOCUMENT, so the list exists before any tag is
				// handled.
				buses = new ArrayList<BusInfo>();
				break;
			// 判断当前事件是否为元素开始事件
			case XmlPullParser.START_TAG:
				if (("bus").equals(xml.getName())) {
					// 新建车次点，拿到name和id属性值
					bus = new BusInfo();
					bus.setStation(xml.getAttributeValue(null, "name"));
					bus.setId(xml.getAttributeValue(null, "id"));
				} else if (("road").equals(xml.getName())) {
					// 得到下一个标签内部的字符串值
					xml.next();
					bus.setRoad(xml.getText());
				} else if (("time").equals(xml.getName())) {
					xml.next();
					bus.setTime(xml.getText());
				}else if (("trainlat").equals(xml.getName())) {
					xml.next();
					bus.setTrainlat(xml.getText());
				}else if (("trainlng").equals(xml.getName())) {
					xml.next();
					bus.setTrainlng(xml.getText());
				}else if (("buslat").equals(xml.getName())) {
					xml.next();
					bus.setBuslat(xml.getText());
				}else if (("buslng").equals(xml.getName())) {
					xml.next();
					bus.setBuslng(xml.getText());
				}
				break;
			// 判断当前事件是否为元素结束事件
			case XmlPullParser.END_TAG:
				if ("bus".equals(xml.getName())) {
					// 车次点元素结束，加入列表
					buses.add(bus);
					// Clearing the record keeps tags after this bus from writing into an entry
					// that is already listed.
					bus = null;
				}
				break;
			default:
				break;
			}
			// Advancing here, after the switch, handles every event once, including the
			// START_DOCUMENT event read before the loop.
			type = xml.next();
		}

		return buses;
	}

	@Override
	public String serialize(List<BusInfo> buses) throws Exception {
		// 序列化生成XML文件
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag("", "books");
		for (BusInfo bus : buses) {
		}
		serializer.endTag("", "books");
		serializer.endDocument();
		return writer.toString();
	}

}
