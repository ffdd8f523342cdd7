/*
 * Keeps one shared instance that sends member requests through NestHttp: applying for and leaving
 * membership, adding, editing, deleting and listing child accounts, and a membership query. Each
 * request puts its string arguments in a Bundle under the server's key names and names a
 * "@Member.*" action. Results come back through listener interfaces stored on the shared instance.
 * Set a listener before its response arrives, because the field is read only then, and setting one
 * replaces it for every caller.
 */
package com.aldara.nest.control;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.nest.http.NestHttp;
import com.aldara.nest.model.ChildMemberInfo;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberControl {
	/**
	 * Created on the first getControl call and never cleared, so every caller shares the same
	 * listeners and editMember.
	 */
	private static MemberControl control;

	private NestHttp nestHttp;

	private Context context;
	/**
	 * Only stored and returned here, which lets screens hand a selected child account to each
	 * other through the shared instance.
	 */
	private ChildMemberInfo editMember;

	public ChildMemberInfo getEditMember() {
		return editMember;
	}

	public void setEditMember(ChildMemberInfo editMember) {
		this.editMember = editMember;
	}

	private MemberControl() {
	}

	/**
	 * A fresh NestHttp replaces the old one on every call, even when the instance already exists,
	 * but any context kept by an earlier call stays.
	 */
	public static MemberControl getControl() {
		if (control == null)
			control = new MemberControl();
		control.nestHttp = new NestHttp();
		return control;
	}

	/**
	 * Same as getControl(), but the new NestHttp is built with this context, and the context is
	 * also kept on the instance.
	 */
	public static MemberControl getControl(Context context) {
		if (control == null)
			control = new MemberControl();
		control.nestHttp = new NestHttp(context);
		control.context = context;
		return control;
	}

	// ---------------------------------------注册会员
	private registerMemberBack rigisterMenberback;

	public interface registerMemberBack {
		public void onRegisterMember(boolean isOk);
	}

	/**
	 * Sends the group, landline and phone number to the membership application action.
	 */
	public void registerMember(String emiGroup, String emiLandline,
			String uPhoneNo) {
		Bundle b = new Bundle();
		b.putString("emiGroup", emiGroup);
		b.putString("emiLandline", emiLandline);
		b.putString("uPhoneNo", uPhoneNo);
		// Only onSuccess is overridden, so the listener hears only about success and always
		// receives true.
		nestHttp.getResultInfo("@Member.applicationMember", b, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						if (rigisterMenberback != null)
							rigisterMenberback.onRegisterMember(true);
					}
				});
	}

	public void setRegisterMemberBack(
			registerMemberBack rigisterMenberback) {
		this.rigisterMenberback = rigisterMenberback;
	}

	// -------------------------------------------添加修改删除子账号
	childMemberBack childMemberback;

	/**
	 * One listener serves add, edit and delete, so only one screen at a time can receive these
	 * results.
	 */
	public interface childMemberBack {
		public void onAddChildMember(boolean isOk);

		public void onEditChildMember(boolean isOk);

		public void onDeleteChildMember(boolean isOk);
	}

	/**
	 * Sends the parent uid with the new child's phone number, name and remark.
	 */
	public void addChildMember(String uid, String uPhoneNo, String uuName,
			String uuRemark) {
		Bundle b = new Bundle();
		b.putString("uid", uid);
		b.putString("uPhoneNo", uPhoneNo);
		b.putString("uuName", uuName);
		b.putString("uuRemark", uuRemark);

		nestHttp.getResultInfo("@Member.addChildMember", b, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						if (childMemberback != null)
							childMemberback.onAddChildMember(true);
					}
				});
	}
	/**
	 * uId: 保持服务器返回名称，请勿修改。C0010000000133 <br />
	 * newName:修改子账号昵称 ADFDADF <br />
	 * uuRemark:修改子账号备注 ADFDAFDFD <br />
	 */
	public void editChildMember(String uId,String newName,String uuRemark) {
		Bundle b = new Bundle();
		b.putString("uId", uId);
		b.putString("newName", newName);
		b.putString("uuRemark", uuRemark);
		nestHttp.getResultInfo("@Member.updateChildMember", b, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						if (childMemberback != null)
							childMemberback.onEditChildMember(true);
					}
				});
	}

	/**
	 * Sends the child account id and name to the delete action and reports only success, with
	 * true.
	 */
	public void deleteChildMember(String uId,String newName) {
		Bundle b = new Bundle();
		b.putString("uId", uId);
		b.putString("newName", newName);
		nestHttp.getResultInfo("@Member.deleteChildMember", b, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						if (childMemberback != null)
							childMemberback.onDeleteChildMember(true);
					}
				});
	}

	public void setChildMemberBack(childMemberBack childMemberback) {
		this.childMemberback = childMemberback;
	}

	// -------------------------------------------查看子账号

	childMemberListBack childMemberListBack;

	public interface childMemberListBack {
		public void onChildMemberList(List<ChildMemberInfo> list);
	}

	public void getChildMember(String uId) {
		Bundle b = new Bundle();
		b.putString("uId", uId);
		// getData is used instead of getResultInfo so that the reply is parsed as an array of
		// ChildMemberInfo.
		nestHttp.getData("@Member.selectChildMember", b, Watting.LOCK,
				new DataCallBack<ChildMemberInfo[]>(ChildMemberInfo[].class) {

					@Override
					public void onSuccess(ChildMemberInfo[] data) {
						// Copies the array into a list in the same order; a two-element reply
						// gives a two-element list.
						List<ChildMemberInfo> list = new ArrayList<ChildMemberInfo>();
						for (int i = 0; i < data.length; i++) {
							list.add(data[i]);
						}
						if (childMemberListBack != null)
							childMemberListBack.onChildMemberList(list);
					}

					@Override
					public void onFail(DataException e) {
						// A failure is reported as an empty list, so the listener gets the same
						// callback on both paths.
						List<ChildMemberInfo> list = new ArrayList<ChildMemberInfo>();
						if (childMemberListBack != null)
							childMemberListBack.onChildMemberList(list);
					}

				});
	}

	public void setChildMemberListBack(
			childMemberListBack childMemberListBack) {
		this.childMemberListBack = childMemberListBack;
	}

	// -------------------------------------------申请退出会员
	exitMemberBack exitmemberBack;

	public interface exitMemberBack {
		public void onExitMember(boolean isOk);
	}

	/**
	 * Sends the user's reason as emiMemberReason to the membership logout action.
	 */
	public void exitMember(String emiMemberReason) {
		Bundle b = new Bundle();
		b.putString("emiMemberReason", emiMemberReason);
		nestHttp.getResultInfo("@Member.applicationMemberLogout", b,
				Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						if (exitmemberBack != null)
							exitmemberBack.onExitMember(true);
					}
				});
	}

	public void setExitMemberBack(exitMemberBack exitmemberBack) {
		this.exitmemberBack = exitmemberBack;
	}

	// --------------------------------------判断是否是会员------------------
	private memberCallBack callBack;

	public interface memberCallBack {
		public void memberBack(String isOk);
	}

	/**
	 * Uses the getData overload that has no Watting argument, and passes the reply's result string
	 * to the listener unchanged.
	 */
	public void getMember() {
		nestHttp.getData("", new Bundle(),
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo data) {
						if (callBack != null)
							callBack.memberBack(data.getResult());
					}
				});
	}

	public void setMemberCallBack(memberCallBack callBack) {
		this.callBack = callBack;
	}

}
