package com.aldara.aldara_order.activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.detail.custom.view.AttrNumView;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderGsGoodsType;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.OrderRoomDiffModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 支付确定页面
 */
public class Order_PayConfirm_Activity extends Order_Base_Activity{
	private LinearLayout llBuyNumParent;
	private OrderPayConfirmControl control;
    private List<RefreshSpec> refreshRequest;
    private int buyNum, buyNumSpecial,maxNum;
    // 从总价中扣减的优惠金额
    private float ticketDiscount;
    // true: 该用户是vip用户，他的订单实付为0元
    private boolean isVipCoupon; 
    
    private TextView tv_infactPay;

	/**
	 * 按日期刷新剩余数量及价格
	 */
	private interface RefreshSpec{
		void refresh(String date);
	}

	/**
	 * Receives the result returned from coupon selection.
	 */
	private interface CouponCallback{
		void onCouponBack(Intent data);
	}

	/**
	 * Delivers a replacement list of attribute rows for the quantity view.
	 */
	private interface GoodsAttrBack{
		void onGoodsAttrBack(List<AttrNumModel> models);
	}

	private int bedsCount;

	DecimalFormat df;
	/**
	 * Builds the quantity, room-difference and payment block for a confirmed order. It wires the
	 * handlers that recompute totals and keep control's info model in sync.
	 */
	private void orderBuyNum(final OrderConfirmModel orderConfirmModel, final LinearLayout orderLayout2, final OrderPayConfirmModel payModel){

		final LinearLayout llAttrNumParent = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.item_attr_buynum_view, null);
		final AttrNumView attrView = (AttrNumView) llAttrNumParent.findViewById(R.id.anv_attr_buynum_view);
        LinearLayout llSpecParent = (LinearLayout) llAttrNumParent.findViewById(R.id.ll_item_spec_parent);

		// INVISIBLE keeps the row's space until an inventory result makes it visible.
		llSpecParent.setVisibility(View.INVISIBLE); // 默认不显示该剩余数量

        attrView.clearData();
		final List<AttrNumModel> attrsModels = new ArrayList<>();
        final TextView tvSpec = (TextView) llAttrNumParent.findViewById(R.id.tv_item_spec);
		((TextView)llAttrNumParent.findViewById(R.id.tv_item_spec_unit)).setText(""+control.getUnit());
		if (control.getShowModelUtil()!=null && control.getShowModelUtil().getInfoValue()!=null 
				&& control.getShowModelUtil().getInfoValue().get("KEY_ATTRNUM")!=null){
			// The stored rows are copied into a new list, so appending the room row does not
			// change the stored list.
			attrsModels.addAll((List<AttrNumModel>)control.getShowModelUtil()
					.getInfoValue().get("KEY_ATTRNUM"));
		}

		// 房间数量
		final AttrNumModel model = new AttrNumModel();
		model.setAttrName("房间数");
		model.setAttrPriceText("2人间");
		model.setAttrPriceTextColor(Color.rgb(0, 0, 0));
		model.setPrice(false);
		model.setAttrPriceName("房型");
		model.setPrice(0);
		model.setNum(0);
		model.setMinNum(0);
		model.setMaxNum(0);
		model.setSpecInventory("");	//不需要剩余数量
		// The room-count row is appended last, and every handler below reaches it as
		// attrsModels.get(size()-1), so nothing may be added after it.
		attrsModels.add(model);

		setGoodsAttrBack(new GoodsAttrBack() {
			@Override
			public void onGoodsAttrBack(List<AttrNumModel> models) {
				// The same room row is appended to the replacement list so it stays the last
				// entry. The list is stored in the tag because the listeners read their rows from
				// there.
				models.add(model);
				attrView.setTag(models);
				attrView.setListModel(models, false);
			}
		});

		// 默认显示
		attrView.setListModel(attrsModels, false);
		buyNum = getBuyNum(attrsModels);
		buyNumSpecial = getBuyNumSpecial(attrsModels);
		setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
		// 判断是否有足够“参团剩余数量”
		setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");
		llAttrNumParent.setTag(payModel);
		attrView.setTag(attrsModels);
		setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");

		final TextView tvRoomDiff = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_diff);
		tvRoomDiff.setText("¥0.00");
		// This is a placeholder price. It is replaced below before the first full total is
		// computed, but any handler that fires later reads whatever tag is current.
		tvRoomDiff.setTag(1f);
		final TextView tvTotal = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_total_pay);
		tvTotal.setText("¥"+df.format(Double.valueOf(orderConfirmModel.getOrderTemplateTotal())));


		final TextView tvRealPay = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_real_pay);
		tvRealPay.setText("¥"+df.format(Double.valueOf(orderConfirmModel.getOrderTemplateRelPay())));
		tv_infactPay= tvRealPay;

		final CheckBox cbRoomDiff = (CheckBox) llAttrNumParent.findViewById(R.id.cb_attr_buynum_view_share_room);
		final TextView tvAgreeShare = (TextView) llAttrNumParent.findViewById(R.id.tv_attr_buynum_view_agree_share);
		cbRoomDiff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				float total;
				// The rows and pay model are read from the view tags rather than captured, so this
				// sees a list that onGoodsAttrBack has replaced.
				final List<AttrNumModel> attrsModels = (List<AttrNumModel>) attrView.getTag();
				final OrderPayConfirmModel payModel = (OrderPayConfirmModel) llAttrNumParent.getTag();
				attrView.setListModel(attrsModels, false);

				buyNum = getBuyNum(attrsModels);
				buyNumSpecial = getBuyNumSpecial(attrsModels);
				setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
				// 判断是否有足够“参团剩余数量”
				setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");

				// Sharing a room locks the room row to the computed room count, with min, max and
				// num all equal, so the user cannot change it.
				if(cbRoomDiff.isChecked()){//同意拼房，无房差
                    tvAgreeShare.setTextColor(getResources().getColor(R.color.orange));

					tvRoomDiff.setText("¥0.00");
					total = getTotalNum(attrsModels, 0, 0);
                    int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
                    attrsModels.get(attrsModels.size()-1).setNum(roomNum);
                    attrsModels.get(attrsModels.size()-1).setMinNum(roomNum);
                    attrsModels.get(attrsModels.size()-1).setMaxNum(roomNum);
                    attrView.setListModel(attrsModels, false);

				}else{
                    tvAgreeShare.setTextColor(Color.parseColor("#883a3a3a"));

					// When rooms are not shared, the room count is limited to the range from
					// getMinNumber up to the adult count. The lower bound is checked last, so it
					// wins if it exceeds the adult count.
					attrsModels.get(attrsModels.size()-1).setMinNum(getMinNumber(attrsModels));
                    attrsModels.get(attrsModels.size()-1).setMaxNum(getAdultNum(attrsModels));
					if(getMinNumber(attrsModels)>getRoomNumber(false,attrsModels)){
						attrsModels.get(attrsModels.size()-1).setNum(getMinNumber(attrsModels));
					}
					if(attrsModels.get(attrsModels.size()-1).getMaxNum()<attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMaxNum());
					}
					if(attrsModels.get(attrsModels.size()-1).getMinNum()>attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMinNum());
					}

					int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
					// Empty beds are charged as room difference. For example, with 2 beds per
					// room, 3 rooms and 5 adults, 1 bed is charged, so a price of 200 gives
					// ¥200.00. A negative result means more adults than beds and is clamped to 0.
					int diffNum = bedsCount * roomNum - getAdultNum(attrsModels);
					if(diffNum<0)diffNum=0;
					float diff = Float.valueOf(tvRoomDiff.getTag().toString());
					total = getTotalNum(attrsModels, diff, diffNum);

					tvRoomDiff.setText("¥"+df.format(diffNum*diff));
					attrView.setListModel(attrsModels, false);
				}
				
				// A VIP coupon makes the real payment 0. Otherwise the discount is subtracted and
				// the result floored at 0, so a total of 300 with a discount of 350 pays 0.00.
				if (isVipCoupon){
					control.getInfoModel().setOrderRealPay(df.format(0f));
				}else{
					float pay = total - ticketDiscount;
					if (pay<0) pay = 0f;
					
					control.getInfoModel().setOrderRealPay(df.format(pay));
				}
				control.getInfoModel().setOrderTotal(df.format(total));
				tvTotal.setText("¥"+df.format(total));
				// The real payment is parsed back from df's output, so df must produce text that
				// Float.valueOf accepts.
				tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
                setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
                setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");
			}
		});

		final ImageView ivQuestion = (ImageView) llAttrNumParent.findViewById(R.id.iv_attr_buynum_view_question);
		ivQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialogs dialog = new AlertDialogs(Order_PayConfirm_Activity.this);
				dialog.ShowAlert(ivQuestion.getTag().toString());
			}
		});
		// This first total has no room difference. The values set here are overwritten by the full
		// pass after the room data has been loaded into the tags.
		float total = getTotalNum(attrsModels, 0, 0);
		control.getInfoModel().setOrderTotal(df.format(total));
		tvTotal.setText("¥"+df.format(total));
		if (isVipCoupon){
			control.getInfoModel().setOrderRealPay(df.format(0f));
		}else{
			float pay = total - ticketDiscount;
			if (pay<0) pay = 0f;
			
			control.getInfoModel().setOrderRealPay(df.format(pay));
		}
		tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
		setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
		attrView.setNumChangedListener(new AttrNumView.NumChangedListener() {
			@Override
			public void onNumChanged(int index, int num) {
				float total;
				final List<AttrNumModel> attrsModels = (List<AttrNumModel>) attrView.getTag();
				final OrderPayConfirmModel payModel = (OrderPayConfirmModel) llAttrNumParent.getTag();
				attrsModels.get(index).setNum(num);
				attrView.setListModel(attrsModels, true);
				buyNum = getBuyNum(attrsModels);
				buyNumSpecial = getBuyNumSpecial(attrsModels);
				setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
				// 判断是否有足够“参团剩余数量”
				setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");

				if(cbRoomDiff.isChecked()){//同意拼房，无房差
					tvRoomDiff.setText("¥0.00");
					total = getTotalNum(attrsModels, 0, 0);
					int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
					attrsModels.get(attrsModels.size()-1).setNum(roomNum);
					attrsModels.get(attrsModels.size()-1).setMinNum(roomNum);
					attrsModels.get(attrsModels.size()-1).setMaxNum(roomNum);
					attrView.setListModel(attrsModels, false);

				}else{
					if(getMinNumber(attrsModels)>getRoomNumber(false,attrsModels)){
						attrsModels.get(attrsModels.size()-1).setNum(getMinNumber(attrsModels));
					}
					attrsModels.get(attrsModels.size()-1).setMinNum(getMinNumber(attrsModels));
					attrsModels.get(attrsModels.size()-1).setMaxNum(getAdultNum(attrsModels));
					if(attrsModels.get(attrsModels.size()-1).getMaxNum()<attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMaxNum());
					}
					if(attrsModels.get(attrsModels.size()-1).getMinNum()>attrsModels.get(attrsModels.size()-1).getNum()){
						attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMinNum());
					}

					int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
					int diffNum = bedsCount * roomNum - getAdultNum(attrsModels);
					if(diffNum<0)diffNum=0;
					float diff = Float.valueOf(tvRoomDiff.getTag().toString());
					total = getTotalNum(attrsModels, diff, diffNum);

					tvRoomDiff.setText("¥"+df.format(diffNum*diff));
					attrView.setListModel(attrsModels, false);
				}
				
				if (isVipCoupon){
					control.getInfoModel().setOrderRealPay(df.format(0f));
				}else{
					float pay = total - ticketDiscount;
					if (pay<0) pay = 0f;
					
					control.getInfoModel().setOrderRealPay(df.format(pay));
				}
				control.getInfoModel().setOrderTotal(df.format(total));
				tvTotal.setText("¥"+df.format(total));
				tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
                setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
                setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");
            }
		});
		  //把所有BuyView放在一个中LinearLayout

		if(llBuyNumParent == null){
			llBuyNumParent = new LinearLayout(this);
			llBuyNumParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			llBuyNumParent.setOrientation(LinearLayout.VERTICAL);
			llBuyNumParent.removeAllViews();
			llBuyNumParent.addView(llAttrNumParent);
			orderLayout2.addView(llBuyNumParent);

		}else{
			llBuyNumParent.removeAllViews();
			llBuyNumParent.addView(llAttrNumParent);
		}
		/** initial roomDiffModel*/
		final OrderRoomDiffModel roomModel = control.getRoomDiffModel();
		if(roomModel!=null){
			/**  add tag on view*/
			ivQuestion.setTag(roomModel.getTrpdRemark()==null?"":roomModel.getTrpdRemark());
			// The room-difference price per bed lives in this view's tag and is read back through
			// toString and Float.valueOf. A missing price becomes "0.0" so that parsing cannot
			// fail.
			tvRoomDiff.setTag(roomModel.getTrpdPrice()==null?"0.0":roomModel.getTrpdPrice());
			// Only an all-digit bed count is used; missing or other text falls back to 2 beds per
			// room. If there is no room model, bedsCount keeps whatever it already held.
			bedsCount = Integer.valueOf(
                    roomModel.getTrpdBedsCount()!=null && roomModel.getTrpdBedsCount().matches("^[0-9]+$")
                            ?roomModel.getTrpdBedsCount():"2");
		}else{
			ivQuestion.setTag("");
			tvRoomDiff.setTag("0.00");
		}

		buyNum = getBuyNum(attrsModels);
		buyNumSpecial = getBuyNumSpecial(attrsModels);
		setIsChooseVisitor(getBuyNumSpecial(attrsModels), payModel.getOptDefaultMsg());
		// 判断是否有足够“参团剩余数量”
		setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");

		if(cbRoomDiff.isChecked()){//同意拼房，无房差
			tvRoomDiff.setText("¥0.00");
			total = getTotalNum(attrsModels, 0, 0);
			int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
			attrsModels.get(attrsModels.size()-1).setNum(roomNum);
			attrsModels.get(attrsModels.size()-1).setMinNum(roomNum);
			attrsModels.get(attrsModels.size()-1).setMaxNum(roomNum);
			attrView.setListModel(attrsModels, false);

		}else{
			if(getMinNumber(attrsModels)>getRoomNumber(false,attrsModels)){
				attrsModels.get(attrsModels.size()-1).setNum(getMinNumber(attrsModels));
			}
			attrsModels.get(attrsModels.size()-1).setMinNum(getMinNumber(attrsModels));
			attrsModels.get(attrsModels.size()-1).setMaxNum(getAdultNum(attrsModels));
			if(attrsModels.get(attrsModels.size()-1).getMaxNum()<attrsModels.get(attrsModels.size()-1).getNum()){
				attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMaxNum());
			}
			if(attrsModels.get(attrsModels.size()-1).getMinNum()>attrsModels.get(attrsModels.size()-1).getNum()){
				attrsModels.get(attrsModels.size()-1).setNum(attrsModels.get(attrsModels.size()-1).getMinNum());
			}

			int roomNum = getRoomNumber(cbRoomDiff.isChecked(),attrsModels);
			int diffNum = bedsCount * roomNum - getAdultNum(attrsModels);
			if(diffNum<0)diffNum=0;
			float diff = Float.valueOf(tvRoomDiff.getTag().toString());
			total = getTotalNum(attrsModels, diff, diffNum);

			tvRoomDiff.setText("¥"+df.format(diffNum*diff));
			attrView.setListModel(attrsModels, false);
		}
		
		if (isVipCoupon){
			control.getInfoModel().setOrderRealPay(df.format(0f));
		}else{
			float pay = total - ticketDiscount;
			if (pay<0) pay = 0f;
			
			control.getInfoModel().setOrderRealPay(df.format(pay));
		}
		control.getInfoModel().setOrderTotal(df.format(total));
		tvTotal.setText("¥"+df.format(total));
		tvRealPay.setText("¥"+df.format(Float.valueOf(control.getInfoModel().getOrderRealPay())));
		setTravelInfoModel(attrsModels, payModel, cbRoomDiff.isChecked());
		setSubmit(isAttrNumOk(attrsModels), "请至少选择一位成人", "attrNum");

		// Each call registers two more refresh requests: one for remaining inventory and one for
		// the date price.
		refreshRequest.add(new RefreshSpec() {
			@Override
			public void refresh(String date) {
				if(!TextUtils.isEmpty(date)){
				// The goods guid is taken from the first child order, so the child list must not
				// be empty.
				control.getSpecInventory(((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderchildGGuid(), date);
				}else{
					// Without a date, the remaining count is hidden and the inventory limit is
					// lifted.
					llSpecParent.setVisibility(View.GONE);
					maxNum = Integer.MAX_VALUE;
				}
			}
		});
		refreshRequest.add(new RefreshSpec() {
			@Override
			public void refresh(String date) {
				if(!TextUtils.isEmpty(date)){
				control.getDatePrice(date,((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderchildGGuid());
				}
			}
		});
		control.setOnDatePriceListener(new OrderPayConfirmControl.onDatePriceBack() {
			@Override
			public void onPriceBack(List<OrderGsGoodsType> gsTypes) {
				final List<AttrNumModel> models = (List<AttrNumModel>) attrView.getTag();
				final List<AttrNumModel> attrModels = getAttrModels(gsTypes, models);
				setChildModelPrice(gsTypes);
				attrView.setListModel(attrModels, false);
				int roomNum = getRoomNumber(cbRoomDiff.isChecked(), attrModels);
				int diffNum = bedsCount * roomNum - getAdultNum(attrModels);
				if (diffNum < 0) diffNum = 0;

				float total;
				float tag = Float.valueOf(tvRoomDiff.getTag().toString());
				// Sharing a room removes the room difference from the total. Only the info model
				// is updated here.
				total = getTotalNum(attrModels, (cbRoomDiff.isChecked() ? 0 : tag), (cbRoomDiff.isChecked() ? 0 : diffNum));
				if (isVipCoupon){
					control.getInfoModel().setOrderRealPay(df.format(0f));
				}else{
					float pay = total - ticketDiscount;
					if (pay<0) pay = 0f;

					control.getInfoModel().setOrderRealPay(df.format(pay));
				}
				control.getInfoModel().setOrderTotal(df.format(total));
			}
		});
		control.setSpecInventoryBack(new OrderPayConfirmControl.OnSpecInventoryBack() {
			@Override
			public void onSpecInventoryBack(OrderRoomDiffModel[] result) {
				if(result!=null&&result.length>0){
					final List<AttrNumModel> attrsModels = (List<AttrNumModel>) attrView.getTag();
					// Only the first result's inventory is used as the overall limit.
					maxNum = Integer.valueOf(result[0].getSpecInventory());
					// 判断是否有足够“参团剩余数量”
					setSubmit(buyNum<=maxNum, "很抱歉，参团剩余数不足", "specInventory");
					// 放开价格项的数量上限
					for (AttrNumModel itemModel : attrsModels) {
						if (itemModel.isPrice()) {
							itemModel.setMaxNum(Integer.MAX_VALUE);
						}
					}
					attrView.setListModel(attrsModels, false);

					llSpecParent.setVisibility(View.VISIBLE);
					tvSpec.setText(result[0].getSpecInventory()+"");
				}
			}
		});
		addCouponCallback(new CouponCallback() {
			@Override
			public void onCouponBack(Intent data) {
                int diffNum ;
                List<AttrNumModel> attrModels = (List<AttrNumModel>) attrView.getTag();
                int roomNum = getRoomNumber(cbRoomDiff.isChecked(), attrModels);
                diffNum = bedsCount * roomNum - getAdultNum(attrModels);
                if (diffNum < 0) diffNum = 0;
                float diff = Float.valueOf(tvRoomDiff.getTag().toString());
                getTotalNum(attrModels, (cbRoomDiff.isChecked() ? 0 : diff), diffNum);
			}
		});
	}
}
