/*
 * Holds a train's number coding, a count, a date condition, template content and delays, plus
 * station, start and end names. All are strings with plain getters and setters.
 */
package com.aldara.aldara_travel.model;

public class TravelTopModel2 {

	 private String  timeNumberCoding            ; // 列车时刻表列车号
		/**
		 * A count held as text, so callers must parse it before adding or comparing; as strings,
		 * "9" sorts after "10".
		 */
		private String          timeAllCc              ;// 全路次数（列车车次表访问次数统计）
		/**
		 * Fields named with a capital letter, such as Date, are set without this. because their
		 * lower-case parameters do not hide them. Date here is only a String field, not
		 * java.util.Date.
		 */
		private String  Date                  ;// 车次运行时间条件
		private String  Information             ;// 模板内容
		private String   Delays;// 模板的延误情况
		
		private String    stationName      ;        // 车站名称
		private String    StartingStation  ;        // 列车信息，到达起始站
		private String    EndStation        ;       // 列车信息，到达终点站
		public String getStationName() {
			return stationName;
		}
		public void setStationName(String stationName) {
			this.stationName = stationName;
		}
		public String getStartingStation() {
			return StartingStation;
		}
		public void setStartingStation(String startingStation) {
			StartingStation = startingStation;
		}
		public String getEndStation() {
			return EndStation;
		}
		public void setEndStation(String endStation) {
			EndStation = endStation;
		}
		public String getTimeNumberCoding() {
			return timeNumberCoding;
		}
		public void setTimeNumberCoding(String timeNumberCoding) {
			this.timeNumberCoding = timeNumberCoding;
		}
		public String getTimeAllCc() {
			return timeAllCc;
		}
		public void setTimeAllCc(String timeAllCc) {
			this.timeAllCc = timeAllCc;
		}
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		public String getInformation() {
			return Information;
		}
		public void setInformation(String information) {
			Information = information;
		}
		public String getDelays() {
			return Delays;
		}
		public void setDelays(String delays) {
			Delays = delays;
		}
		
}
