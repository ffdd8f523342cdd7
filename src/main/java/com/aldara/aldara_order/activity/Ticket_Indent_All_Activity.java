/*
 * Shows a paged list of ticket orders, filtered by header tabs, with a per-second payment
 * countdown for orders in state "1". Startup asks the controller for tab data, and headerDataBack
 * builds the tabs and checks one. Checking a tab fires HeaderCheckedChangeListener, which resets
 * paging and calls requestDate. The controller answers through onBack or onFail, and both end in
 * onLoad, which restarts the countdown on the handler. Each handler tick changes the same items
 * list that the adapter renders, and marks unpaid orders as cancelled once their countdown runs
 * out.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldara.customview.XListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.SendTicketlControl;
import com.aldara.order.model.TicketOrderInfo;
import com.aldara.order.model.TrainInfoModel;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.order.tools.MyTools;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 全部
 */
public class Ticket_Indent_All_Activity extends Order_Base_Activity implements
		XListView.IXListViewListener, SendTicketlControl.OrderListBack 
{
	private SendTicketlControl control;
	/*订单列表数据*/
	private LinkedList<TicketOrderInfo> items = new LinkedList<TicketOrderInfo>();
	private Map<Integer, LinkedList<TicketOrderInfo>> map;//按头标签建立的缓存
	MListAdapter adapter;
	XListView listView;
	HeaderRadioGroup headerGroup;
	/**
	 * Sent as pageSize with every request, and also used as the threshold in onBack: a reply
	 * shorter than this is taken as the last page.
	 */
	final int PAGE_SIZE = 8;
	/**
	 * Holds the number of the next page to request; requestDate sends it and then increments it.
	 */
	int page;//页数
	public static final int TO_DETAIL_CODE = 10;
	public static final int CANCEL_OK_CODE = 11;
	/**
	 * Holds the last checked id from the radio group, and is passed back to headerGroup.check when
	 * tabs are rebuilt or reselected.
	 */
	private int index = 0;
	public static final int MAX_TIME=2;
	DecimalFormat df = new DecimalFormat("0.00");
	private boolean isNeedLoad=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set and the views bound before the header request, because
		// headerDataBack and onBack work on headerGroup and listView.
		setContentView(R.layout.activity_ticket_indent);
		initViews();
		control = SendTicketlControl.getControl(mActivity);
		// Registers this activity for onBack, headerDataBack and onFail before any request is
		// sent, so the first reply has a receiver.
		control.setOrderListBack(this);
		control.requestHeaderData();
	}

	@SuppressLint("ResourceAsColor")
	void initViews() {
		jrTitleBar.setTitle("票务订单");
		listView = (XListView) findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setHeaderLastTimeVisibility(View.GONE);
		listView.setOnItemClickListener(new ItemClickListener());
		headerGroup = (HeaderRadioGroup) findViewById(R.id.header_group);
		headerGroup.setTextColor(R.color.od_business_waiting_blue_text);
		headerGroup.setOnCheckedChangeListener(new HeaderCheckedChangeListener());
		adapter = new MListAdapter(mActivity, items,R.layout.ticket_indent_item);
		adapter.setOnGetView(new GetViewListener());
		listView.setAdapter(adapter);
		// Load-more is enabled and pull-to-refresh is disabled, so onRefresh is never driven from
		// the list; the footer stays hidden until a page arrives.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterVisibility(View.GONE);
	}
	
	class HeaderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener 
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			listView.setFooterVisibility(View.GONE);//隐藏“加载更多”的按钮
			// Paging restarts for the new tab: page 1 is requested, and page becomes 2 right after
			// the request.
			page = 1;
			index = checkedId;
			// The old tab's rows are cleared and shown as empty before the request, so replies for
			// the new tab are never appended after stale rows.
			items.clear();
			adapter.notifyDataSetChanged();
			requestDate();
		}
	}

	/*用户切换头标签*/
	private void check(int index){
		// A value of -1 falls back to the first tab. Checking a tab triggers
		// HeaderCheckedChangeListener, which reloads the list.
		if (index != -1) {
			headerGroup.check(index);
		} else {
			headerGroup.check(0);
		}
	}

	/*为每个头标签建立空的缓存列表*/
	private void setCache(int size) {
		// Builds one empty list per tab, keyed 0 to size-1 in order. For three tabs the keys are
		// 0, 1 and 2.
		map = new TreeMap<Integer, LinkedList<TicketOrderInfo>>();
		for (int i = 0; i < size; i++) {
			LinkedList<TicketOrderInfo> list = new LinkedList<TicketOrderInfo>();
			map.put(i, list);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DataCallBack.LOGIN_ACTIVITY_REQUEST_CODE) {
			if (requestCode == TO_DETAIL_CODE) {
				onCreate(null);//刷新头后台重新请求头标签
			} else {
				finish();
			}
		} else {
			// On a RESULT_OK return from the detail screen, the tab given in the "index" extra is
			// selected, or tab 0 if there is no intent. This reloads that tab from page 1.
			if (requestCode == TO_DETAIL_CODE) {
				if (resultCode == RESULT_OK) {
					if(data!=null){
						index = data.getIntExtra("index", 0);//获选中的头标签的位置
					}else{
						index=0;
					}
					check(index);
				}
				if (resultCode == CANCEL_OK_CODE) {
					// CANCEL_OK_CODE selects the tab at position 4, which reloads the list from
					// page 1.
					check(4);
				}
			}
		}
	}
	
	@Override 
	protected void onResume() 
	{
		super.onResume();
		
		control = SendTicketlControl.getControl(this);
	}
	
	/*列表项的点击事件*/
	class ItemClickListener implements AdapterView.OnItemClickListener 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Subtracts one from the list position to index into items.
			TicketOrderInfo info = items.get(position-1);
			// The chosen order is passed through the controller instead of the intent, so the
			// detail screen reads it from there.
			control.setTicketOrderInfo(info);

			Intent intent = new Intent();
			intent.setClass(mActivity, SendTicketActivity.class);
			startActivityForResult(intent, TO_DETAIL_CODE);
			
		}
	}

	
	private View setView(TrainInfoModel info, int position, int size ){
		// Inflates a new row for each train segment; getView removes the old ones first, so rows
		// do not pile up when a convertView is reused.
		View v = getLayoutInflater().inflate(R.layout.train_list_item, null);
		View dashed = v.findViewById(R.id.dashed);
		ImageView moreIcon = (ImageView) v.findViewById(R.id.more_icon);
		
		TextView riding_date=(TextView) v.findViewById(R.id.riding_date);
		riding_date.setText(info.getBeginDate());
		TextView riding_date_week=(TextView) v.findViewById(R.id.riding_date_week);
		riding_date_week.setText(info.getBeginWeek());
		
		TextView seat=(TextView) v.findViewById(R.id.seat);
		seat.setText(info.getSeat());
		TextView orderchildNum=(TextView) v.findViewById(R.id.orderchildNum);
		orderchildNum.setText(info.getOrderchildNum());
		
		TextView riding_type=(TextView) v.findViewById(R.id.riding_type);
		if(!TextUtils.isEmpty(info.getTaskMark())){
			riding_type.setVisibility(View.VISIBLE);
			riding_type.setText(info.getTaskMark());
		}else{
			riding_type.setVisibility(View.GONE);
		}
		
		
		TextView orderchildName=(TextView) v.findViewById(R.id.orderchildName);
		orderchildName.setText(info.getOrderchildName());
		
		TextView train_start_icon=(TextView)  v.findViewById(R.id.train_start_icon);
		train_start_icon.setText(info.getBeginmarker());
		
		TextView bus_origin_text=(TextView)  v.findViewById(R.id.bus_origin_text);
		bus_origin_text.setText(info.getDeparture());
		
		TextView time=(TextView)  v.findViewById(R.id.time);
		time.setText(info.getWhichLasted());
		
		TextView train_end_icon =(TextView) v.findViewById(R.id.train_end_icon);
		train_end_icon.setText(info.getEndmarker());
		
		TextView bus_destination_text =(TextView) v.findViewById(R.id.bus_destination_text);
		bus_destination_text.setText(info.getDestination());
		
		TextView bus_origin_time =(TextView) v.findViewById(R.id.bus_origin_time);
		bus_origin_time.setText(info.getBeginTime());
		TextView endTime =(TextView) v.findViewById(R.id.endTime);
		endTime.setText(info.getEndTime());
		TextView time_type =(TextView)  v.findViewById(R.id.time_type);
		time_type.setText(info.getDay_difference());
		TextView trainStartIcon =(TextView) v.findViewById(R.id.train_start_icon);
		TextView trainEndIcon =(TextView) v.findViewById(R.id.train_end_icon);
		// A marker equal to "过" uses the middle background; any other value, including null, uses
		// the start or end background.
		if ("过".equals(info.getBeginmarker())) 
		{
			trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
		}else{
			trainStartIcon.setBackgroundResource(R.drawable.rounded_time_table_start);
		}
		
		if ("过".equals(info.getEndmarker())) 
		{
			trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_middle);
		}else{
			trainEndIcon.setBackgroundResource(R.drawable.rounded_time_table_end);
		}
		
		// Only the first segment shows the more icon, and every segment except the last shows the
		// dashed divider. For three segments, the icon is on 0 and the dashes are on 0 and 1.
		if(position==0){
			moreIcon.setVisibility(View.VISIBLE);
		}else{
			moreIcon.setVisibility(View.INVISIBLE);	
		}
		
		if (position==size -1) {
			dashed.setVisibility(View.GONE);	
		}else{
			dashed.setVisibility(View.VISIBLE);	
		}
		return v;
	}
	
	/*刷新列表界面*/
	class GetViewListener implements MListAdapter.OnGetView 
	{
		@Override
		public void getView(int position, View convertView, ViewGroup parent,
				Object obj) 
		{
			TicketOrderInfo info = (TicketOrderInfo) obj;
			
			LinearLayout linearLayout =(LinearLayout) convertView.findViewById(R.id.main_item);
			// The item view may be reused from another order, so its segment rows are cleared
			// before they are rebuilt.
			linearLayout.removeAllViews();
			
			List<TrainInfoModel> list = info.getTrainList();
			if(list!=null){
				for (int i = 0; i < list.size(); i++) 
				{
					final TrainInfoModel data = list.get(i);
					linearLayout.addView(setView(data,i, list.size()));
				}
			}
			
			LinearLayout count_down_layout = (LinearLayout) convertView.findViewById(R.id.count_down_layout);
			// The countdown area shows only when the order is in state "1" and onBack or the
			// handler has given it a remaining time.
			if("1".equals(info.getOrderstateNo()) && info.getRemainPayTime()!=null){
				count_down_layout.setVisibility(View.VISIBLE);
			}else{
				count_down_layout.setVisibility(View.GONE);
			}
			TextView money = (TextView) convertView.findViewById(R.id.money);
			// The total price is parsed as a double and shown with two decimals, so "12.5" is
			// shown as "12.50".
			money.setText(df.format(Double.valueOf(info.getTotalPrice())));
		}
	}


	@Override
	public void onRefresh() 
	{

	}
	
	/*当加载更多时请求数据*/
	@Override
	public void onLoadMore() 
	{
		requestDate();
	}
	
	// 下拉刷新，加载更多 请求数据
	private void requestDate() 
	{
		Bundle info = headerGroup.getCurrentInfo();
		Bundle sendInfo = new Bundle();
		sendInfo.putAll(info);
		sendInfo.putString("page", String.valueOf(page));
		sendInfo.putString("pageSize",String.valueOf(PAGE_SIZE));
		control.requestSendTicketOrderList(sendInfo);
		// The increment happens before any reply arrives; onFail undoes it so that the next
		// load-more asks for the same page again.
		page++;
	}
	
	private void onLoad() 
	{
		// Removes any pending tick before posting a new one, so only one chain of countdown
		// messages runs however many replies arrive.
		handler.removeMessages(1);
		listView.stopRefresh();
		listView.stopLoadMore();
		
		adapter.notifyDataSetChanged();
		handler.sendEmptyMessageDelayed(1, 1000);
	}
	
	/*返回的清单的值*/
	public void onBack(TicketOrderInfo[] backData) 
	{
		if (backData != null && backData.length > 0) 
		{
			// Any non-empty page shows the footer; it is hidden again below if the page is shorter
			// than PAGE_SIZE. For 5 orders, 5 < 8 hides it.
			listView.setFooterVisibility(View.VISIBLE);
			listView.setPullLoadEnable(true);
			for (TicketOrderInfo data : backData) 
			{
				if("1".equals(data.getOrderstateNo())&& data.getCountdown()>0){
					// The display string is set at once, so the countdown area can show before the
					// first handler tick.
					data.setRemainPayTime(MyTools.compare_date(data.getCountdown()));
				}
				List<TrainInfoModel> list = data.getTrainList();
				if (list != null) {
					for (TrainInfoModel info : list) 
					{
						info.setBeginWeek(MyTools.getWeekOfDate(info.getBeginDate()));
					}
				}

				items.addLast(data);
			}
			if (backData.length < PAGE_SIZE) 
			{
				listView.setFooterVisibility(View.GONE);
			}
		}

		// Called even for an empty or null reply, so the list always stops its loading state and
		// the countdown restarts.
		onLoad();
	}

	/*加载头标签并为其建立缓存*/
	public void headerDataBack(List<Bundle> headerData) {
		headerGroup.removeAllViews();
		headerGroup.load(headerData);
		headerGroup.setVisibility(View.VISIBLE);
		setCache(headerData.size());//缓存
		// Checking the tab after the rebuild fires onCheckedChanged, which starts the first order
		// request for that tab.
		headerGroup.check(index);//通知RadioGroup选中index对应的位置
	}

	public void onFail(DataException exception) 
	{
		// Rolls back the increment made in requestDate and turns off load-more, so a failed page
		// is not skipped.
		page--;
		listView.setPullLoadEnable(false);
		listView.setFooterVisibility(View.GONE);
		onLoad();
	}
	
	/*每秒刷新待支付订单的倒计时，超时则取消订单*/
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) 
			{
			case 1:
				TicketOrderInfo temp;

				long l=0;
				Iterator<TicketOrderInfo> iterator=items.iterator();
				while (iterator.hasNext())
				{
					temp =iterator.next(); 
					// Every item loses 1000 ms per tick, whatever its state; only items in state
					// "1" are shown or cancelled below.
					l=temp.getCountdown()-1000;
					temp.setCountdown(l);
					String time = MyTools.compare_date(l);
					if("1".equals(temp.getOrderstateNo())){
						if (time!=null) {
							temp.setRemainPayTime(time);
						}else{
							temp.setOrderstateName("已取消");
							temp.setOrderstateNo("4");
							temp.setRemainPayTime(null);
							control.cancleOrder(temp.getOrderGuid(), false, false);
						}
						
					}
				}
				adapter.notifyDataSetChanged();
				// Posts the next tick, so the countdown keeps running until onLoad replaces it or
				// onDestroy removes it.
				handler.sendEmptyMessageDelayed(1, 1000);
				break;
			}
		};
	};
	
	@Override protected void onDestroy()
	{
		super.onDestroy();
		
		/*关闭倒计时*/
		handler.removeMessages(1);
	}
}
