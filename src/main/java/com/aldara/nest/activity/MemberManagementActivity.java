/*
 * Shows the logged-in member's management screen, using the user cached in app.map under
 * key_user_token_share. That user supplies the avatar, the group name and the first role name, and
 * its memberInfo and role permissions decide whether the member and exit rows are visible.
 * onCreate must run setControl before initViews, because initViews reads the userModel field that
 * setControl fills. The two rows open AuthorizationAnnounceActivity and ExitMemberActivity.
 */
package com.aldara.nest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.customview.CircleImageView;
import com.aldara.aldara_nest.activity.R;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.TitleBar;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

public class MemberManagementActivity extends NestBaseActivity {
	private TitleBar titleBar;
	private RelativeLayout exit_lyout, member_layout;
	private TextView tv_Name;
	private TextView tv_Grade;
	private UserModel userModel;// 保存登录信息
	private CircleImageView userImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_membermanagement);
		setControl();
		initViews();
		initOnClick();
	}

	/**
	 * When no cached user exists, the field stays null and initViews skips filling in the header.
	 */
	private void setControl() {
		if (app.map.get("key_user_token_share") != null) {
			userModel = (UserModel) app.map.get("key_user_token_share");

		}

	}

	private void initOnClick() {
		member_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MemberManagementActivity.this,
						AuthorizationAnnounceActivity.class);
				startActivity(intent);
			}
		});
		exit_lyout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MemberManagementActivity.this,
						ExitMemberActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initViews() {
		exit_lyout = (RelativeLayout) findViewById(R.id.exit_lyout);
		member_layout = (RelativeLayout) findViewById(R.id.member_layout);
		tv_Name = (TextView) findViewById(R.id.membermanage_text);
		tv_Grade = (TextView) findViewById(R.id.memvber_grade);
		userImage = (CircleImageView) findViewById(R.id.membermanagement_head);
		if (userModel != null) {
			// The avatar loads asynchronously, so the image can appear after the screen is already
			// shown.
			imgTask imgTask = new imgTask(userModel.getuImage(), userImage);
			AsyncTaskTools.execute(imgTask);
			tv_Name.setText(userModel.getEmiGroup());
			// Only the first role's name is shown as the grade; with no roles the grade text keeps
			// its layout value.
			if (userModel.getRolesList() != null
					&& userModel.getRolesList().size() > 0) {
				tv_Grade.setText(userModel.getRolesList().get(0).getrName());
			}
		}
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("会员管理");

		// The cached user is read again here to set visibility. Any memberInfo other than "0" and
		// "2" shows both rows, but only if some permission of some role has pNumber equal to "1".
		// When no such permission exists, their layout state is left unchanged.
		if (app != null && app.map != null
				&& app.map.get("key_user_token_share") != null) {
			UserModel userModel = (UserModel) app.map
					.get("key_user_token_share");
			if (userModel.getMemberInfo() != null
					&& !userModel.getMemberInfo().equals("0")
					&& !userModel.getMemberInfo().equals("2")) {
				if (userModel.getRolesList() != null
						&& userModel.getRolesList().size() > 0) {
					for (int i = 0; i < userModel.getRolesList().size(); i++) {
						if (userModel.getRolesList().get(i)
								.getPermissionsList() != null
								&& userModel.getRolesList().get(i)
										.getPermissionsList().size() > 0) {
							for (int j = 0; j < userModel.getRolesList()
									.get(i).getPermissionsList().size(); j++) {
								if (userModel.getRolesList().get(i)
										.getPermissionsList().get(j)
										.getpNumber() != null
										&& "1".equals(userModel
												.getRolesList().get(i)
												.getPermissionsList()
												.get(j).getpNumber())) {
									if (Integer
											.valueOf(userModel
													.getRolesList()
													.get(i)
													.getPermissionsList()
													.get(j).getpNumber()) > 0) {
										member_layout
												.setVisibility(View.VISIBLE);
										exit_lyout
												.setVisibility(View.VISIBLE);
									}
								}

							}
						}
					}
				}

			} else if (userModel.getMemberInfo() != null
					&& !userModel.getMemberInfo().equals("0")
					&& !userModel.getMemberInfo().equals("1")) {
				// Only memberInfo "2" reaches this point, because null, "0" and "1" are excluded
				// here or above. A memberInfo of "0" or null passes through with no visibility
				// change.
				member_layout.setVisibility(View.GONE);
				exit_lyout.setVisibility(View.GONE);
			}
		} else {
			// With no cached user, only the member row is hidden; the exit row keeps its layout
			// visibility.
			member_layout.setVisibility(View.GONE);
		}
	}

}
