/*
 * Settings screen whose only wired action is the update button, which asks UpdateManager to check
 * for a new app version through travelHttp. The four layout fields are annotated for view
 * injection, and intiView runs after the title is set but has an empty body.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.aldara.common.Watting;
import com.aldara.aldara_travel.R;
import com.aldara.update.UpdateManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SysSetActivity extends BaseActivity {

	@ViewInject(R.id.ll_gy)
	private LinearLayout ll_gy;

	@ViewInject(R.id.ll_lxdt)
	private LinearLayout ll_lxdt;

	@ViewInject(R.id.ll_jqlx)
	private LinearLayout ll_jqlx;

	@ViewInject(R.id.ll_sjhc)
	private LinearLayout ll_sjhc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sys_set);
		this.setBaseTitleText("设置");
		this.intiView();
		
	}
	
	@OnClick(R.id.btn_app_update)
	public void onsaveClick(View view) {
				// The method id and the "app" code in the bundle form the request; Watting.LOCK is
				// passed as the waiting mode for the check.
				String method_id = "@phone_user.appupdate";
				Bundle bundata = new Bundle();
				bundata.putString("app", "0401");

				UpdateManager update = new UpdateManager(this);
				update.checkVersion(travelHttp, method_id,
						Watting.LOCK, bundata);
	}

	protected void intiView() {

	}

}
