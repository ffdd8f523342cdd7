/*
 * Chooses a SuperBottomMenu subclass from the goods class number held by OrderDetailControl and
 * shows it as this frame's only child. The group flags are copied before the order data is bound,
 * and then the button states are taken from the order's state. setModel must run before
 * refreshData, payBack or setBottomMenutype, since those use bottomMenu directly.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.model.OrderDetail;

public class BottomMenu extends FrameLayout {

	public boolean isGroup = false;     //是否是团购
	public boolean isGroupChildren = false; //是否是拼团
	
	private static final int BUSINESS_WRITING_ORDER = 3;//商务上门
	private static final int HOTEL_ORDER            = 6;//酒店订单
	private static final int RENT_CAR_ORDER         = 7;//租车订单
	private static final int TRAVEL_LINE_ORDER 		= 11;//旅游线路
	private static final int SCENIC_ORDER           = 12;//景区订单
	
	/**
	 * Stays -1 until a class number is parsed. If the control's value is empty, the previous value
	 * is kept, so on a first call -1 selects the default menu.
	 */
	private int gcClassNo                            = -1;
	
	private SuperBottomMenu bottomMenu               = null;
	
	private Context mContext;
	private AttributeSet attrs;
	private OrderDetailControl control;
	public BottomMenu(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.attrs = attrs;
		this.mContext=context;
		control = OrderDetailControl.getControl(mContext);
	}

	public void setModel(OrderDetail orderDetail) {
		
		if(!TextUtils.isEmpty(control.getGcClassNo())){
			// Integer.parseInt throws NumberFormatException on non-numeric text. For example, "6"
			// selects HotelBottomMenu.
			gcClassNo = Integer.parseInt(control.getGcClassNo());
		}
		
		// Values 24 to 30 all share LogisticsBottomMenu. Any other value, including -1, falls to
		// DefaultBottomMenu.
		switch(gcClassNo){
			case BUSINESS_WRITING_ORDER:
				bottomMenu = new BusinessBottomMenu(mContext);
				break;
			case HOTEL_ORDER:
				bottomMenu = new HotelBottomMenu(mContext);
				break;
			case RENT_CAR_ORDER:
				bottomMenu = new RentCarBottomMenu(mContext);
				break;
			case TRAVEL_LINE_ORDER:
				bottomMenu = new TravelLineBottomMenu(mContext);
				break;
			case SCENIC_ORDER:
				bottomMenu = new ScenicBottomMenu(mContext);
				break;
			case 14:
				bottomMenu = new RentCarsBottomMenu(mContext);
				break;
			case 17: //自由行
				bottomMenu = new FreeWalkerBottomMenu(mContext);
				break;
			case 24://酒+车
			case 25://酒店+接机
			case 26://酒店+送机
			case 27://接机订单
			case 28://送机订单
			case 29://接机+送机
			case 30://接机+车+送机
				bottomMenu = new LogisticsBottomMenu(mContext);
				break;
			default:
				bottomMenu = new DefaultBottomMenu(mContext);
				break;
		}
		
		// The data and button states are applied before the menu is attached.
		setBottomMenuType(orderDetail);
		
		// Each call creates a new menu in place of the last one.
		removeAllViews();
		addView(bottomMenu);
	}
	
	private void setBottomMenuType(OrderDetail orderDetail){
		// The flags are set before setData so that the subclass's setData can read them.
		bottomMenu.isGroup = isGroup;
		bottomMenu.isGroupChildren = isGroupChildren;
		bottomMenu.setData(orderDetail);
		bottomMenu.setCancelButtonType(orderDetail.getState().isOrderCancelable());
		bottomMenu.setUseOrderButtonType(orderDetail.getState().isOrderPayAble(), orderDetail.getState().isOrderEvaluateAble(),orderDetail.getState().getRefundAble());
		bottomMenu.setDeleteButtonType(orderDetail.getState().isOrderDeleteAble());
	}
	
	public interface Refundiface{
		void RefundSuccess();
	}
	
	
	/**
	 * Rebinds only the flags and the data. The cancel, pay, evaluate, refund and delete settings
	 * from setBottomMenuType are not reapplied.
	 */
	public void refreshData(OrderDetail orderDetail){
		bottomMenu.isGroup = isGroup;
		bottomMenu.isGroupChildren = isGroupChildren;
		bottomMenu.setData(orderDetail);
	}
	
	public void payBack(Intent data, int requestCode, int resultCode) {
		bottomMenu.payBack(data, requestCode, resultCode);
	}

	private Refundiface refundiface;

	/**
	 * Overwrites the state label text on the current menu.
	 */
	public void setBottomMenutype(String type) {
		bottomMenu.stateNameView.setText(type);
	}

	public void setRefundiface(Refundiface refundiface) {
		this.refundiface = refundiface;
	}
}
