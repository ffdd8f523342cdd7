/*
 * Shows one travel-menu entry as a button and, on tap, opens the screen for its goods class.
 * Tapping while disabled only shows a toast. Otherwise the tap picks the target activity from the
 * numeric class number in the bound gcGoods and copies that goods' codes, GUIDs and name into
 * several singleton controllers. It then starts the activity. setGcGoods must run before the first
 * enabled tap, because the click handler reads gcGoods without a null check.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.aldara.controller.MenuFunctionButtonController;
import com.aldara.customview.JrButton;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.activity.Bus_Activity;
import com.aldara.goods.activity.DestinationCity_Activity;
import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.goods.activity.Products_Search_Activity;
import com.aldara.goods.activity.RentingCarSearchActivity;
import com.aldara.goods.activity.RentingCarSearchControl;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.fragment.AldaraFragment;
import com.aldara.aldara_travel.fragment.NestFragment;
import com.aldara.aldara_travel.fragment.TravelFragment;
import com.aldara.aldara_travel.fragment.TravelPageFragment;
import com.aldara.aldara_travel.model.gcGoods;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.controller.OrderPayBusConfirmControl;
import com.aldara.order.controller.OrderPayConfirmControl;

/**
 * Starts disabled (see init) until setGcGoods decides from the goods data whether to enable it.
 */
public class TravelPageMenuButton extends JrButton{
	private Context mContext;
	private Drawable background ;
	
	private String abpiNo;
	private Drawable disableBackgroundId ;
	private boolean disabled; // 是否失效
	private gcGoods gcGoods;
	/**
	 * Written into every controller's class code on click, and matches the "6" stored as
	 * "ocgcclassGuid" in the class bundle.
	 */
	public static String CLASS_CODE="6";//旅游频道的标志
	
	public TravelPageMenuButton(Context context,AttributeSet attr) {
		super(context, attr);
		// Index 0 of the travel_menu styleable is the normal background and index 1 the disabled
		// one; the TypedArray is recycled once both drawables are read.
		TypedArray typed=	context.obtainStyledAttributes(attr, R.styleable.travel_menu);
		mContext= context;
		background = typed.getDrawable(0);
		disableBackgroundId = typed.getDrawable(1);
		typed.recycle();
		init();
	}
	
	void init(){
		// Until goods are bound the button shows the disabled background and only toasts on tap.
		this.setState(true);
		this.setOnClickListener(new ClickListener());
	}
	
	public gcGoods getGcGoods() {
		return gcGoods;
	}
	public void setGcGoods(gcGoods gcGoods) {
		this.gcGoods = gcGoods;
		// Disabled exactly when getExistsGoods() is "0"; any other value, including null, enables
		// the button because "0".equals(null) is false. The argument itself must be non-null.
		setState("0".equals(gcGoods.getExistsGoods()));//如果有商品，则不禁用
	}

	/**
	 * Swaps the background together with the flag, so the look and the click behaviour stay in
	 * step.
	 */
	public void setState(boolean disabled){
		this.disabled = disabled;
			if( disabled){
				this.setBackgroundDrawable(disableBackgroundId);
			}else{
				this.setBackgroundDrawable(background);
			}
	}

	private void setDrawableTop(Drawable drawable){
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		this.setCompoundDrawables(null, drawable, null, null);
	}

	
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Unlike setState, changes only the flag and leaves the background as it was.
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	
	

	public String getAbpiNo() {
		return abpiNo;
	}

	/**
	 * Compared against fragment TAG constants on click to choose the value written to
	 * GoodsBaseActivity.abpiNo.
	 */
	public void setAbpiNo(String abpiNo) {
		this.abpiNo = abpiNo;
	}

	class ClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
				if(disabled){
					BaseUtil.showToast(mContext, TravelFragment.UNOPENED_MODULE_MSG);
					
				}else{
					Intent it = new Intent();
					String gcClassNo = gcGoods.getGcClassNo();
					// gcClassNo must be a decimal integer string; anything else makes parseInt
					// throw before any navigation happens.
					int classID = Integer.parseInt(gcClassNo);
					Bundle classData = new Bundle();
					classData.putString("GoodsClassCode", gcGoods.getGcCode());
					classData.putString("ocgcclassGuid", "6");
					classData.putString("ocgcgcGuid", gcGoods.getGcGuid());
					switch(classID){
					case 7://打车
						it.setClass(mContext,RentingCarSearchActivity.class);
						break;
					case 11://酒店
						it.setClass(mContext,DestinationCity_Activity.class); 
						break;
					case 21://运通专车
						// This branch names its target by a class-name string rather than a Class
						// reference and passes the goods' classGuid as an extra.
						it.putExtra("classGuid",
								gcGoods.getClassGuid());
						it.setClassName(mContext.getPackageName(),
								"com.aldara.goods.activity.BookCarActivity");
						break;
					case 22://汽车票
						it.setClass(mContext,Bus_Activity.class);
						// Only this branch fills the bus order-confirm controller; the rest of the
						// flow is shared by every branch.
						OrderPayBusConfirmControl orderPayBusConfirmControl = OrderPayBusConfirmControl.getControl();
						orderPayBusConfirmControl.setClassData(classData);
						orderPayBusConfirmControl.setClassTitle(gcGoods.getGcName());
						orderPayBusConfirmControl.setGoodsClassCode(gcGoods.getGcCode());
						orderPayBusConfirmControl.setGcGuid(gcGoods.getGcGuid());
						orderPayBusConfirmControl.setGcClassNo(gcClassNo);
						orderPayBusConfirmControl.setClassGuid(gcGoods.getClassGuid());
						orderPayBusConfirmControl.setClassCode(CLASS_CODE);
						break;
					default:
						it.setClass(mContext, Products_Search_Activity.class);
						break;
					}
					// A tag matching neither branch leaves the static GoodsBaseActivity.abpiNo at
					// whatever value it last had.
					if(abpiNo == TravelPageFragment.TAG||abpiNo == AldaraFragment.TAG){
						GoodsBaseActivity.abpiNo = "1";	
					}else if(abpiNo == NestFragment.TAG){
						GoodsBaseActivity.abpiNo = "2";
					}
					
					// Every controller is filled before startActivity, so their values are already
					// set when the target screen starts, whichever branch chose it.
					OrderDetailControl.getControl(mContext).setGcClassNo(gcClassNo);
					RentingCarSearchControl control =RentingCarSearchControl.getControl();
					control.setGoodsClassCode(gcGoods.getGcCode());
					control.setGcGuid(gcGoods.getGcGuid());
					control.setClassTitle(gcGoods.getGcName());
					control.setClassData(classData);
					control.setClassGuid(gcGoods.getClassGuid());
					control.setGcGuid(gcGoods.getGcGuid());
					control.setDateType(gcGoods.getOcgcocgcdtValue());
					control.setClassCode(CLASS_CODE);
					control.setGcClassNo(gcClassNo);
					
					ProductsSearchControl productsSearchControl = ProductsSearchControl.getControl();
					productsSearchControl.setClassData(classData);
					productsSearchControl.setClassTitle(gcGoods.getGcName());
					productsSearchControl.setGoodsClassCode(gcGoods.getGcCode());
					productsSearchControl.setGcGuid(gcGoods.getGcGuid());
					productsSearchControl.setGcClassNo(gcClassNo);
					productsSearchControl.setClassGuid(gcGoods.getClassGuid());
					productsSearchControl.setDateType(gcGoods.getOcgcocgcdtValue());
					productsSearchControl.setOcgcDisplayType(gcGoods.getOcgcDisplayType());
					productsSearchControl.setClassCode(CLASS_CODE);
					//相关频道初始化属性
					OrderPayConfirmControl orderPayConfirmControl = OrderPayConfirmControl.getControl();
					orderPayConfirmControl.setGcclassNo(gcGoods.getGcClassNo());
					orderPayConfirmControl.setClassCode(CLASS_CODE);
					
					// The menu-function button model is cleared to null before each launch from
					// this button.
					MenuFunctionButtonController.getControl().setButtonModel(null);
					mContext.startActivity(it);
				}	
		}
		
	}

	
}
