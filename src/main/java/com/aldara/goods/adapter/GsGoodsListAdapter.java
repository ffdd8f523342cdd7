/*
 * Turns GsHotelClass items into item_shop_goods_book rows showing a picture, name, remaining
 * rooms, description, price and, in one mode, a member-price label. getView picks the main price
 * through getPriceText and then repeats the same mode and membership checks to style the label.
 * Both depend on the static GoodsBaseActivity.abpiNo and on context being a GoodsBaseActivity,
 * whose isVip decides membership. A tap on the order button passes the row position to the
 * OrderClickCallBack set through setOrderClickCallBack.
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
import com.aldara.goods.model.GsHotelClass;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.DecimalFormat;
import java.util.List;

public class GsGoodsListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<GsHotelClass> list;
	/**
	 * Always prints two decimals; for example, 88 prints as 88.00.
	 */
	private DecimalFormat priceNumberFormat = new DecimalFormat("0.00");
	public GsGoodsListAdapter(Context context,List<GsHotelClass> list){
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		this.context = context;
		this.list = list;
	}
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
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder;
		if(view==null){
			view = inflater.inflate(R.layout.item_shop_goods_book, null);
			holder = new Holder(view);
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		// A load is started only for a non-null image, through imgTask and AsyncTaskTools.
		if(list.get(position).getImage() != null){
			imgTask imgtask = new imgTask(holder.ivImage, list.get(position).getImage(), "/");
			AsyncTaskTools.execute(imgtask);
		}
		holder.tvName.setText(list.get(position).getgName());
		// getRestrooms must parse as an integer, or Integer.valueOf throws. A positive count shows
		// the stock and enables ordering; for example, 3 with unit 间 shows 剩余3间.
		if(Integer.valueOf(list.get(position).getRestrooms()) > 0){
			holder.tvBalance.setText("剩余"+list.get(position).getRestrooms()+list.get(position).getgUnit());
			holder.tvOrder.setBackgroundResource(R.drawable.od_orang_btn_selector);
			holder.tvOrder.setEnabled(true);
		}else{
			// Zero, and any negative other than -2, shows 暂无 and disables the button with the grey
			// selector. -2 on its own blanks the text and keeps ordering enabled.
			if(-2 != Integer.valueOf(list.get(position).getRestrooms())){
				holder.tvBalance.setText("暂无");
				holder.tvOrder.setBackgroundResource(R.drawable.selector_btn_disable_round);
				holder.tvOrder.setEnabled(false);
			}else{
				holder.tvBalance.setText("");
				holder.tvOrder.setBackgroundResource(R.drawable.od_orang_btn_selector);
				holder.tvOrder.setEnabled(true);
			}
		}
		holder.tvInfo.setText(list.get(position).getGctdValue());
		// The listener captures this row's position. The callback must be set before any tap,
		// because onClick calls it with no null check.
		holder.tvOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				orderClickCallBack.onOrderClickCallBack(position);
			}
		});
		// A non-null chosen price must be numeric, because Float.valueOf throws otherwise; a null
		// price shows no text. It is shown with two decimals, so "88.5" becomes "88.50".
		String priceText = getPriceText(list.get(position));
		holder.tvPrice.setText(priceText == null ? "" : priceNumberFormat.format(Float.valueOf(priceText)));
		// The member label shows only when abpiNo is 2 and the item has a price map; in every
		// other case it is hidden.
		if(GoodsBaseActivity.abpiNo.equals("2")){
			if(list.get(position).getGtPriceList() != null){
				holder.tvVipPrice.setVisibility(View.VISIBLE);
				// 如果会员价格为空
				if(TextUtils.isEmpty(list.get(position).getGtPriceList().get("1"))){
					holder.tvVipPrice.setVisibility(View.GONE);
					return view;
				}
				// Members see the key-0 price struck through in grey as the original price, for
				// example 原价¥120.00. The main price above already shows key 1 for them.
				if(((GoodsBaseActivity)context).isVip()){
					holder.tvVipPrice.setText("原价¥"+priceNumberFormat.format(Float.valueOf(list.get(position).getGtPriceList().get("0").toString())));
					holder.tvVipPrice.setBackgroundResource(R.drawable.transparent);
					holder.tvVipPrice.setTextColor(context.getResources().getColor(R.color.gray_nine));
					holder.tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
				}else{
					// 如果会员价格为空
					if(TextUtils.isEmpty(list.get(position).getGtPriceList().get("1"))){
						holder.tvVipPrice.setText("原价¥"+priceNumberFormat.format(Float.valueOf(list.get(position).getGtPriceList().get("1").toString())));
					}else{
						holder.tvVipPrice.setText("会员¥"+priceNumberFormat.format(Float.valueOf(list.get(position).getGtPriceList().get("1").toString())));
					}
					// Non-members see the member price on a red rounded background. Clearing the
					// strike-through flag removes one left on a recycled view, keeping the others.
					holder.tvVipPrice.setBackgroundResource(R.drawable.shape_red_price_round);
					holder.tvVipPrice.setTextColor(context.getResources().getColor(R.color.red_price));
					holder.tvVipPrice.getPaint().setFlags(holder.tvVipPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}else{
				holder.tvVipPrice.setVisibility(View.GONE);
			}
		}else{
			holder.tvVipPrice.setVisibility(View.GONE);
		}
		return view;
	}
	/**
	 * 根据是否为会员和酒店类型获得相应价格
	 */
	private String getPriceText(GsHotelClass gs){
		// Stays null when mode 2 has no price map or the plain price is null; getView then shows
		// empty price text.
		String result = null;
		// In mode 2 the price comes from the map by key; in any other mode it comes from
		// getGtPrice.
		if(GoodsBaseActivity.abpiNo.equals("2")){
			if(gs.getGtPriceList() != null){
				//如果是会员
				if(((GoodsBaseActivity)context).isVip()){
					// 如果会员是空的
					if(TextUtils.isEmpty(gs.getGtPriceList().get("1"))){
						result = gs.getGtPriceList().get("0");
					}else{
						result = gs.getGtPriceList().get("1");
					}
				}else{
					result = gs.getGtPriceList().get("0");
				}
			}
		}else{
			if(gs.getGtPrice() != null){
				result = gs.getGtPrice();
			}
		}
		return result;
	}
	
	class Holder{
		ImageView ivImage;//图片
		TextView tvName;//名称
		TextView tvBalance;//剩余xx间
		TextView tvInfo;//内容
		TextView tvOrder;//预定
		TextView tvPrice;//价格
		TextView tvVipPrice;//会员价格
		/**
		 * Looks up the seven child views once for each inflated row.
		 */
		public Holder(View view){
			ivImage = (ImageView) view.findViewById(R.id.iv_item_goods_list);
			tvName = (TextView) view.findViewById(R.id.tv_item_goods_list_name);
			tvPrice = (TextView) view.findViewById(R.id.tv_item_goods_list_price);
			tvBalance = (TextView) view.findViewById(R.id.tv_item_goods_list_num_balance);
			tvInfo = (TextView) view.findViewById(R.id.tv_item_goods_list_info);
			tvOrder = (TextView) view.findViewById(R.id.tv_item_goods_list_order);
			tvVipPrice = (TextView) view.findViewById(R.id.tv_item_goods_list_vip_price);
		}
	}
	/** 订房预定点击回调 **/
	public interface OrderClickCallBack{
		public void onOrderClickCallBack(int itemID);
	}
	public OrderClickCallBack getOrderClickCallBack() {
		return orderClickCallBack;
	}
	public void setOrderClickCallBack(OrderClickCallBack orderClickCallBack) {
		this.orderClickCallBack = orderClickCallBack;
	}
	/**
	 * Null until setOrderClickCallBack is called. onClick reads it at tap time, so a callback set
	 * after the rows are drawn still takes effect.
	 */
	OrderClickCallBack orderClickCallBack;
}
