/*
 * Lists car rental orders under header tabs that filter by order state. onCreate builds the tabs
 * from OrderPayConfirmControl's header data. onResume registers the result callback and checks the
 * tab the controller reports as selected, and a tab change asks the controller for that state's
 * orders. The callback replaces the list and creates or refreshes the adapter. Tapping a row hands
 * that order to both controllers before the detail screen opens.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderCarModel;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Order_Car_Manage_Activity extends Order_Base_Activity {

	HeaderRadioGroup headerGroup;
	ListView listView;

    List<OrderCarModel> list = new ArrayList<OrderCarModel>();
    OrderPayConfirmControl controller;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_business_waiting);		
		// The controller must be set before initViews, because initViews loads the header data
		// from it.
		controller = OrderPayConfirmControl.getControl(this);
        getIntent();
		jrTitleBar.setTitle("租车订单");
		initViews();
	}

    /**
     * Only registers the callback; the request itself is made by HeaderCheckedChangeListener
     * through getCarOrderList.
     */
    private void getData(){
        UserModel userModel = (UserModel) app.map.get("key_user_token_share");
        controller.setCarOrderCallBack(new OrderPayConfirmControl.CarOrderCallBack() {
            @Override
            public void carOrderBack(List<OrderCarModel> orderModels) {
                if(orderModels != null){
                    // The list reference is replaced, which works because the adapter reads the
                    // field on each call; a null result shows an empty list.
                    list = orderModels;
                }else{
                    list = new ArrayList<>();
                }
                // The adapter is created on the first result and only refreshed after that.
                if(orderAdapter != null){
                    orderAdapter.notifyDataSetChanged();
                }else{
                    orderAdapter = new CarOrderAdapter();
                    listView.setAdapter(orderAdapter);
                }
            }
        });

    }
	
	void initViews() {
		headerGroup = (HeaderRadioGroup) findViewById(R.id.rg_business_waiting_header);
		headerGroup.setOnCheckedChangeListener(new HeaderCheckedChangeListener());
		headerGroup.load(controller.getBusinessWaitingShowHeaderData());
		listView = (ListView) findViewById(R.id.lv_business_waiting);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected order goes to the pay controller and its guid to OrderDetailControl
                // before the detail screen starts, since that screen reads them from these shared
                // controllers.
                controller.setSelectOrder(list.get(position));
                controller.sendDataTodetial();
                android.content.Intent intent=new Intent();
				OrderCarModel model = list.get(position);
				OrderDetailControl.getControl(mActivity).setOrderGuid(model.getOrderGuid());
		        intent.setClass(mActivity, OrderDetailTemplateActivity.class);
		        startActivity(intent);
            }
        });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // The callback is registered before the check below, so it receives the response to any
        // request the check starts.
        getData();
        if(headerGroup != null) {
			// The selected title is held as a string and parsed to the int passed to check.
			headerGroup.check(Integer.valueOf(controller.getSelectTitle()));
		}

	}
	
	class HeaderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			HeaderRadioGroup headerGroup = (HeaderRadioGroup) group;
			Bundle checkInfo = headerGroup.getCurrentInfo();
			// With no tab info, the request is made with an empty state number.
			String no = "";
			if (checkInfo != null) {
				no = checkInfo.getString("orderstateNo");
			}
            controller.getCarOrderList(no);
		}
	}

    private CarOrderAdapter orderAdapter;
	class CarOrderAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call, and convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.od_item_carorder, null);
			TextView  od_item_carorder_ordername= (TextView) view.findViewById(R.id.od_item_carorder_ordername);
			TextView  od_item_carorder_starttime= (TextView) view.findViewById(R.id.od_item_carorder_starttime);
			TextView  od_item_carorder_endtime= (TextView) view.findViewById(R.id.od_item_carorder_endtime);
			TextView  od_item_carorder_getin= (TextView) view.findViewById(R.id.od_item_carorder_getin);
			TextView  od_item_carorder_getout= (TextView) view.findViewById(R.id.od_item_carorder_getout);
			TextView  od_item_carorder_createtime= (TextView) view.findViewById(R.id.od_item_carorder_createtime);
			TextView  od_item_carorder_total= (TextView) view.findViewById(R.id.od_item_carorder_total);
			ImageView image = (ImageView) view.findViewById(R.id.od_item_carorder_img);
			String datePatternString = "yyyy-MM-dd";
			SimpleDateFormat datePattern = new SimpleDateFormat(datePatternString);
			od_item_carorder_ordername.setText(list.get(position).getOrderName());
			// parse reads only the leading yyyy-MM-dd part, so any time part is dropped on
			// reformatting. If the start date fails to parse, the end date is skipped too, and
			// both keep their layout text.
			try {
				od_item_carorder_starttime.setText(datePattern.format(datePattern.parse(list.get(position).getOrderchildBeginDate())));
				od_item_carorder_endtime.setText(datePattern.format(datePattern.parse(list.get(position).getOrderchildEndDate())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			od_item_carorder_getin.setText(list.get(position).getTakeAddress());
			od_item_carorder_getout.setText(list.get(position).getReturnAddress());
			od_item_carorder_createtime.setText(list.get(position).getOrderCreateTime());
            od_item_carorder_total.setText(list.get(position).getOrderRealPay());
		    // The goods photo loads in the background into this row's image view.
		    AsyncTaskTools.execute(new imgTask(image,list.get(position).getGsGoodsPhoto(),"/"));
			return view;
		}

	}
}
