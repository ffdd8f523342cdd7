/*
 * Shows a goods item's specification options in a list. Each row joins its type detail names with
 * spaces, shows a price chosen by the user's VIP status, marks the selected row with a filled
 * circle and sets a secondary member/original price label. Pricing depends on the static
 * GoodsBaseActivity.abpiNo. When it is "2" and the option has a price map, key "0" holds the
 * standard price and key "1" the member price; otherwise getGtPrice is used. In that case
 * getPriceText casts the context to GoodsBaseActivity to call isVip, so the adapter needs that
 * activity as its context.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.goods.activity.GoodsBaseActivity;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsType;
import com.aldara.goods.model.GsGoodsTypeDet;

import java.text.DecimalFormat;
import java.util.List;

public class GS_GoodsDetial_Adapter extends BaseAdapter {
	private List<GsGoodsType> mgsGoodsTypesList;
	private DecimalFormat priceNumberFormat = new DecimalFormat("0.00");
	private List<Boolean> isSelectList;
	private Context context;
	/**
	 * Starts at 0, so the first option is shown selected until a position is set.
	 */
	private int selectItem=0;

	public GS_GoodsDetial_Adapter(Context context, List<GsGoodsType> mgsGoodsTypesList) {
		this.context=context;
		this.mgsGoodsTypesList = mgsGoodsTypesList;
	}
	/**
	 * Same effect as setSelectItem.
	 */
	public void selectPosition(int position){
		this.selectItem=position;
	}

	@Override
	public int getCount() {
		return mgsGoodsTypesList==null?0:mgsGoodsTypesList.size();
	}

	@Override
	public Object getItem(int position) {
		return mgsGoodsTypesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,View converView,ViewGroup parent) {
		HoldView holdView=null;
		if(converView==null){
			holdView=new HoldView();
			converView=LayoutInflater.from(context).inflate(R.layout.goods_popupwindow_attrs_item, null);
			holdView.attrs_name=(TextView) converView.findViewById(R.id.attrs_name);
			holdView.attrs_price=(TextView) converView.findViewById(R.id.attrs_price);
			holdView.tvVipPrice = (TextView) converView.findViewById(R.id.tv_item_goods_attr_vip_price);
			holdView.popupwindow_select_icon=(ImageView) converView.findViewById(R.id.popupwindow_select_icon);
			converView.setTag(holdView);
		}else{
			holdView=(HoldView) converView.getTag();
		}
		//设置商品属性
		StringBuilder sb=new StringBuilder();
		List<GsGoodsTypeDet> goodsTypeDets=mgsGoodsTypesList.get(position).getGsGoodsTypeDet();
		if(goodsTypeDets!=null){
			int len=goodsTypeDets.size();
			for(int i=0;i<len;i++){
				sb.append(mgsGoodsTypesList.get(position).getGsGoodsTypeDet().get(i).getGtdgctdName());
				sb.append(" ");
			}
		}
		holdView.attrs_name.setText(sb.toString());
		
		// The chosen price string is parsed as a float and reformatted, e.g. "99.9" shows
		// "￥99.90".
		holdView.attrs_price.setText("￥"+priceNumberFormat.format(Float.valueOf(getPriceText(mgsGoodsTypesList.get(position)))));
		//设置背景选中
		if(selectItem==position){
			holdView.popupwindow_select_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.attrs_selected_circle));
		}else{
			holdView.popupwindow_select_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.attrs_defualt_circle));
		}
		setVipPriceText(holdView.tvVipPrice, mgsGoodsTypesList.get(position));
		return converView;
	}
	
	/**
	 * 根据登录用户是否是vip，设置显示的价格
	 */
	private String getPriceText(GsGoodsType gsGoodsType) {
		String priceText = "";
		
		// Example with abpiNo "2" and map {"0":"100","1":""}: a VIP gets "100", because key "1" is
		// empty. With "1":"80", a VIP gets "80" and a non-VIP still gets "100".
		if (GoodsBaseActivity.abpiNo.equals("2") && gsGoodsType.getGtPriceList() != null) {
			//如果是vip
			if (((GoodsBaseActivity)context).isVip()) {
				if (TextUtils.isEmpty(gsGoodsType.getGtPriceList().get("1"))) {
					priceText = gsGoodsType.getGtPriceList().get("0");					
				} else {
					priceText = gsGoodsType.getGtPriceList().get("1");					
				}
			} else {
				priceText = gsGoodsType.getGtPriceList().get("0");
			}
		} else {
			priceText = gsGoodsType.getGtPrice();
		}
		
		return priceText;
	}
	
	/**
	 * 根据登录用户是否是vip，设置规格中的会员价
	 */
	private void setVipPriceText(TextView tvVipPrice, GsGoodsType gsType) {
		if (GoodsBaseActivity.abpiNo.equals("2")) {
			if (context != null && context instanceof GoodsBaseActivity) {
				// The label is visible only when a member price exists; with no price map, the
				// visibility is left as the reused view had it.
				if (gsType.getGtPriceList() != null) {
					if (TextUtils.isEmpty(gsType.getGtPriceList().get("1"))) {
						tvVipPrice.setVisibility(View.GONE);
					} else {
						tvVipPrice.setVisibility(View.VISIBLE);
					}
				}
				// 如果是vip
				if (((GoodsBaseActivity)context).isVip() && gsType != null && gsType.getGtPriceList() != null) {
					tvVipPrice.setText("原价¥" + priceNumberFormat.format(Float.valueOf(gsType.getGtPriceList().get("0"))));
					tvVipPrice.setBackgroundResource(R.drawable.transparent);
					tvVipPrice.setTextColor(context.getResources().getColor(R.color.gray_nine));
					tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 截线添加
					
				} else if (!((GoodsBaseActivity)context).isVip() && gsType != null && gsType.getGtPriceList() != null) {
					if (TextUtils.isEmpty(gsType.getGtPriceList().get("1"))) {
						tvVipPrice.setText("原价¥" + priceNumberFormat.format(Float.valueOf(gsType.getGtPriceList().get("0"))));
					} else {
						tvVipPrice.setText("会员¥" + priceNumberFormat.format(Float.valueOf(gsType.getGtPriceList().get("1"))));
					}
					
					tvVipPrice.setBackgroundResource(R.drawable.shape_red_price_round);
					tvVipPrice.setTextColor(context.getResources().getColor(R.color.red_price));
					// Clears the strike-through a recycled VIP row may carry, keeping the
					// other flags.
					tvVipPrice.getPaint().setFlags(tvVipPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); // 截线取消
				}
			}
		} else {
			// Outside abpiNo "2" there is no member pricing, so the label is hidden.
			tvVipPrice.setVisibility(View.GONE);
		}
	}
	
	class HoldView{
		TextView attrs_name;
		TextView attrs_price;
		ImageView popupwindow_select_icon;
		TextView tvVipPrice;
	}

	public int getSelectItem() {
		return selectItem;
	}
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
