/*
 * Shows the settlement screen for an order. onCreate binds the text views first, then registers
 * this activity as the BalanceController's callback and asks it for balance data, so the views
 * exist by the time balBack fills them from the returned MileageModel. The confirm button records
 * selection "3" on the shared OrderPayConfirmControl and opens Order_Car_Manage_Activity.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.BalanceController;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.MileageModel;

public class Balance_Confirm_Activity extends Order_Base_Activity implements
		BalanceController.OnBalBack, View.OnClickListener {
	private TextView brand_name;
	private TextView mileage;
	private TextView mileage_total;
	private TextView kilometre;
	private TextView youfei;
	private TextView youfeijiage;
	private TextView overtime;
	private TextView timeout;
	private TextView mtime;
	private TextView chaoshi;
	private TextView overtime_charge;
	private TextView qitafei;
	private TextView other_expenses;
	private TextView yyajin;
	private TextView deposit;
	private TextView tyajin;
	private TextView refund_deposit;
	private Button btn_confirm;
	private BalanceController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_balance_confirm);
		
		initView();
		titleBar.setTitle("结算");
		
		// The callback is registered before getBalanceData, so the response can reach balBack;
		// initView has already run, so every view that balBack writes to is bound.
		controller = BalanceController.get(this);
		controller.setBalBack(this);
		controller.getBalanceData();
	}

	public void initView() {
		brand_name = (TextView) findViewById(R.id.brand_name);
		mileage = (TextView) findViewById(R.id.mileage);
		mileage_total = (TextView) findViewById(R.id.mileage_total);
		kilometre = (TextView) findViewById(R.id.kilometre);
		youfei = (TextView) findViewById(R.id.youfei);
		youfeijiage = (TextView) findViewById(R.id.youfeijiage);
		overtime = (TextView) findViewById(R.id.overtime);
		timeout = (TextView) findViewById(R.id.timeout);
		mtime = (TextView) findViewById(R.id.mtime);
		chaoshi = (TextView) findViewById(R.id.chaoshi);
		overtime_charge = (TextView) findViewById(R.id.overtime_charge);
		qitafei = (TextView) findViewById(R.id.qitafei);
		other_expenses = (TextView) findViewById(R.id.other_expenses);
		yyajin = (TextView) findViewById(R.id.yyajin);
		deposit = (TextView) findViewById(R.id.deposit);
		tyajin = (TextView) findViewById(R.id.tyajin);
		refund_deposit = (TextView) findViewById(R.id.refund_deposit);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void balBack(MileageModel models) {
		// The price list is read by position: entry 0 fills the mileage total, unit price and
		// quantity views, entry 1 fills the overtime ones, and entry 2 only the other-expenses
		// price. Each entry is guarded by the list size, so a list of two entries leaves
		// other_expenses unchanged.
		if (models.getOrderChildPrice() != null) {

			if (models.getOrderChildPrice().size() > 0) {
				youfeijiage.setText(models.getOrderChildPrice().get(0)
						.getOcpriceTotal());
				kilometre.setText(models.getOrderChildPrice().get(0)
						.getOcpricePrice());
				mileage_total.setText(models.getOrderChildPrice().get(0)
						.getOcpriceNum());
			}
			if (models.getOrderChildPrice().size() > 1) {
				mtime.setText(models.getOrderChildPrice().get(1)
						.getOcpricePrice());
				timeout.setText(models.getOrderChildPrice().get(1)
						.getOcpriceNum());
				overtime_charge.setText(models.getOrderChildPrice().get(1)
						.getOcpriceTotal());
			}
			if (models.getOrderChildPrice().size() > 2) {
				other_expenses.setText(models.getOrderChildPrice().get(2)
						.getOcpricePrice());
			}

		}
		// Only the first cash-pledge entry is shown: its total goes into deposit and its postpay
		// value into refund_deposit.
		if (models.getOrderChildCashPledge() != null) {
			if (models.getOrderChildCashPledge().size() > 0) {
				deposit.setText(models.getOrderChildCashPledge().get(0)
						.getOccpTotal());
				refund_deposit.setText(models.getOrderChildCashPledge().get(0)
						.getOccpPostpay());
			}
		}

		// The goods message is set on every callback, whether or not either list was present.
		brand_name.setText(models.getOrderchildGoodsMsg());
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.btn_confirm) {
			// The selection is stored before navigating. This activity is not finished, so it
			// stays on the back stack under the order management screen.
			OrderPayConfirmControl.getControl().setSelectTitle("3");
			Intent intent = new Intent();
			intent.setClass(Balance_Confirm_Activity.this,
					Order_Car_Manage_Activity.class);
			startActivity(intent);
		}
	}

}
