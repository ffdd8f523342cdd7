/*
 * Lists the raffle activities available to the signed-in user. onCreate sets the title, registers
 * a callback with the shared RaffleControl and requests the list, then binds the views. The
 * callback swaps in the returned list with a new adapter. Tapping a row stores that RaffleInfo on
 * the controller and opens RaffleMainActivity, and the button opens the user's own raffle history.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.aldara.customview.JrButton;
import com.aldara.customview.JrListView;
import com.aldara.customview.JrTextView;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.passport.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class RF_RaffleActivity extends GoodsBaseActivity{

	private JrListView listView;//列表加载
	private JrButton myRaffleBtn;//我的抽奖
	private RaffleControl control;//业务控制层
	private List<RaffleInfo> raffleList;//抽奖信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rf_raffle);
		setTitle();
		setControl();//设置业务控制层
		setView();
	}
	private void setControl() {
		control=RaffleControl.getController(this);
		String userID=null;
		// userID stays null when no user model is stored, and the request is still made with it.
		if (app.map.get("key_user_token_share") != null) {
			UserModel userModel = (UserModel) app.map.get("key_user_token_share");
			userID =userModel.getuId();
		}	
		//获取抽奖活动列表的回调
		control.setRfLotteryActivityCallBack(new RaffleControl.rfLotteryActivityCallBack() {
			@Override
			public void getlaLotteryActivity(List<RaffleInfo> raffleInfo) {
				raffleList=raffleInfo;		
				listViewAdapter adapt=new listViewAdapter();
				listView.setAdapter(adapt);
				// This ends the list's refresh state once the new adapter holds the received data.
				listView.onRefreshComplete();
				adapt.notifyDataSetChanged();
			}
		});
		control.getlaLotteryActivity(userID);
	}
	private void setTitle() {
		titleBar.setTitle("抽奖活动");
	}	
	private void setView() {
		listView=(JrListView) findViewById(R.id.rf_raffle_listView);
		myRaffleBtn=(JrButton) findViewById(R.id.rf_raffle_btn);
		// The empty list lets the first adapter report zero rows until the callback replaces
		// raffleList.
		raffleList=new ArrayList<RaffleInfo>();
		listView.setAdapter(new listViewAdapter());
		listView.setRefreshEnable(false);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped RaffleInfo reaches RaffleMainActivity through the controller, not
				// through the intent, and position indexes raffleList directly.
				control.setRaffleInfo(raffleList.get(position));
				Intent intent=new Intent();
				intent.setClass(RF_RaffleActivity.this, RaffleMainActivity.class);
				startActivity(intent);
			}
		});
		myRaffleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(RF_RaffleActivity.this, RF_MyRaffleActivity.class);
				startActivity(intent);
			}
		});

	}
	private class listViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return raffleList.size();
		}
		@Override
		public Object getItem(int position) {
			return raffleList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=getLayoutInflater().inflate(R.layout.item_rf_raffle,null);
			JrTextView textView=(JrTextView) view.findViewById(R.id.item_rf_raffle_textView);
			JrTextView text=(JrTextView) view.findViewById(R.id.item_rf_raffle_text);
			// Each row shows the activity name and an optional status label.
			textView.setText(raffleList.get(position).getLaName());
			//0已经过期, 1没过期, 2抽奖机会已用完
			if ("0".equals(raffleList.get(position).getExpiredIsOk())) {
				text.setVisibility(View.VISIBLE);
				text.setText("(已过期)");
			}else if ("1".equals(raffleList.get(position).getExpiredIsOk())) {
				text.setVisibility(View.GONE);
			}else if ("2".equals(raffleList.get(position).getExpiredIsOk())) {
				text.setVisibility(View.VISIBLE);
				text.setText("(抽奖机会已用完)");
			}
			return view;
		}
		
	}
}
