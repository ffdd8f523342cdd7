/*
 * Base activity for the goods screens: onCreate caches the application and an HTTP helper, the
 * overridden setContentView then finds the title-bar and search views and builds the right-side
 * menu dialog, and onResume reloads the shared user and order source from the application map. The
 * user's first role supplies a permission value that onResume pushes into three singleton controls
 * before refreshing the menu. Subclasses must call super.onCreate before setContentView, because
 * view setup reads the application map cached there.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldara.common.BaseApplication;
import com.aldara.common.AldaraActivity;
import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrTitleBar;
import com.aldara.goods.controller.SpecialTrevalControl;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.libs.R;
import com.aldara.passport.model.Permissions;
import com.aldara.passport.model.Roles;
import com.aldara.passport.model.UserModel;
import com.aldara.passport.view.PSRightMenuDialog;

import java.lang.reflect.Constructor;
import java.text.DecimalFormat;

public class GoodsBaseActivity extends AldaraActivity{
	
	public static final String PAGE_ALDARA = "1";	//系统类别
	public static final String PAGE_NEST = "2";		//系统类别
	public static final String PAGE_TRAVEL = "1"; //业务类别-旅行
	public static String abpiNo = PAGE_TRAVEL; //业务类别---旅行
	public String selectValue;
	protected String searcheValue;
	protected String orderFromNo;	// 来源
	public BaseApplication app;
	
	public GoodsHttp goodsHttp;
	protected UserModel user;
	protected PSRightMenuDialog rightMenuDialog;
	/**
	 * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50".
	 */
	protected DecimalFormat priceNumberFormat = new DecimalFormat("0.00");
	/**
	 * 检索按钮和检索框
	 */
	protected Button top_search_btn;
	protected EditText top_search_edi_id;
	private Spinner top_spinner;
	/**
	 * 出行城市和搜索框提示文字
	 */
	protected String locationName;
	/**
	 * 导航栏
	 */
	protected AbstractTitleBar titleBar;
	protected JrTitleBar jrTitleBar;
	protected TextView textview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BaseApplication) this.getApplicationContext();
		goodsHttp = new GoodsHttp(this);
		
	}
	
	/**
	 * Looks for the permission numbered "3" in the first role only and stops at the first match;
	 * with no user, no roles or no match it pushes null, which replaces any value set earlier.
	 */
	private void setPValue(){
		String pValue = null;
		if (user != null && user.getRolesList() != null && user.getRolesList().size() > 0 && user.getRolesList().get(0).getPermissionsList() != null){
			for (int i = 0; i < user.getRolesList().get(0).getPermissionsList().size(); i++){
				if (user.getRolesList().get(0).getPermissionsList().get(i).getpNumber().equals("3")){
					pValue = user.getRolesList().get(0).getPermissionsList().get(i).getpValue();
					break;
				}
			}
		}
		ProductsSearchControl.getControl().setpValue(pValue);
		ProductsShowControl.getControl().setpValue(pValue);
		SpecialTrevalControl.getControl().setpValue(pValue);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		
		super.setContentView(layoutResID);
		// View lookup runs right after the layout is inflated, so every subclass gets titleBar,
		// the search views and the menu dialog as soon as it calls setContentView.
		initViews();
	}
	
	private void initViews() {
		
		titleBar = (AbstractTitleBar) findViewById(R.id.title_bar);
		jrTitleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);
		top_search_edi_id = (EditText) findViewById(R.id.top_search_edi_id);
		top_search_btn = (Button) findViewById(R.id.top_search_btn);
		// The dialog class is registered in the application map and built through its Context
		// constructor; if the entry is absent or construction fails, the exception is caught and
		// rightMenuDialog stays null, so menu clicks do nothing.
		Class<?> menuClass = (Class<?>) app.map.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
		try {
			Constructor<?> dialogConstructor = menuClass.getConstructor(Context.class);
			rightMenuDialog = (PSRightMenuDialog) dialogConstructor.newInstance(this);
			if(titleBar != null){
				titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {
					
					@Override
					public void onNextClick() {
						if (rightMenuDialog != null)
							rightMenuDialog.show();
					}
				});	
			}else{
				jrTitleBar.setMenuClick(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (rightMenuDialog != null)
							rightMenuDialog.show();
					}
				});
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		app = (BaseApplication) this.getApplicationContext();
		orderFromNo = (String) app.map.get("key_order_from_no_map");
		Object obj = app.map.get("key_user_token_share");
		// A missing user entry keeps the previously loaded user instead of clearing it.
		if (obj != null){
			user = (UserModel) obj;
		}
		setPValue();
		if (rightMenuDialog != null){
			rightMenuDialog.refresh();
		}
	}
	
	/**
	 * Member info "1", "2" or "3" counts as VIP; any other value, or a missing user or member
	 * info, returns false.
	 */
	public boolean isVip(){
		if (user != null && user.getMemberInfo() != null && (user.getMemberInfo().equals("1") || user.getMemberInfo().equals("3") || user.getMemberInfo().equals("2"))){
			return true;
		}else{
			return false;
		}
	}
	
	
}
