/*
 * Hosts the train selection flow as a stack of fragments in one container and starts with the
 * timetable fragment. Fragments are added or re-shown by tag, and each shown fragment is pushed
 * onto a stack that drives back handling. When a fragment is removed, the fragment now on top is
 * notified with the pending purpose value. Enter and leave events are logged only for classes
 * listed in the log manifest. When the activity is destroyed, it clears the train and ticket data
 * held by the shared controllers.
 */
package com.aldara.traintickets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.example.aldara_traintickets_libs.R;
import com.aldara.log.ConfigManager;
import com.aldara.log.UserActionLog;
import com.aldara.model.TokenModel;
import com.aldara.traintickets.controller.BuyTicketControl;
import com.aldara.traintickets.controller.TrainControl;
import com.aldara.traintickets.fragment.BasicFragment;
import com.aldara.traintickets.fragment.TrainTimeTableFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

/**
 * 选择车次Activity
 * 
 */
public class TrainTimeTableActivity extends FragmentActivity {

	private FrameLayout frameLayout;
	
	/*** 记录当前正用的Fragment ***/
	private List<Fragment> currentFragmentlist;
	
	/*** 记录添加进layout的的Fragment ***/
	private List<String> fragmentList;
	/**
	 * Only read and written through its accessors; nothing in this class changes it from -1.
	 */
	private int currentFragment = -1;
	
	/**
	 * Top of stack is the fragment that gets back presses and removal notices. Every entry must be
	 * a BasicFragment, because both of those paths cast to it.
	 */
	private Stack<Fragment> stack;
	
	private FragmentManager manager;
	/**
	 * A value handed to the fragment uncovered by removeFragment, then reset to 0.
	 */
	private int purpose;
	
	protected UserActionLog userLog;
	protected String uuid;
	protected boolean isUserLog;
	protected String titleStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame);
		// One id per activity instance, used to pair this screen's enter and leave log entries.
		uuid = UUID.randomUUID().toString();
		frameLayout = (FrameLayout) findViewById(R.id.main_fragment);

		fragmentList = new ArrayList<String>();
		currentFragmentlist = new ArrayList<Fragment>();
		stack = new Stack<Fragment>();
		
		manager = getSupportFragmentManager();
		TrainTimeTableFragment fragment = new TrainTimeTableFragment(this);
		//获取传入过来的查询条件
		Bundle bundle = getIntent().getExtras();
		//把查询条件传递给下级页面
		Intent mIntent = new Intent();
		mIntent.putExtra("bundle", bundle);
		// Replaces the launching intent, so code reading this activity's intent finds the search
		// criteria under the key bundle instead of as top-level extras.
		setIntent(mIntent);
		fragment.setArguments(bundle);
		showFragment(new TrainTimeTableFragment(this),
				TrainTimeTableFragment.TAG);
		
		// Must run before the first onResume so the enter event is logged.
		doIsUserLog();
		userLog = new UserActionLog();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(isUserLog){
			TokenModel tokenModel = TokenModel.get();
			userLog.inOutInterfaceLog(this, tokenModel.getIDUser(), tokenModel.getIDApp(), getClass().getName(), UserActionLog.ACTIONTYPE_OUT_INTERFACE, uuid,titleStr);		
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(isUserLog){
			TokenModel tokenModel = TokenModel.get();
			userLog.inOutInterfaceLog(this, tokenModel.getIDUser(), tokenModel.getIDApp(), getClass().getName(), UserActionLog.ACTIONTYPE_IN_INTERFACE, uuid,titleStr);
		}
	}
	 private void doIsUserLog(){
		 String className = getClass().getName();
		 String packageName = getPackageName();
		 List<String> lMap = ConfigManager.getLogManifest();
		 if(lMap!=null){
			 for(String temp:lMap){
				 // A manifest entry starting with "." is relative to the app package; for example,
				 // ".activity.X" is compared as the package name followed by ".activity.X".
				 if(temp.startsWith("."))
					 temp = packageName+temp;
				 if(temp.equals(className)){
					isUserLog = true;
					 break;
				 }
			 }
		 }
	 }
	
	/**
	 * 添加Fragment
	 */
	public void showFragment(Fragment fragment, String tag) {
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		
		Fragment fm = manager.findFragmentByTag(tag);
		// Every fragment still in the manager is hidden, including the one about to be shown. The show call
		// later in the same transaction makes it visible again.
		for (int i = 0; i < fragmentList.size(); i++) { // 隐藏所有Fragment
			Fragment hidden = manager.findFragmentByTag(fragmentList.get(i));
			if (hidden != null) {
				transaction.hide(hidden);
			}
		}
		if (fm != null) { // fragment已经存在,显示当前Fragment
			transaction.show(fm);
		} else {// fragment不存在,先添加再显示当前Fragment
			transaction.add(R.id.main_fragment, fragment, tag);// 先添加Fragment
			fragmentList.add(tag);
			fm = fragment;
		}
		// The fragment is pushed even if it was already present, so showing the same tag twice
		// puts two stack entries on top of each other.
		currentFragmentlist.add(fm);
		stack.add(fm);
		transaction.commit();
		// Runs the transaction right away so a later findFragmentByTag call sees the fragment.
		manager.executePendingTransactions();
	}
	
	/**
	 * 添加Fragment
	 */
	public void showNoHide(Fragment fragment, String tag) {
		// Same as showFragment, except nothing is hidden, so earlier fragments stay visible under
		// the new one.
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fm = manager.findFragmentByTag(tag);
		
		if (fm != null) { // fragment已经存在,显示当前Fragment
			transaction.show(fm);
		} else {// fragment不存在,先添加再显示当前Fragment
			transaction.add(R.id.main_fragment, fragment, tag);// 先添加Fragment
			fragmentList.add(tag);
			fm = fragment;
		}
		currentFragmentlist.add(fm);
		stack.add(fm);
		transaction.commit();
		manager.executePendingTransactions();
	}


	/**
	 * 删除Fragment
	 */
	public void removeFragment(String tag) {
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fm = manager.findFragmentByTag(tag);
		if (fm != null) {
			transaction.remove(fm);
		}
		// Removes only the first matching stack entry.
		currentFragmentlist.remove(fm);
		stack.remove(fm);
		if (stack!=null && stack.size()>0) {
			BasicFragment f = (BasicFragment) stack.peek();
			// Call setPurpose before removeFragment to pass a value to the fragment underneath.
			f.notice(getPurpose());
			purpose = 0;
		}
		transaction.commit();
		manager.executePendingTransactions();
	}

	public int getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(int currentFragment) {
		this.currentFragment = currentFragment;

	}
	public int getPurpose() {
		return purpose;
	}

	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}
	
	@Override
	public void onBackPressed() {
		// Back presses are handed to the top fragment instead of closing the activity directly.
		BasicFragment fm = (BasicFragment) stack.lastElement();
		if(fm != null){
			fm.onBackPressed();
		}else{
			super.onBackPressed();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/*清除车次信息 和 城市信息*/
		
		TrainControl.getTrainCityControl().setChooseCityInfo(null);
		TrainControl.getTrainCityControl().setTrainNumberModel(null);
		
		BuyTicketControl.getController().setTrainModels(null);		
		BuyTicketControl.getController().setBuyTrain(null);
		BuyTicketControl.getController().setTrainCityInfo(null);
		BuyTicketControl.getController().setBuyTrain_12306(null);
	}
}
