/*
 * Lists orders for one status tab, fetching pages of four rows from the @phone_user.phoneOrderSql
 * query through travelHttp. onCreate reads the tab index and sdid from the intent and builds the
 * shared request object, then wires five status tabs. Each tab click maps to a status code and
 * reloads page one. FirstGetData replaces the rows on a refresh or tab change, while GetData
 * appends the next page on load; both change the same info request and advance Pageindex only on
 * success. Item clicks route by the selected tab to the evaluation or detail screen.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customview.JrListView;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.OrderDetail_Adapter;
import com.aldara.aldara_travel.model.OrderListBackInfo;
import com.aldara.aldara_travel.model.OrderListInputInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 订单详情列表页面
 * */
public class OrderdetailsList_Activity extends BaseActivity{
	private JrListView listView;
	private List<OrderListBackInfo> resultList;
	private OrderDetail_Adapter adapter;
	private OrderListInputInfo info;
	/**
	 * Status code sent with each request; "100" is the code for tab 0, and the other tabs map to
	 * "0", "1", "2" or "4".
	 */
	private String orderStatus="100";
	/**
	 * Next 1-based page to request; it is reset to 1 before a reload and incremented only after a
	 * successful fetch.
	 */
	private int Pageindex=1;
	private String sdid;
	private int MenuIndex = 0;
	/**
	 * Selected tab index, read by the item click handler to pick the target screen.
	 */
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetailslist);
		
		resultList = new ArrayList<OrderListBackInfo>();
		listView = (JrListView) findViewById(R.id.orderdetaileslist_list);
		
		// GetIntentData must run before InitInfo, which copies sdid and orderStatus into the
		// request, and InitInfo before initView, whose first fetch sends that request.
		initMenu();
		GetIntentData();
		InitInfo();
		initView();
	}
	
	private void initMenu()
	{
		setBaseTitleText("订单详情");
		setRihtMenuButVisible(true);
		setLeftBackButVisible(true);
	}
	
	private void GetIntentData(){
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the intent must carry extras; a missing
		// MenuIndex reads as 0, and it must lie in 0..4 because initView uses it as a tab index.
		sdid = intent.getExtras().getString("sdid");
		MenuIndex = intent.getExtras().getInt("MenuIndex");
		
		// The starting status and flag follow the same tab-to-status mapping as the click handler.
		if(MenuIndex==4)
		{
			orderStatus = "4";
		}
		else if(MenuIndex!=0)
		{
			// For example, MenuIndex 2 gives status "1", while MenuIndex 0 keeps "100".
			orderStatus = (MenuIndex-1)+"";
		}
		flag=MenuIndex;
		
		Pageindex =1;
		Log.i("claccsify sdid", "sdid "+sdid);
	}
	
	private void initView(){
		final List<TextView> textviews =new ArrayList<TextView>();
		final TextView CheckIn =(TextView) findViewById(R.id.orderdetaileslist_noCheckin);
		final TextView ReturnHouse = (TextView) findViewById(R.id.orderdetaileslist_noReturnHouse);
		final TextView statement = (TextView) findViewById(R.id.orderdetaileslist_statement);
		final TextView evaluate =(TextView) findViewById(R.id.orderdetaileslist_evaluate);
		final TextView nopay = (TextView) findViewById(R.id.orderdetaileslist_nopay);
		
		//将所有text加入到集合
		textviews.add(nopay);
		// The order added here sets each tab's index and tag: 0 nopay, 1 CheckIn, 2 ReturnHouse, 3
		// statement, 4 evaluate.
		textviews.add(CheckIn);
		textviews.add(ReturnHouse);
		textviews.add(statement);
		textviews.add(evaluate);
		
		// Captured before any highlight is applied, so clicks can restore every tab to the
		// unselected look.
		final Drawable drawable = textviews.get(0).getBackground();
		textviews.get(MenuIndex).setBackgroundColor(Color.parseColor("#ff7e00"));
		textviews.get(MenuIndex).setTextColor(Color.parseColor("#ffffff"));
		
		
		for(int i=0;i<textviews.size();i++){			
			textviews.get(i).setTag(i);
			
			//为呢个tabs添加点击监听器
			textviews.get(i).setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					int position = Integer.valueOf(v.getTag().toString());
					flag=position;
					// Resets all tabs before highlighting the clicked one, so only that tab ends
					// up with the orange background and white text.
					for(int j=0;j<textviews.size();j++){
						textviews.get(j).setBackgroundDrawable(drawable);
						textviews.get(j).setTextColor(Color.parseColor("#ff7e00"));
					}
					textviews.get(position).setBackgroundColor(Color.parseColor("#ff7e00"));
					textviews.get(position).setTextColor(Color.parseColor("#ffffff"));
					
					// Tab 0 sends "100", tab 4 sends "4", and the others send position minus one
					// (tab 3 sends "2").
					if(position ==0)
					{
						orderStatus = "100";
					}
					else if(position ==4)
					{
						orderStatus = position+"";
					}
					else {
						orderStatus = (position-1)+"";
					}
					
					Pageindex=1;
					//获取数据
					FirstGetData(orderStatus);
				}
			});
		}
		//获取数据
		FirstGetData(orderStatus);
		
		//刷新功能
		listView.setOnRefreshListener(new JrListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Pageindex=1;
				FirstGetData(orderStatus);
			}
		});
		
		//加载功能
		listView.setOnLoadListener(new JrListView.OnLoadListener() {
			@Override
			public void onLoad(AbsListView view) {
			}
			@Override
			public void onLoad() {
				// After a first page Pageindex is already 2, so this appends the following page;
				// the AbsListView overload above does nothing.
				GetData(orderStatus,Pageindex);
			}
		});
		
		//item点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				//待评价
				if(flag ==4)
				{
					Intent intent = new Intent(OrderdetailsList_Activity.this,OrderdetailsEvaluate_Activity.class);
					intent.putExtra("orderid", resultList.get(position).getKeyID());
					startActivity(intent);
				}//待支付
				else if(flag ==0)
				{
					
				}//待入住 待离店 //对账单
				else
				{
					Intent intent = new Intent(OrderdetailsList_Activity.this,Orderdetails_Activity.class);
					intent.putExtra("orderid", resultList.get(position).getKeyID());
					intent.putExtra("flag", flag);
					startActivity(intent);
				}
			}
		});
	}
	

	//初始化信息
	private void InitInfo(){
		info = new OrderListInputInfo();
		info.setUid("00000000-0000-0000-0000-000000000000");
		info.setSdid(sdid);
		info.setType("0");
		info.setOrderStatus(orderStatus);//状态     
		info.setPageIndex("1");
		// Each fetch overwrites the page index. GetData's scroll arithmetic assumes this page size
		// of 4.
		info.setPageSize("4");
	}	

	//获取数据
	private void GetData(String orderStatus,final int PageIndex1){
		info.setOrderStatus(orderStatus);
		info.setPageIndex(PageIndex1+"");
		travelHttp.getData("@phone_user.phoneOrderSql", info,new DataCallBack<OrderListBackInfo[]>(OrderListBackInfo[].class){
			@Override
			public void onSuccess(OrderListBackInfo[] result) {
				Log.e("state position", "pageindex 2");
				List<OrderListBackInfo> tempList = Arrays.asList(result);
				//数据加载成功恢复
				listView.setResultSize(tempList.size());
				for(int i=0;i<tempList.size();i++){
					resultList.add(tempList.get(i));
				}
				listView.onLoadComplete();
				// A new adapter over the whole list resets the view, so the next lines scroll to
				// the new page's first row: page 2 gives (2-1)*4+1 = 5.
				adapter = new OrderDetail_Adapter(OrderdetailsList_Activity.this, resultList);
				listView.setAdapter(adapter);
				int selection= ((PageIndex1-1)*4)+1;
				listView.setSelection(selection);
				// onFail leaves Pageindex unchanged, so the next load asks for the same page
				// again.
				Pageindex++;
			}
			@Override
			public void onFail(DataException e) {
				listView.onLoadComplete();
				Toast.makeText(OrderdetailsList_Activity.this, "没有更多了", 1000).show();
			}
		});
	}
	
	@SuppressLint("ShowToast")
	private void FirstGetData(String orderStatus){
		Log.e("state position", "state position 1");
		info.setOrderStatus(orderStatus);
		info.setPageIndex(Pageindex+"");
		travelHttp.getData("@phone_user.phoneOrderSql", info,new DataCallBack<OrderListBackInfo[]>(OrderListBackInfo[].class){
			@Override
			public void onSuccess(OrderListBackInfo[] result) {
				
				resultList.clear();
				// Replaces the shown rows with this response instead of appending to them.
				resultList = new ArrayList<OrderListBackInfo>(Arrays.asList(result));
				//刷新恢复
				listView.setResultSize(resultList.size());
				listView.onRefreshComplete();
				adapter = new OrderDetail_Adapter(OrderdetailsList_Activity.this, resultList);
				listView.setAdapter(adapter);
				Pageindex++;
			}
			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				// A failed reload shows an empty list and does not advance Pageindex.
				resultList = new ArrayList<OrderListBackInfo>();
				//刷新恢复 
				listView.onRefreshComplete();
				adapter = new OrderDetail_Adapter(OrderdetailsList_Activity.this, resultList);
				listView.setAdapter(adapter);
			}
		});
	}
}
