package com.aldara.aldara_order.activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.AttrNumModel;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderCouponListModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderGsGoodsType;
import com.aldara.order.model.OrderInfoExpandModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.OrderSubDetailModel;
import com.aldara.order.model.OrderSubmitModel;
import com.aldara.order.view.OrderSubmitBottomView;
import com.aldara.passport.activity.CommonContact_Activity;
import com.aldara.passport.model.CommonContactBackInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Order_PayConfirm_Activity extends Order_Base_Activity {
	private List<OrderConfirmModel> dataList;
	private OrderPayConfirmControl control;
	private LinearLayout orderLayout;

	private LinearLayout visitorLayout;// 出游人的布局
	private boolean isChooseClient;// 出游人是否被选中
	private int REQUESTCODE_CLIENT = 1;
	private int buyNum;// 购买数量

	private List<CommonContactBackInfo> visitorList;// 选中的出游人List
	private int bedsCount;// 每间房的床位数
	private OrderSubmitBottomView submitView;
	private OrderCouponListModel ticketModel;
	private float ticketDiscount;

	DecimalFormat df;

	// 按GtGuid匹配attr数据并设置价格
	protected List<AttrNumModel> getAttrModels(
			List<OrderGsGoodsType> list, List<AttrNumModel> attrModels) {

		if (null == attrModels || null == list) {
			attrModels = null;
		} else {
			// The first goods type with a matching GtGuid sets the price, price text and VIP flag.
			// Unmatched entries keep their values. A null list on either side returns null.
			for (int i = 0; i < attrModels.size(); i++) {
				for (int j = 0; j < list.size(); j++) {
					if (attrModels.get(i).getGoodsGuid() != null
							&& attrModels.get(i).getGoodsGuid()
									.equals(list.get(j).getGtGuid())) {
						AttrNumModel numModel = attrModels.get(i);
						numModel.setPrice(getPriceVipNumber(list.get(j)));
						numModel.setAttrPriceText("¥" + df.format(numModel.getPrice()));
						numModel.setVip(isVip());
						break;
					}
				}
			}
		}
		return attrModels;
	}

	private void setChildModelPrice(List<OrderGsGoodsType> list) {
		if (list != null && control.getInfoModel() != null
				&& control.getInfoModel().getOrderchildmodel() != null) {
			for (OrderGsGoodsType gt : list) {
				for (OrderDetailModel odm : control.getInfoModel()
						.getOrderchildmodel()) {
					if (gt.getGtGuid() != null
							&& gt.getGtGuid().equals(
									odm.getOrderchildgoodsGuid())) {
						// The child price is stored as text from the VIP-aware price.
						odm.setOrderchildPrice(getPriceVipNumber(gt) + "");
					}
				}
			}
		}

	}

	// 包括vip和普通用户的价格
	private float getPriceVipNumber(OrderGsGoodsType gsGoodsType) {
		float price = 0;
		if (gsGoodsType != null && gsGoodsType.getGtPriceList() != null) {
			// Key "0" is the normal price and key "1" the VIP price. An empty "1" always falls
			// back to "0". With no price list, gtPrice is used, and with neither the price is 0.
			// Float.valueOf throws on a non-numeric value.
			if (TextUtils.isEmpty(gsGoodsType.getGtPriceList().get("1"))) {
				price = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
			} else {
				if (isVip()) {
					if (null != gsGoodsType.getGtPriceList().get("1")
							&& !"".equals(gsGoodsType.getGtPriceList().get("1"))) {
						price = Float.valueOf(gsGoodsType.getGtPriceList().get(
								"1"));
					} else {
						price = Float.valueOf(gsGoodsType.getGtPriceList().get(
								"0"));
					}
				} else {
					price = Float.valueOf(gsGoodsType.getGtPriceList().get("0"));
				}
			}
		} else {
			if (gsGoodsType != null && gsGoodsType.getGtPrice() != null) {
				price = Float.valueOf(gsGoodsType.getGtPrice());
			}
		}
		return price;
	}

	// 判断vip 普通用户
	public boolean isVip() {
		// Only pValue "1", "2" or "3" counts as VIP; null or any other value is a normal user.
		if (null != control.getpValue()
				&& (control.getpValue().equals("1")
						|| control.getpValue().equals("3") || control
						.getpValue().equals("2"))) {
			return true;
		} else {
			return false;
		}

	}

	// 库存是否充足
	private boolean isSpecOk(List<AttrNumModel> attrsModels, int spec) {
		int sum = 0;
		boolean isSpecOk = true;
		// The last entry is the room-difference row, so it is left out of the stock sum.
		for (int i = 0; i < attrsModels.size() - 1; i++) {
			sum += attrsModels.get(i).getNum();
		}
		// Fails as soon as the sum reaches spec, so equal to stock already counts as short. For
		// example, 3 chosen against spec 3 gives false.
		if (sum >= spec) {
			Toast.makeText(getApplicationContext(), "剩余库存不足", Toast.LENGTH_LONG).show();
			isSpecOk = false;
		} else {
			isSpecOk = true;
		}
		return isSpecOk;
	}

	// 是否选择出游人
	private void setIsChooseVisitor(int buyNum, String name) {
		// 人数 等于出游人的数量的时 可以 提交
		if (visitorList != null && buyNum == visitorList.size()) {
			// 可以提交
			setSubmit(true, "人数与购买数量不匹配", "isChooseVisitor");
		} else {
			// 不能提交
			setSubmit(false, "人数与购买数量不匹配", "isChooseVisitor");
		}
	}

	// 得到成人票的购票编号
	private String getAdultGGuid(List<AttrNumModel> attrsModels) {
		// Returns "" when no priced adult ticket has a goods guid.
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice() && null != model.getGoodsGuid()
					&& "AdultTicket".equals(model.getAttrNo())) {
				return model.getGoodsGuid();
			}
		}
		return "";
	}

	// 拼接共享房标记 和 房差人数
	private void setTravelInfoModel(List<AttrNumModel> attrsModels,
			OrderPayConfirmModel payModel, boolean isShareRoom) {
		// Each opt field is a "/"-separated pair. Index 0 is the shared-room flag and index 1 the
		// room-difference count, so each needs at least two segments.
		String travelDisplayName = payModel.getOptKeyName().split("/")[0];
		String travelTypeName = payModel.getOptKeyValue().split("/")[0];
		String travelIsDisplay = payModel.getOptIsDisplay();
		String travelValue = isShareRoom ? "1" : "0";
		OrderInfoExpandModel travelModel = new OrderInfoExpandModel();
		travelModel.setOrderexpandDisplayName(travelDisplayName);
		travelModel.setOrderexpandName(travelTypeName);
		travelModel.setOrderexpandIsDisplay(travelIsDisplay.split("/")[0]);
		travelModel.setOrderexpandValue(travelValue);

		String roomDisplayName = payModel.getOptKeyName().split("/")[1];
		String roomTypeName = payModel.getOptKeyValue().split("/")[1];
		String roomIsDisplay = payModel.getOptIsDisplay();
		String roomValue = getRoomNumber(isShareRoom, attrsModels) + "";
		OrderInfoExpandModel roomModel = new OrderInfoExpandModel();
		roomModel.setOrderexpandDisplayName(roomDisplayName);
		roomModel.setOrderexpandName(roomTypeName);
		roomModel.setOrderexpandIsDisplay(roomIsDisplay.split("/")[1]);
		roomModel.setOrderexpandValue(roomValue);

		// 替换或添加 共享房标记 和 房差人数
		List<OrderInfoExpandModel> lists = control.getInfoModel()
				.getOrderexpandmodel();
		if (lists == null) {
			lists = new ArrayList<OrderInfoExpandModel>();
		}
		// Entries whose name matches are replaced by the new models. The replaced object is then
		// in the list, so contains keeps it from being added twice.
		for (int i = 0; i < lists.size(); i++) {
			if (lists.get(i).getOrderexpandName()
					.equals(travelModel.getOrderexpandName())) {
				lists.set(i, travelModel);
			}
			if (lists.get(i).getOrderexpandName()
					.equals(roomModel.getOrderexpandName())) {
				lists.set(i, roomModel);
			}
		}
		if (!lists.contains(travelModel)) {
			lists.add(travelModel);
		}
		if (!lists.contains(roomModel)) {
			lists.add(roomModel);
		}

		// Written back so a list created when the stored one was null is kept.
		control.getInfoModel().setOrderexpandmodel(lists);

		// 设置订单子详情的数量
		for (AttrNumModel model : attrsModels) {
			if (model.getGoodsGuid() != null) {
				for (int j = 0; j < control.getInfoModel().getOrderchildmodel()
						.size(); j++) {
					if (model
							.getGoodsGuid()
							.equals(control.getInfoModel().getOrderchildmodel()
									.get(j).getOrderchildgoodsGuid())) {
						control.getInfoModel().getOrderchildmodel().get(j)
								.setOrderchildNum(model.getNum() + "");

					}
				}
			}
		}
	}

	// 得到成人票的购票数量
	private int getAdultNum(List<AttrNumModel> attrsModels) {
		int sum = 0;
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice() && null != model.getAttrNo()
					&& "AdultTicket".equals(model.getAttrNo())) {
				sum += model.getNum();
			}
		}
		return sum;
	}

	// 计算订单总价
	protected float getTotalNum(List<AttrNumModel> attrsModels,
			float add, int numRoom) {
		// Only isPrice rows count, plus numRoom × add; the coupon is not subtracted here. For
		// example, 2 × 100 + 1 × 80 = 280.
		float add2 = 0;
		// 计算门票的总额
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice()) {
				add2 += model.getNum() * model.getPrice();
			}
		}
		// 计算房差的选项总额
		add2 += numRoom * add;
		// Rebuilds the bottom summary on every total calculation.
		onTotalChanged(attrsModels, add, numRoom);
		return add2;
	}

	/***
	 * 监听数据的改变
	 * 
	 * @param attrsModels
	 * @param roomDiffer
	 * @param numRoom
	 */
	private void onTotalChanged(List<AttrNumModel> attrsModels,
			float roomDiffer, int numRoom) {
		OrderSubmitModel model = new OrderSubmitModel();
		List<OrderSubDetailModel> list = new ArrayList<OrderSubDetailModel>();
		float allPrice = 0;

		for (int i = 0; i < attrsModels.size(); i++) {
			AttrNumModel m = attrsModels.get(i);
			if (m.isPrice()) {
				allPrice += m.getNum() * m.getPrice();
			}
			OrderSubDetailModel subModel = new OrderSubDetailModel();
			// The last entry is always shown as the room-difference row, whatever its own name and
			// price are.
			if (i == attrsModels.size() - 1) {
				subModel.setTypeName("房差");
				// 房差为0时数量显示为0
				subModel.setNum(roomDiffer == 0 ? "0" : numRoom + "");
				subModel.setPrice("¥"+df.format(roomDiffer));
				subModel.setSubTotalPrice("¥"+df.format(numRoom * roomDiffer));
			} else {
				subModel.setTypeName(m.getAttrName());
				subModel.setNum(m.getNum() + "");
				subModel.setPrice(m.getAttrPriceText());
				subModel.setSubTotalPrice("¥"+df.format((m.getNum() * m.getPrice())));
			}
			list.add(subModel);
		}
		// 计算房差的选项总额
		allPrice += numRoom * roomDiffer;
		// 设置优惠券
		if (ticketModel != null) {
			float discount = Float.valueOf(ticketModel.getGtPrice());
			OrderSubDetailModel subModel = new OrderSubDetailModel();
			subModel.setTypeName(ticketModel.getgName());
			subModel.setNum("1");
			subModel.setPrice("¥"+df.format(discount));
			// The coupon row shows a negative amount capped at allPrice. For example, a 50 coupon
			// on 30 shows -30.
			if (discount >= allPrice) {
				discount = -allPrice;
			} else {
				discount = -discount;
			}
			subModel.setSubTotalPrice("¥"+df.format(discount));
			list.add(subModel);
		}
		
		// 最终的总额
		float realPay = allPrice - ticketDiscount;
		realPay = (realPay < 0 ? 0 : realPay);
		model.setTotal("¥"+df.format(realPay));
		model.setOrderSubModel(list);
		if (submitView != null) {
			submitView.setModel(model);
		}

	}

	// 购票数量
	protected int getBuyNum(List<AttrNumModel> attrsModels) {
		// Counts only rows that carry a price, which leaves out the room-difference row when it is
		// not priced.
		int num = 0;
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice()) {
				num += model.getNum();
			}
		}
		return num;
	}

	// 购票数量（不含儿童票）
	protected int getBuyNumSpecial(List<AttrNumModel> attrsModels) {
		// Same as getBuyNum but kid tickets are left out.
		int num = 0;
		for (AttrNumModel model : attrsModels) {
			if (model.isPrice()
					&& !"KidTicket".equals(model.getAttrNo())) {
				num += model.getNum();
			}
		}
		return num;
	}

	// 是否选择了成人票
	private boolean isAttrNumOk(List<AttrNumModel> attrsModels) {

		boolean isNumOk = false;
		// True only when an adult ticket has a count above zero.
		for (AttrNumModel model : attrsModels) {
			if (model.getAttrNo() != null
					&& "AdultTicket".equals(model.getAttrNo())
					&& model.getNum() > 0) {
				isNumOk = true;
				break;
			}
		}
		return isNumOk;
	}

	// 按床位数计算最少房间数
	private int getMinNumber(List<AttrNumModel> list) {
		int numAdult = getAdultNum(list);
		// Ceiling of adults over beds per room. For example, 5 adults with 2 beds gives 3 rooms
		// and 4 adults gives 2. bedsCount must not be zero.
		int yu = numAdult % bedsCount;
		int zhengshu = numAdult / bedsCount;
		return yu > 0 ? (zhengshu + 1) : zhengshu;
	}

	// 得到房差的数目
	private int getRoomNumber(boolean isShareRoom,
			List<AttrNumModel> attrsModels) {
		if (isShareRoom) {
			// 购票的人数
			int sum = 0;
			for (AttrNumModel numModel : attrsModels) {
				if (numModel.getAttrNo() != null
						&& "AdultTicket".equals(numModel.getAttrNo())) {
					sum += numModel.getNum();
				}
			}
			// Shared room: whole rooms plus the leftover count, not a ceiling. For example, 5
			// adults with 2 beds gives 5/2 + 5%2 = 2 + 1 = 3. bedsCount must not be zero.
			return sum / bedsCount + (sum % bedsCount);
		} else {
			// Not shared: the smaller of the adult count and the num of the last entry, which is
			// the room-difference row.
			if (getAdultNum(attrsModels) <= attrsModels.get(
					attrsModels.size() - 1).getNum()) {
				return getAdultNum(attrsModels);
			} else {
				return attrsModels.get(attrsModels.size() - 1).getNum();
			}

		}
	}

	// 按类型查找确认项
	private OrderConfirmModel getOrderConfirmModel(String optType) {
		OrderConfirmModel confirmModel = null;
		// Returns the first model with this opt type, or null when none matches.
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getOptType().equals(optType)) {
				confirmModel = dataList.get(i);
				break;
			}
		}
		return confirmModel;
	}

	// 给界面 显示出游人
	private void orderClient(OrderConfirmModel orderConfirmModel,
			LinearLayout orderLayout2,
			final OrderPayConfirmModel orderPayConfirmModel) {
		View view = getLayoutInflater().inflate(
				R.layout.od_item_order_visitor, null);
		visitorLayout = (LinearLayout) view
				.findViewById(R.id.od_item_order_visitor_addlayout);
		TextView tv_addtravel = (TextView) view
				.findViewById(R.id.od_item_order_visitor_addtraveltv);

		tv_addtravel.setText("  添加" + orderPayConfirmModel.getOptDefaultMsg());

		// 设置显示 的名称 和是否显示
		visitorLayout.setTag(orderPayConfirmModel);
		LinearLayout addButton = (LinearLayout) view
				.findViewById(R.id.od_item_order_visitor_addbtn);

		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks adding once the chosen visitors reach buyNum; a null list always passes.
				if (visitorList != null && buyNum <= visitorList.size()) {
					Toast.makeText(getApplicationContext(),
							"身份证人数已经达到购买数量上限", Toast.LENGTH_LONG).show();
					return;
				}
				if (visitorList == null) {
					visitorList = new ArrayList<CommonContactBackInfo>();
				}
				Intent intent = new Intent();
				// Only these ticket types are offered in the contact picker.
				List<String> list = new ArrayList<String>();
				list.add("成人票");
				list.add("残军票");
				intent.putStringArrayListExtra("filter_list",
						(ArrayList<String>) list);
				intent.putParcelableArrayListExtra("list",
						(ArrayList<? extends Parcelable>) visitorList);
				intent.putExtra("buyNum", buyNum);
				intent.setClass(Order_PayConfirm_Activity.this,
						CommonContact_Activity.class);
				startActivityForResult(intent, REQUESTCODE_CLIENT);
			}
		});
		orderLayout.addView(view);
		// The submit state starts from whether a visitor is already chosen.
		setSubmit(isChooseClient, orderPayConfirmModel.getOptDefaultMsg()
				+ "人数与票数不匹配", orderPayConfirmModel.getOptKeyValue());
	}

	// 添加出游人
	private void addClient() {
		final OrderPayConfirmModel confirmModel = (OrderPayConfirmModel) visitorLayout
				.getTag();
		// 非添加第一个出游人
		if (isChooseClient) {
			View view = visitorLayout.getChildAt(0);
			((TextView) view.findViewById(R.id.od_order_visitor_name))
					.setText(visitorList.get(0).getcName());
			((TextView) view.findViewById(R.id.od_order_visitor_id))
					.setText(CommonContact_Activity.getIDCardText(visitorList
							.get(0).getcIDcard().replaceAll(" ", "")));

			List<OrderDetailExpandModel> list = control.getInfoModel()
					.getOrderchildmodel().get(0).getOrderchildexpandmodel();

			int num = -1;

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getExpandName()
						.equals(confirmModel.getOptKeyValue())) {
					num = i;
					break;
				}
			}

			// Stored as name#passengerType#ID with spaces removed from the ID.
			list.get(num).setExpandValue(
					visitorList.get(0).getcName()
							+ "#"
							+ visitorList.get(0).getcPassengerType()
							+ "#"
							+ visitorList.get(0).getcIDcard()
									.replaceAll(" ", ""));

			Button button = (Button) view.findViewById(R.id.od_order_visitor_del);

			// Re-tagged so delete removes the entry that was just updated.
			button.setTag(list.get(num));

			((TextView) orderLayout
					.findViewById(R.id.od_item_order_visitor_addtraveltv))
					.setText("  修改" + confirmModel.getOptDefaultMsg());

			return;
		}
		View view = getLayoutInflater().inflate(
				R.layout.item_od_order_visitor_msg, null);
		TextView tv_Name = (TextView) view.findViewById(R.id.od_order_visitor_name);
		TextView tv_ID = (TextView) view.findViewById(R.id.od_order_visitor_id);
		tv_Name.setText(visitorList.get(0).getcName());
		tv_ID.setText(CommonContact_Activity.getIDCardText(visitorList.get(0)
				.getcIDcard().replaceAll(" ", "")));
		Button delBtn = (Button) view.findViewById(R.id.od_order_visitor_del);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete clears the row, drops its expand entry, empties visitorList and turns
				// submit back off.
				Order_PayConfirm_Activity.this.visitorLayout.removeAllViews();
				OrderDetailExpandModel detailModel = (OrderDetailExpandModel) v
						.getTag();
				List<OrderDetailExpandModel> list = control.getInfoModel()
						.getOrderchildmodel().get(0).getOrderchildexpandmodel();
				list.remove(detailModel);
				((TextView) orderLayout
						.findViewById(R.id.od_item_order_visitor_addtraveltv))
						.setText("  添加" + confirmModel.getOptDefaultMsg());
				visitorList.clear();
				isChooseClient = false;
				setSubmit(isChooseClient, confirmModel.getOptDefaultMsg()
						+ "人数与票数不匹配", confirmModel.getOptKeyValue());
			}
		});

		List<OrderDetailExpandModel> list = control.getInfoModel()
				.getOrderchildmodel().get(0).getOrderchildexpandmodel();
		if (list == null) {
			list = new ArrayList<OrderDetailExpandModel>();
		}
		OrderDetailExpandModel expandModel = new OrderDetailExpandModel();
		expandModel.setExpandDisplayName(confirmModel.getOptKeyName());
		expandModel.setExpandValue(visitorList.get(0).getcName() + "#"
				+ visitorList.get(0).getcPassengerType() + "#"
				+ visitorList.get(0).getcIDcard().replaceAll(" ", ""));
		expandModel.setExpandName(confirmModel.getOptKeyValue());
		expandModel.setExpandIsDisplay(confirmModel.getOptIsDisplay());
		list.add(expandModel);
		// 删除时按此标记移除对应的扩展信息
		delBtn.setTag(expandModel);

		visitorLayout.addView(view);
		((TextView) orderLayout
				.findViewById(R.id.od_item_order_visitor_addtraveltv))
				.setText("  修改" + confirmModel.getOptDefaultMsg());
		// Set after the row is added, so the next pick takes the rewrite branch.
		isChooseClient = true;

		setSubmit(isChooseClient,
				confirmModel.getOptDefaultMsg() + "人数与票数不匹配",
				confirmModel.getOptKeyValue());
	}

}
