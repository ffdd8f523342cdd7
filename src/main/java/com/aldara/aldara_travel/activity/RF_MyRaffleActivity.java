/*
 * Shows the signed-in user's raffle history as a list. Each time the screen resumes, it asks the
 * shared RaffleControl for the user's lottery logs, and the callback stores the returned list and
 * attaches a fresh adapter. Each row shows when the entry was made, the activity name, the prize
 * outcome with its claim state, and whether the activity has ended. Tapping the name hands a
 * RaffleInfo to the controller and opens RaffleMainActivity. Tapping the prize row opens the
 * waiting-ticket screen for that prize's guid.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aldara.customview.JrImageView;
import com.aldara.customview.JrLinearLayout;
import com.aldara.customview.JrListView;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.customview.JrTextView;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BS_WaitingTicketDetialInfo;
import com.aldara.aldara_travel.model.MyRaffleInfo;
import com.aldara.aldara_travel.model.RaffleInfo;
import com.aldara.passport.model.UserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RF_MyRaffleActivity extends GoodsBaseActivity{

	private JrListView listView;//列表加载
	private RaffleControl control;//业务控制层
	/**
	 * Starts as an empty list in setInitView so getCount works before any data arrives; the
	 * callback replaces the whole reference with the list it receives.
	 */
	private  List<MyRaffleInfo> raffleInfo;//抽奖信息集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rf_myraffle);
		setTitle();
		setInitView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The request is made in onResume rather than onCreate, so the history is fetched again
		// every time the screen comes back to the foreground.
		setControl();
	}
	private void setControl() {
		control=RaffleControl.getController(this);
		// userID stays null when nothing is stored under "key_user_token_share", and the request
		// on the last line of this method is still sent with that null.
		String userID=null;
		if (app.map.get("key_user_token_share") != null) {
			UserModel userModel = (UserModel) app.map.get("key_user_token_share");
			userID =userModel.getuId();
		}	
		//获取用户抽奖记录的回调
		control.setRfLotteryUserLogsCallBack(new RaffleControl.rfLotteryUserLogsCallBack() {
			@Override
			public void getlotteryUserLogs(List<MyRaffleInfo> raffleInfo) {
				RF_MyRaffleActivity.this.raffleInfo=raffleInfo;		
				// A new adapter is attached so the list redraws from the replaced raffleInfo.
				listViewAdapter adapt=new listViewAdapter();
				listView.setAdapter(adapt);
			}
		});
		control.getlotteryUserLogs(userID);
	}
	private void setTitle() {
		titleBar.setTitle("我的抽奖");
	}
	private void setInitView() {
		listView=(JrListView) findViewById(R.id.rf_myraffle_listView);
		// With the empty list, the first adapter reports zero rows until the callback delivers
		// data.
		raffleInfo=new ArrayList<MyRaffleInfo>();
		listView.setAdapter(new listViewAdapter());
		// Pull-to-refresh is off, so the list only reloads through onResume.
		listView.setRefreshEnable(false);
	}
	/**
	 * getCount, getItem and the name click read the raffleInfo field, while getView reads row text
	 * from control.getMyRaffleInfo() at the same position, so both lists need the same rows in the
	 * same order.
	 */
	private class listViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return raffleInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return raffleInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=getLayoutInflater().inflate(R.layout.item_rf_maraffle_gray,null);
			JrTextView timeTv=(JrTextView) view.findViewById(R.id.item_rf_myraffle_gray_textview);
			JrTextView nameTv=(JrTextView) view.findViewById(R.id.item_rf_myraffle_gray_textView);
			JrTextView endActivityTv=(JrTextView) view.findViewById(R.id.item_rf_myraffle_gray_endTv);
			JrImageView nextImage=(JrImageView) view.findViewById(R.id.item_rf_myraffle_gray_image);
			JrTextView gradTv=(JrTextView) view.findViewById(R.id.item_rf_myraffle_gray_tv);
			JrTextView prizeTv=(JrTextView) view.findViewById(R.id.item_rf_myraffle_gray_tvs);
			JrTextView codeTv=(JrTextView) view.findViewById(R.id.item_rf_myraffle_code);
			JrTextView isDrawTv=(JrTextView) view.findViewById(R.id.item_rf_myraffle_isdraw);
			JrRelativeLayout nameLayout=(JrRelativeLayout) view.findViewById(R.id.item_rf_myraffle_gray_layout);
			JrLinearLayout gradLayout=(JrLinearLayout)view.findViewById(R.id.myraffle_gray_layout);
			JrRelativeLayout codeRelativeLayout=(JrRelativeLayout) view.findViewById(R.id.myraffle_gray_RelativeLayout);
			//开始做比较（当前年月日对用手机系统的时间。）
			Date date=new Date();
			SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
			// currentDate is today's date from the phone's clock in yyyy-MM-dd form, used only for
			// the same-day check below.
			String currentDate=formatter.format(date);
			//得到字符串日期。
			String stringTime=control.getMyRaffleInfo().get(position).getLuCreateTime();
			//获得Date日期
			Date  activityDatetime = null;
			String currentDateTime=null;
			String activityDate = null;
			String activityDate_Time=null;
			// Example: a create time whose time part is 14:05:30 is parsed with sdf and
			// reformatted by df to its date plus "14:05". activityDate keeps only the yyyy-MM-dd
			// part for comparison, and activityDate_Time takes "14:05", the text after the space.
			try {
				activityDatetime=sdf.parse(stringTime);
				currentDateTime=df.format(activityDatetime);
				activityDate=formatter.format(activityDatetime);
				activityDate_Time=currentDateTime.split(" ")[1];
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// An entry from the same calendar day is shown in orange as "今天" followed by HH:mm.
			// Any other day shows the full date and minute in gray.
			if (currentDate.equals(activityDate)) {
				timeTv.setTextColor(getResources().getColor(R.color.orange));
				timeTv.setText("今天 "+activityDate_Time);
			}else{
				timeTv.setTextColor(getResources().getColor(R.color.gray));
				timeTv.setText(currentDateTime);
			}
			
			nameTv.setText(control.getMyRaffleInfo().get(position).getActivityName());
			// Ranking "0" and "1" are the non-winning states, thanks-for-taking-part and
			// not-yet-drawn, and they hide the verification-code block. Any other value is treated
			// as a prize.
			if ("0".equals(control.getMyRaffleInfo().get(position).getLpRanking())||
					"1".equals(control.getMyRaffleInfo().get(position).getLpRanking())) {
				gradTv.setTextColor(getResources().getColor(R.color.gray));
				if ("0".equals(control.getMyRaffleInfo().get(position).getLpRanking())) {
					gradTv.setText("感谢参与");
				}else if ("1".equals(control.getMyRaffleInfo().get(position).getLpRanking())) {
					gradTv.setText("未开奖");
				}
				codeRelativeLayout.setVisibility(View.GONE);
			}else {
				codeRelativeLayout.setVisibility(View.VISIBLE);
				gradTv.setTextColor(getResources().getColor(R.color.orange));
				prizeTv.setTextColor(getResources().getColor(R.color.orange));
				// A LuPrizeGetState of "1" marks the prize as claimed and greys the code. Any
				// other value shows it as not yet claimed, with the label in the reg color.
				if ("1".equals(control.getMyRaffleInfo().get(position).getLuPrizeGetState())) {
					codeTv.setTextColor(getResources().getColor(R.color.gray));
					isDrawTv.setTextColor(getResources().getColor(R.color.gray));
					isDrawTv.setText("已领取");
				}else {
					codeTv.setTextColor(getResources().getColor(R.color.orange));
					isDrawTv.setTextColor(getResources().getColor(R.color.reg));
					isDrawTv.setText("尚未领取");
				}
				// The prize line joins the ranking value and the prize info with two spaces.
				gradTv.setText(control.getMyRaffleInfo().get(position).getLpRanking()+"  "+
						control.getMyRaffleInfo().get(position).getLpPrizeInfo());
				prizeTv.setText("(奖品赞助商:"+control.getMyRaffleInfo().get(position).getLpSupplier()+")");
				codeTv.setText("验证码:"+control.getMyRaffleInfo().get(position).getLuCode());
			}
			// An ended activity shows the end label in place of the arrow image.
			if (control.getMyRaffleInfo().get(position).getIsOverTime()) {
				endActivityTv.setVisibility(View.VISIBLE);
				nextImage.setVisibility(View.GONE);
			}else {
				endActivityTv.setVisibility(View.GONE);
				nextImage.setVisibility(View.VISIBLE);
			}
			// position is final, so each listener keeps the row index it was bound with. The click
			// copies only the guid, page URL and expiry state into a new RaffleInfo and stores it
			// on the controller before starting RaffleMainActivity.
			nameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RaffleInfo raInfo=new RaffleInfo();
					raInfo.setLaGuid(raffleInfo.get(position).getActivityGuid());
					raInfo.setLaPageUrl(raffleInfo.get(position).getActivityUrl());
					raInfo.setExpiredIsOk(raffleInfo.get(position).getExpiredIsOk());
					control.setRaffleInfo(raInfo);
					Intent intent=new Intent();
					intent.setClass(RF_MyRaffleActivity.this, RaffleMainActivity.class);
					RF_MyRaffleActivity.this.startActivity(intent);
				}
			});
			gradLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 String guid=control.getMyRaffleInfo().get(position).getLpGtGuid();
					 // A prize without a ticket guid makes this tap do nothing.
					 if (guid!=null) {
						Intent intent=new Intent();
						intent.setClass(RF_MyRaffleActivity.this, BS_WaittingTicketActivity.class);	
						intent.putExtra("validDate", "1");
						BS_WaitingTicketDetialInfo info=new BS_WaitingTicketDetialInfo();
						info.setEtpeGuid(guid);
						// The guid is passed through the shared BS_WaitingTicket_Msg_Control
						// selection rather than the intent, so it must be set before
						// startActivity.
						BS_WaitingTicket_Msg_Control.getControl().setSelectWCInfo(info);
						startActivity(intent);
					}
				}
			});
			return view;
		}
		
	}
}
