/*
 * Shows a paged, grouped list of trains so the user can pick one leg of a group trip: outbound
 * when the "type" extra is true, return otherwise. onCreate reads the trip parameters from the
 * intent, sets the labels, then asks the shared OrderConfirmTicketControl for page pageIndex. Each
 * successful callback advances pageIndex and appends the returned days to list, which
 * SelectTrainAdapter reads directly. Tapping a train marks it "往" or "返", hands it to the
 * controller through setBuyTrainChange and finishes with RESULT_OK, so the caller reads the choice
 * from the controller rather than from an intent.
 */
package com.aldara.traintickets.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.aldara_traintickets_libs.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.aldara.http.DataException;
import com.aldara.traintickets.controller.OrderConfirmTicketControl;
import com.aldara.traintickets.model.SelectTrainMainModel;
import com.aldara.traintickets.model.SelectTrainModel;
import com.aldara.traintickets.model.TrainDetailSingle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**选择车次的主界面，根据boolean的值做调整*/
public class SelectTrainActivity extends TraintBaseActivity{
	private PullToRefreshExpandableListView expandableListView;
	private ExpandableListView listView;
	private TextView timeDate;
	private TextView timeText;
	private TextView addressText;
	private TextView addressLocation;
	private OrderConfirmTicketControl control;
	private SelectTrainAdapter adapter;
	
	private final String DISPERSE_TIME = "散团时间";
	private final String DISPERSE_ADDRESS = "散团地点";
	private final String START_TIME = "出团集合时间";
	private final String START_ADDRESS = "出团集合地点";
	private final String START_TITLE = "选择开往车次";
	private final String DISPERSE_TITLE = "选择返回车次";
	
	private String gGuid;
	private String fromAddress;
	private int count;
	private String toDate;
	/**区分是初入，还是散团*/
	private boolean type;
	/**
	 * Backing list shared by reference with the adapter; it is only ever appended to, so
	 * successive pages accumulate.
	 */
	private List<SelectTrainModel> list = new ArrayList<SelectTrainModel>();
	/**
	 * Zero-based page number of the next request; it advances only in onBack, so a failed load is
	 * retried with the same page.
	 */
	private int pageIndex;
	private int pageSize = 5;
	private String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_train_layout);
		control = OrderConfirmTicketControl.getController(this);
		pageIndex = 0;
		gGuid = getIntent().getStringExtra("gGuid");
		fromAddress = getIntent().getStringExtra("fromAddress");
		count = getIntent().getIntExtra("count",0);
		toDate = getIntent().getStringExtra("toDate");
		// A missing extra yields false, which selects the return-train mode.
		type = getIntent().getBooleanExtra("type", false);
		initView();
		setText();
		requestDate();
	}
	private void initView(){
		timeDate = (TextView) findViewById(R.id.time_date);
		timeText = (TextView) findViewById(R.id.time_text);
		addressText = (TextView) findViewById(R.id.address_text);
		addressLocation = (TextView) findViewById(R.id.address_location);
		expandableListView = (PullToRefreshExpandableListView) findViewById(R.id.train_list);
		listView = expandableListView.getRefreshableView();
		initListView();
	}
	/**初始化列表*/
	private void initListView(){
		adapter = new SelectTrainAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The tag is the TrainDetailSingle that the adapter attached in getChildView,
				// pairing the train with its group's date.
				TrainDetailSingle train = (TrainDetailSingle) v.getTag();
				if(type){
					train.setTaskMark("往");
				}else{
					train.setTaskMark("返");
				}
				// Uses the no-argument getController, relying on the instance obtained in
				// onCreate; the caller learns the chosen train through this controller, not
				// through the result intent.
				OrderConfirmTicketControl.getController().setBuyTrainChange(train);
				setResult(RESULT_OK);
				finish();
				return false;
			}
		});
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
				// Consuming every group click keeps groups from collapsing, since setDate expands
				// them all.
				return true;
			}
		});
	}
	/**设置标题等相关的东西*/
	private void setText(){
		if(type){
			jrTitleBar.setTitle(START_TITLE);
			timeText.setText(START_TIME);
			addressText.setText(START_ADDRESS);
		}else{
			jrTitleBar.setTitle(DISPERSE_TITLE);
			timeText.setText(DISPERSE_TIME);
			addressText.setText(DISPERSE_ADDRESS);
		}
	}
	/**请求车次数据*/
	private void requestDate(){
		// Both the initial load and later pull-to-refresh loads report to this one listener.
		control.setOnTrainListBack(new OrderConfirmTicketControl.OnTrainListBack() {
			
			@Override
			public void onFail(DataException e) {
				// On failure only the refresh indicator stops; pageIndex and the list stay
				// unchanged.
				expandableListView.onRefreshComplete();
			}
			
			@Override
			public void onBack(SelectTrainMainModel detailList) {
				pageIndex++;
				setDate(detailList);
			}
			
		});
		control.GetTrainTaskList(gGuid, fromAddress, toDate, count, type, pageIndex, pageSize);
		// In outbound mode pull-to-refresh is switched off, so only the first page of pageSize (5)
		// is requested.
		if(type){
			expandableListView.setPullToRefreshEnabled(false);
			expandableListView.setPullToRefreshOverScrollEnabled(false);
		}
		expandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>(){
					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						// Each pull requests page pageIndex with the same trip parameters; the
						// results are appended rather than replacing earlier ones.
						control.GetTrainTaskList(gGuid, fromAddress, toDate, count, type, pageIndex, pageSize);
					}
		});
	}
	private void setDate(SelectTrainMainModel detailList){
		// The gathering time and place labels take the values from the latest page received.
		timeDate.setText(detailList.getTbetTime());
		addressLocation.setText(detailList.getTbetAddress());
		List<SelectTrainModel> models = detailList.getTrainTask();
		if(models!=null){
			for(SelectTrainModel item:models){
				list.add(item);
			}
		}
		expandableListView.onRefreshComplete();
		// Every group, old and new, is expanded so all trains show without tapping a day.
		for(int i=0; i<list.size(); i++){
			listView.expandGroup(i);
		}
		adapter.notifyDataSetChanged();
	}
	public class Comparators implements Comparator<SelectTrainModel>
	{
	    public Comparators()
	    {
	    }

	    public int compare(SelectTrainModel read1, SelectTrainModel read2)
	    {
	        int flag = read1.getStartDate().compareTo(read2.getStartDate());
	        if (flag < 0)
	            return -1;
	        else if (flag == 0)
	            return 0;
	        else
	            return 1;
	    }
	}
}
