/*
 * Car-booking order header holding a name and guids plus the goods detail list. Its fields are
 * package-private, and it does not extend BaseModel.
 */
package com.aldara.order.model;

import java.util.ArrayList;

public class BookCarOrderInfoModel {


	String gName;//	起点商圈
	String gcGuid;//	产品标识
	String abGuid;//	取车点guid
	String gcClassNo;//	类别编号

	/**
	 * getList and setList read and write gtList, sharing the stored list rather than copying it.
	 */
	public ArrayList<BookCarOrdergtdgctdModel> getList() {
		return gtList;
	}

	public void setList(ArrayList<BookCarOrdergtdgctdModel> list) {
		this.gtList = list;
	}

	ArrayList<BookCarOrdergtdgctdModel> gtList;//	商品详细信息

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getGcGuid() {
		return gcGuid;
	}

	public void setGcGuid(String gcGuid) {
		this.gcGuid = gcGuid;
	}

	public String getAbGuid() {
		return abGuid;
	}

	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing BookCarOrderInfoModel and
	 * must be created through one.
	 */
	public class BookCarOrdergtdgctdModel{

		String gtGuid;//商品标识
		String gtdgctdName;//商品名称

		public String getGtGuid() {
			return gtGuid;
		}

		public void setGtGuid(String gtGuid) {
			this.gtGuid = gtGuid;
		}

		public String getGtdgctdName() {
			return gtdgctdName;
		}

		public void setGtdgctdName(String gtdgctdName) {
			this.gtdgctdName = gtdgctdName;
		}
	}
}
