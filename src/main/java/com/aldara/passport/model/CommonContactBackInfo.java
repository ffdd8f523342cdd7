/*
 * Holds one frequent contact (id, name, passenger type, ID number, phone and price) and can be
 * passed on both as Parcelable and as Serializable. writeToParcel and createFromParcel must keep
 * the same field order. A new field must be added at the same position in both, or the values
 * shift into the wrong fields.
 */
package com.aldara.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** 常用联系人（@TrainTask.ContactsSQL 返回的一项） */
public class CommonContactBackInfo implements Parcelable, Serializable {
	private String cid;// 联系人编号
	private String cName;// 姓名
	private String cPassengerType;// 旅客类型
	private String cIDcard;// 身份证号
	private String cPhone;// 电话
	private String cPrice;// 票价

	public CommonContactBackInfo() {
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcPassengerType() {
		return cPassengerType;
	}

	public void setcPassengerType(String cPassengerType) {
		this.cPassengerType = cPassengerType;
	}

	public String getcIDcard() {
		return cIDcard;
	}

	public void setcIDcard(String cIDcard) {
		this.cIDcard = cIDcard;
	}

	public String getcPhone() {
		return cPhone;
	}

	public String getcPrice() {
		return cPrice;
	}

	public void setcPrice(String cPrice) {
		this.cPrice = cPrice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes cid, name, passenger type, ID card, phone and price; createFromParcel reads them
		// back in exactly this sequence.
		dest.writeString(cid);
		dest.writeString(cName);
		dest.writeString(cPassengerType);
		dest.writeString(cIDcard);
		dest.writeString(cPhone);
		dest.writeString(cPrice);
	}

	public static final Creator<CommonContactBackInfo> CREATOR = new Creator<CommonContactBackInfo>() {
		@Override
		public CommonContactBackInfo createFromParcel(Parcel source) {
			CommonContactBackInfo info = new CommonContactBackInfo();
			// Fields are set directly rather than through setters, which also covers cPhone, which
			// has no setter.
			info.cid = source.readString();
			info.cName = source.readString();
			info.cPassengerType = source.readString();
			info.cIDcard = source.readString();
			info.cPhone = source.readString();
			info.cPrice = source.readString();
			return info;
		}

		@Override
		public CommonContactBackInfo[] newArray(int size) {
			return new CommonContactBackInfo[size];
		}
	};
}
