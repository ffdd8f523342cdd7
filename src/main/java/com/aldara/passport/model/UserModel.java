/*
 * Holds the logged-in passport user returned by login: ids, token, phone, hashed password, names,
 * avatar, membership, roles and ticket limit. toString turns the whole object into JSON with Gson.
 * The Parcelable form is just that JSON string, so both writing and reading a parcel go through
 * Gson. Fields therefore travel without being listed by hand.
 */
package com.aldara.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 通行证用户：登录接口返回的用户信息，登录后存于 app.map 的 "key_user_token_share"
 */
public class UserModel implements Parcelable {

	private String uId;// 用户编号
	private String tId;// 令牌
	private String uPhoneNo;// 手机号
	private String uPassword;// 密码(MD5)
	private String uPasswOK;// 1:已设置密码 0:没有设置
	private String uChsName;// 姓名
	private String urName;// 昵称
	private String uImage;// 头像
	private String memberInfo;// 会员状态
	private String emiGroup;// 会员单位
	private List<Roles> rolesList;// 角色
	private String ticketsLimit;// 购票张数上限

	public UserModel() {
	}

	public String getuId() {
		return uId;
	}

	public String getTid() {
		return tId;
	}

	public String getuPhoneNo() {
		return uPhoneNo;
	}

	public String getuPassword() {
		return uPassword;
	}

	public String getuPasswOK() {
		return uPasswOK;
	}

	public String getuChsName() {
		return uChsName;
	}

	public void setuChsName(String uChsName) {
		this.uChsName = uChsName;
	}

	public String getUrName() {
		return urName;
	}

	public void setUrName(String urName) {
		this.urName = urName;
	}

	/** 昵称 */
	public String getNickName() {
		return urName;
	}

	/** 账户管理中显示的账户名 */
	public String getShowName() {
		// The name shown in the account list is the phone number, not the nickname or the real
		// name.
		return uPhoneNo;
	}

	public String getuImage() {
		return uImage;
	}

	public void setuImage(String uImage) {
		this.uImage = uImage;
	}

	public String getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(String memberInfo) {
		this.memberInfo = memberInfo;
	}

	public String getEmiGroup() {
		return emiGroup;
	}

	public List<Roles> getRolesList() {
		return rolesList;
	}

	public String getTicketsLimit() {
		return ticketsLimit;
	}

	/** JSON，AppListener 以此保存并用 Gson 读回 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes one JSON string, so a new field needs no change here as long as Gson can
		// serialize it.
		dest.writeString(toString());
	}

	public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
		@Override
		public UserModel createFromParcel(Parcel source) {
			// Reads the single string written above and builds a new instance from it with Gson;
			// the parcel must hold exactly that JSON.
			return new Gson().fromJson(source.readString(), UserModel.class);
		}

		@Override
		public UserModel[] newArray(int size) {
			return new UserModel[size];
		}
	};
}
