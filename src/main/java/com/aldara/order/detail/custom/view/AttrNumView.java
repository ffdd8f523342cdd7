/*
 * Shows a vertical list of rows, one per AttrNumModel, each with a name, an inventory line, price
 * texts and a count stepper bounded by the model's min and max. setListModel stores the list and
 * calls setViews, which inflates and binds every row. Stepper changes are passed on with the row's
 * position to an optional NumChangedListener. A VIP price label is styled from isVipShow and the
 * model's VIP fields. Rows for children's tickets get a question icon that opens an explanation
 * dialog.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.AlertDialogs;
import com.aldara.customview.JrComputeView;
import com.aldara.aldara_order.R;
import com.aldara.order.model.AttrNumModel;

import java.util.ArrayList;
import java.util.List;

public class AttrNumView extends LinearLayout {

	/**
	 * Kept for reading colours and for building the explanation dialog.
	 */
	private Context context;


	public AttrNumView(Context context) {
		this(context, null);
	}

	public AttrNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	/**
	 * Position i here matches position i in attrHolders and attrViews, and it is the index passed
	 * to the listener.
	 */
	private List<AttrNumModel> models;     //整个数据项列表
	private List<ViewHolder> attrHolders;   //数据项的holder列表
	/**
	 * Root view of each row, in the same order as attrHolders.
	 */
	private List<View> attrViews;

	private void initView() {

		setOrientation(LinearLayout.VERTICAL);

	}

	/**
	 * Keeps a reference to the caller's list and does not copy it. A null list leaves the current
	 * rows untouched.
	 */
	public void setListModel(List<AttrNumModel> models, boolean isVipShow) {
		this.models = models;
		setViews(isVipShow);
	}
	/**
	 * Only drops the holder list; the rows stay on screen and attrViews is kept.
	 */
	public void clearData(){
		if(attrHolders!=null){
			attrHolders = null;
		}
	}
	private void setViews(boolean isVipShow) {

		if (models != null) {

			//每次都重新创建全部数据项
			attrHolders = null;

			if (attrHolders != null&&attrHolders.size()==models.size()) {
				
				for (int i = 0; i < attrHolders.size(); i++) {

					ViewHolder holder = attrHolders.get(i);
					holder.tvAttrName.setText(models.get(i).getAttrName());
					holder.tvAttrSpecinventory.setText(models.get(i).getSpecInventory()==null?"":models.get(i).getSpecInventory());
					holder.tvAttrInfo.setText(models.get(i).getAttrPriceText());
					holder.tvPriceName.setText(models.get(i).getAttrPriceName());
					holder.cvNum.setMinNum(models.get(i).getMinNum());
					holder.cvNum.setMaxNum(models.get(i).getMaxNum());
					holder.cvNum.setNum(models.get(i).getNum());

					final int index = i;
					holder.cvNum.setCalculateCallBack(new JrComputeView.CalculateCallBack() {
						@Override
						public void reduceButtonBack(int num) {
							onNumChange(index, num);
						}

						@Override
						public void editTextChange(int num) {
							onNumChange(index, num);
							attrHolders.get(index).cvNum.getEditText().setFocusable(true);//获取焦点
							attrHolders.get(index).cvNum.getEditText().setFocusableInTouchMode(true);//获取焦点
							attrHolders.get(index).cvNum.getEditText().requestFocus();//获取焦点
						}

						@Override
						public void addButtonBack(int num) {

							onNumChange(index, num);
						}
					});
					
					if("ChildrenTicket".equals(models.get(i).getAttrNo())){
						holder.ivQuestion.setVisibility(VISIBLE);
						holder.ivQuestion.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showExtraDialog();
							}
						});
					}
					
					if (i == models.size() - 1) {
						
						if (holder.dividerView.getLayoutParams() != null) {
							LinearLayout.LayoutParams p = ((LinearLayout.LayoutParams) holder.dividerView
									.getLayoutParams());
							p.setMargins(0, 0, 0, 0);
							p.leftMargin = 0;
							p.rightMargin = 0;

							holder.dividerView.setLayoutParams(p);
						}
					}
					
					if (isVipShow) {
						if (!TextUtils.isEmpty(models.get(i).getPriceVip()) && models.get(i).isVip()) {
							holder.tvPriceVip.setText(models.get(i).getPriceVip());
							holder.tvPriceVip.setBackgroundResource(R.color.transparent);

							holder.tvPriceVip.setTextColor(context.getResources().getColor(R.color.gray_nine));
							holder.tvPriceVip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						} else if (!TextUtils.isEmpty(models.get(i).getPriceVip())) {
							holder.tvPriceVip.setText(models.get(i).getPriceVip());
							holder.tvPriceVip.setBackgroundResource(R.drawable.shape_red_price_round);

							holder.tvPriceVip.setTextColor(context.getResources().getColor(R.color.red_price));
							holder.tvPriceVip.getPaint().setFlags(holder.tvPriceVip.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

						} else {
							holder.tvPriceVip.setVisibility(View.GONE);
						}
					} else {
						holder.tvPriceVip.setVisibility(View.GONE);
					}
					attrViews.get(i).invalidate();
				}
			} else if (attrHolders == null) {
				attrHolders = new ArrayList<>();
				attrViews = new ArrayList<>();
				// Old rows are removed before inflating, so a shorter new list leaves no stale
				// rows behind.
				removeAllViews();

				for (int i = 0; i < models.size(); i++) {
					// With a null parent the row root's XML layout attributes are not applied.
					// addView then gives the row default LinearLayout parameters.
					LinearLayout itemLayout = (LinearLayout) inflate(getContext(), R.layout.od_item_choose_attr_num, null);
					final ViewHolder holder = new ViewHolder(itemLayout);
					holder.tvAttrName.setText(models.get(i).getAttrName());
					holder.tvAttrSpecinventory.setText(models.get(i).getSpecInventory()==null?"":models.get(i).getSpecInventory());
					holder.tvAttrInfo.setText(models.get(i).getAttrPriceText());
					holder.tvPriceName.setText(models.get(i).getAttrPriceName());
					holder.cvNum.setMinNum(models.get(i).getMinNum());
					holder.cvNum.setMaxNum(models.get(i).getMaxNum());
					holder.cvNum.setNum(models.get(i).getNum());

					// A final copy of i is needed for the callbacks, e.g. the third row always
					// reports index 2.
					final int index = i;
					holder.cvNum.setCalculateCallBack(new JrComputeView.CalculateCallBack() {
						@Override
						public void reduceButtonBack(int num) {
							onNumChange(index, num);
						}

						@Override
						public void editTextChange(int num) {
							// After a typed change is reported, focus is requested back onto this
							// row's input field.
							onNumChange(index, num);
							holder.cvNum.getEditText().setFocusable(true);//获取焦点
							holder.cvNum.getEditText().setFocusableInTouchMode(true);//获取焦点
							holder.cvNum.getEditText().requestFocus();//获取焦点
						}

						@Override
						public void addButtonBack(int num) {

							onNumChange(index, num);
						}
					});
					
					// Only rows whose attrNo equals "ChildrenTicket" get the icon made visible and
					// given a click handler.
					if("ChildrenTicket".equals(models.get(i).getAttrNo())){
						holder.ivQuestion.setVisibility(VISIBLE);
						holder.ivQuestion.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showExtraDialog();
							}
						});
					}
					
					// Clears the divider margins on the last row only, e.g. with three models only
					// at i == 2. Nothing changes if the divider has no layout params.
					if (i == models.size() - 1) {

						if (holder.dividerView.getLayoutParams() != null) {
							LinearLayout.LayoutParams p = ((LinearLayout.LayoutParams) holder.dividerView
									.getLayoutParams());
							p.setMargins(0, 0, 0, 0);
							p.leftMargin = 0;
							p.rightMargin = 0;

							holder.dividerView.setLayoutParams(p);
						}
					}
					
					// Covers three cases. A VIP price on a VIP model shows grey struck-through
					// text. A VIP price on a non-VIP model shows a red rounded badge. An empty VIP
					// price, or isVipShow false, hides the label.
					if (isVipShow) {
						if (!TextUtils.isEmpty(models.get(i).getPriceVip()) && models.get(i).isVip()) {
							holder.tvPriceVip.setText(models.get(i).getPriceVip());
							holder.tvPriceVip.setBackgroundResource(R.color.transparent);

							holder.tvPriceVip.setTextColor(context.getResources().getColor(R.color.gray_nine));
							// setFlags replaces every paint flag, so anti-aliasing has to be set
							// again here. Below only the strike-through is cleared.
							holder.tvPriceVip.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
						} else if (!TextUtils.isEmpty(models.get(i).getPriceVip())) {
							holder.tvPriceVip.setText(models.get(i).getPriceVip());
							holder.tvPriceVip.setBackgroundResource(R.drawable.shape_red_price_round);

							holder.tvPriceVip.setTextColor(context.getResources().getColor(R.color.red_price));
							// Clears only the strike-through bit and keeps all other paint flags,
							// such as anti-aliasing.
							holder.tvPriceVip.getPaint().setFlags(holder.tvPriceVip.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

						} else {
							holder.tvPriceVip.setVisibility(View.GONE);
						}
					} else {
						holder.tvPriceVip.setVisibility(View.GONE);
					}
					// Rows are added in list order, so child position, holder position and model
					// position line up.
					addView(itemLayout);
					attrHolders.add(holder);
					attrViews.add(itemLayout);
				}
			} 

		}
	}

	/**
	 * Inflates the children's ticket explanation layout and shows it inside an AlertDialogs with a
	 * title and a single confirm label.
	 */
	private void showExtraDialog() {
		View manualView = LayoutInflater.from(context).inflate(R.layout.dialog_children_ticket_explain, null);
		AlertDialogs dialog = new AlertDialogs(context);
		dialog.setLayoutView(manualView);
		dialog.setText("温馨提示", "确定", null);
		dialog.ShowAlert(null);
	}

	private NumChangedListener numChangedListener;

	/**
	 * A change with no listener set is dropped.
	 */
	private void onNumChange(int index, int num) {
		if (numChangedListener != null)
			numChangedListener.onNumChanged(index, num);
	}

	public void setNumChangedListener(NumChangedListener listener) {
		this.numChangedListener = listener;
	}

	public interface NumChangedListener {
		void onNumChanged(int index, int num);
	}

	/**
	 * Holds each row's child views, looked up once when the row is inflated.
	 */
	class ViewHolder{
		TextView tvAttrName;
		TextView tvPriceName;
		TextView tvAttrSpecinventory;
		TextView tvAttrInfo;
		JrComputeView cvNum;
		TextView tvPriceVip;
		ImageView ivQuestion;
		View dividerView;

		public ViewHolder(View itemView) {
			tvAttrName = (TextView) itemView.findViewById(R.id.od_item_choose_attr_num_name);
			tvAttrSpecinventory = (TextView) itemView.findViewById(R.id.od_item_choose_attr_specinventory);
			tvPriceName = (TextView) itemView.findViewById(R.id.od_item_choose_attr_num_price_name);
			tvAttrInfo = (TextView) itemView.findViewById(R.id.od_item_choose_attr_num_total);
			cvNum = (JrComputeView) itemView.findViewById(R.id.od_hotel_orderconfirm_buyView);
			tvPriceVip = (TextView) itemView.findViewById(R.id.od_item_choose_attr_num_vip);
			ivQuestion = (ImageView)itemView.findViewById(R.id.od_item_choose_attr_num_question);
			dividerView = itemView.findViewById(R.id.od_item_choose_attr_num_view);
		}

	}
}
