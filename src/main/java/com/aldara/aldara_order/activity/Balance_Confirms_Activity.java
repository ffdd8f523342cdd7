/*
 * Builds the settlement screen at run time from a MileageModel. setView binds four container
 * layouts and the confirm button, and getData registers a callback and then asks
 * BalanceConfirmsController for the data. When the data arrives, setDataView adds View_OrderValuse
 * rows to the containers, one container per price entry, with the deposit rows going into the
 * fourth. setView must run before getData, because the callback uses both the controller and
 * layout_2. Confirming stores "3" on OrderPayConfirmControl and closes the screen.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.BalanceConfirmsController;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.MileageModel;

public class Balance_Confirms_Activity extends Order_Base_Activity{
	
	private BalanceConfirmsController controller;
	/**
	 * Container i receives the rows for price entry i. Index 3 also receives the deposit rows.
	 */
	private int[] layoutID={R.id.balance_confims_layout1,R.id.balance_confims_layout2,R.id.balance_confims_layout3,R.id.balance_confims_layout4};
	private LinearLayout[] layout_2;
	private Button btn_confirm;
	private MileageModel mileageModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_acitivty_balance_confims);
		setView();
		setTitle();
		getData();
		
	}
	private void setTitle() {

		titleBar.setTitle("结算");
	}

	private void setView(){
		controller=BalanceConfirmsController.getController(this);
		layout_2=new LinearLayout[4];
		
		for (int i = 0; i < layoutID.length; i++) {
			layout_2[i]=(LinearLayout) findViewById(layoutID[i]);
		}
		
		btn_confirm=(Button) findViewById(R.id.balance_comfim_btn);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The screen is finished rather than a new one being started, so the user goes
				// back to the previous screen with the selection already recorded.
				OrderPayConfirmControl.getControl().setSelectTitle("3");
				finish();
			}
		});
		
	}
	/**
	 * The lint suppression covers the R.color ids passed to setTextColor below.
	 */
	@SuppressLint("ResourceAsColor")
	private void setDataView(){
		
		// Every price entry except the last gets two rows with a divider between them: "numName:
		// num (price)" and "name: total". The last entry gets a single "name price" row. For
		// example, with three entries, containers 0 and 1 get the two-row form and container 2
		// gets the single row.
		for (int i = 0; i < mileageModel.getOrderChildPrice().size(); i++) {
			if(i != mileageModel.getOrderChildPrice().size()-1){
				
				View_OrderValuse orderValuse = new View_OrderValuse(this);
				orderValuse.setText(mileageModel.getOrderChildPrice().get(i).getOcpriceNumName()+":",
						mileageModel.getOrderChildPrice().get(i).getOcpriceNum(), 
						"("+mileageModel.getOrderChildPrice().get(i).getOcpricePrice()+")");
				orderValuse.setTextColor(R.color.black, R.color.orange, R.color.bg_hp_Gray);
				orderValuse.setMinWidth(80);
				View_OrderValuse orderValuse_2 = new View_OrderValuse(this);
				orderValuse_2.setText(mileageModel.getOrderChildPrice().get(i).getOcpriceName()+":",mileageModel.getOrderChildPrice().get(i).getOcpriceTotal(), "");
				orderValuse_2.setTextColor(R.color.black, R.color.orange, R.color.bg_hp_Gray);
				orderValuse_2.setMinWidth(80);
				layout_2[i].addView(orderValuse);
				ImageView gap_line = new ImageView(this);
				gap_line.setBackgroundResource(R.color.gray_bus);
				// The divider fills the container's width and is 1 pixel high.
				ViewGroup.LayoutParams tableLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				gap_line.setLayoutParams(tableLp);
				layout_2[i].addView(gap_line);
				layout_2[i].addView(orderValuse_2);
				
			}else {
				View_OrderValuse orderValuse = new View_OrderValuse(this);
				orderValuse.setText(mileageModel.getOrderChildPrice().get(i).getOcpriceName(),mileageModel.getOrderChildPrice().get(i).getOcpricePrice(), "");
				orderValuse.setTextColor(R.color.black, R.color.orange, R.color.bg_hp_Gray);
				orderValuse.setMinWidth(80);
				layout_2[i].addView(orderValuse);
			}
			
			
		}
		
		// The deposit rows are added only when the pledge list exists and is not empty. They use
		// the first entry's total as the paid deposit and its refund as the amount returned.
		if (mileageModel.getOrderChildCashPledge() != null && !mileageModel.getOrderChildCashPledge().isEmpty()) {
		View_OrderValuse orderValuse = new View_OrderValuse(this);

		orderValuse.setText("已付押金:",mileageModel.getOrderChildCashPledge().get(0).getOccpTotal(), "");
		orderValuse.setTextColor(R.color.black, R.color.black, R.color.bg_hp_Gray);
		orderValuse.setMinWidth(80);
		View_OrderValuse orderValuse_2 = new View_OrderValuse(this);
		orderValuse_2.setText("退还押金:",mileageModel.getOrderChildCashPledge().get(0).getOccpRefund(), "(退还押金将在7日内到账)");
		orderValuse_2.setTextColor(R.color.black, R.color.orange, R.color.bg_hp_Gray);
		orderValuse_2.setMinWidth(80);
		layout_2[3].addView(orderValuse);
		layout_2[3].addView(orderValuse_2);
		}
		((TextView)findViewById(R.id.blance_confirm_msg)).setText(mileageModel.getOrderchildGoodsMsg());
	}
	
	private void getData() {
		// The callback is installed before getCarData, so the controller has somewhere to deliver
		// the result.
		controller.setBalanceConfirmCallBack(new BalanceConfirmsController.BalanceConfirmCallBack() {
			
			@Override
			public void balanceConfirmBack(MileageModel mileage) {
				Balance_Confirms_Activity.this.mileageModel=mileage;
				setDataView();
				
			}
		});
		controller.getCarData();
	}
}
