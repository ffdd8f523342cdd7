/*
 * Refund confirmation dialog. The constructor inflates refund_dialog into an AlertDialogs
 * instance, and setdata fills one row per order plus the summed total. Callers attach their own
 * handlers to the buttons from the getters and call show and dismiss.
 */
package com.aldara.order.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderInfoModel;

import java.text.DecimalFormat;

public class RefundDialog {
	private Context mContext;
	private AlertDialogs dialog;
	private TextView totle; 
	private Button cancelButton, sureButton;
	private LinearLayout resultLayout;
	
	public RefundDialog(Context context) {
		mContext = context;
		dialog = new AlertDialogs(context);
		View view =View.inflate(context, R.layout.refund_dialog, null);
		cancelButton = (Button)view.findViewById(R.id.cancel);
		sureButton = (Button) view.findViewById(R.id.sure);
		totle = (TextView) view.findViewById(R.id.totle);
		resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
		
		dialog.setContentView(view);
	}

	
	public void setdata(OrderInfoModel[] orderInfoModels){
		resultLayout.removeAllViews();
		double t_price = 0;
		
		// Each call rebuilds the rows from scratch. getOrderTotal must parse as a double;
		// otherwise parseDouble throws and the total text is not updated.
		for(int i = 0; i<orderInfoModels.length; i++){
			OrderInfoModel model = orderInfoModels[i];
			View view = View.inflate(mContext, R.layout.refund_text, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView num = (TextView) view.findViewById(R.id.num);
			TextView price = (TextView) view.findViewById(R.id.price);
			
			title.setText(model.getOrderName());
			price.setText(model.getOrderTotal());
			t_price+= Double.parseDouble(model.getOrderTotal());
			resultLayout.addView(view);
			
		}
		
		// #.00 always prints two decimals but drops a zero integer part. Totals 12.5 and 3 give
		// 15.50, while an empty array gives .00.
		DecimalFormat format = new DecimalFormat("#.00");  
		totle.setText(format.format(t_price));
	}
	 
	public Button getCancelButton(){
		return this.cancelButton;
	}
	
	public Button getSureButton(){
		return this.sureButton;
	}
	
	public void show(){
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	

}
