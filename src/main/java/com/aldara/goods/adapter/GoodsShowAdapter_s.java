/*
 * Binds a list of GsGoods to rows of the shop_goods_items layout for an Android list. getView
 * reuses a recycled row when one is passed in and takes its Holder from the view tag; otherwise it
 * inflates a new row and stores a fresh Holder in the tag. It then fills in remaining stock, name,
 * introduction, picture and first-type price from the item at that position. Photos are loaded by
 * an imgTask run through AsyncTaskTools, and a null photo shows the pic_null drawable.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoods;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

public class GoodsShowAdapter_s extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<GsGoods> list;
	/**
	 * Keeps the caller's list reference. getCount and getView read it on every call, so it must
	 * not be null.
	 */
	public GoodsShowAdapter_s(Context context,List<GsGoods> list){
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
		// Row ids are the positions themselves, so an id changes when items are inserted or
		// removed before that row.
		return position;
	}
	
	@Override
	public View getView(final int positon, View view, ViewGroup parent) {
		Holder holder;
		// A null view means there is no row to recycle. The new row is inflated and tagged with
		// its Holder so that later calls skip the findViewById lookups.
		if(view==null){
			view = inflater.inflate(R.layout.shop_goods_items, null);
			holder = new Holder(view);
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		holder.reserveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Puts inventory and unit after the 剩余 prefix; for example, inventory 5 with unit 件 gives
		// 剩余5件.
		holder.num.setText(String.format("剩余%s%s", list.get(positon).getGtSpecInventory_s(),list.get(positon).getgUnit()));
		holder.name.setText(list.get(positon).getgName());
		holder.main.setText(list.get(positon).getgIntroduction());
		if(list.get(positon).getGsGoodsPhoto()==null){
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_null));
		}else{
			// Hands the photo and holder.img to an imgTask, together with the GetSDCard path for
			// this package plus "/", the package name and the /imgChache/ folder.
			// AsyncTaskTools.execute then runs it off the call.
			imgTask imgTask = new imgTask(GetSDCard.GetSDCard(context.getPackageName()) + "" + "/", context.getPackageName(), "/imgChache/", "", list.get(positon).getGsGoodsPhoto(), holder.img);
			AsyncTaskTools.execute(imgTask);
		}
		// Only the first goods type's price is shown, so the type list must have at least one
		// entry or get(0) throws. A null price clears the text.
		if(list.get(positon).getGsGoodsType().get(0).getGtPrice()!=null){
			holder.price.setText(list.get(positon).getGsGoodsType().get(0).getGtPrice());
		}else{
			holder.price.setText("");
		}
		return view;
	}
	class Holder{
		TextView price;
		TextView name;
		TextView main;
		TextView num;
		ImageView img;
		TextView reserveButton;
		/**
		 * Looks up the six child views once for each inflated row.
		 */
		public Holder(View view){
			price = (TextView) view.findViewById(R.id.tv_item_goods_list_price);
			name = (TextView) view.findViewById(R.id.tv_item_goods_list_name);
			main = (TextView) view.findViewById(R.id.tv_item_goods_list_info);
			num = (TextView) view.findViewById(R.id.tv_item_goods_list_num_balance);
			img = (ImageView) view.findViewById(R.id.goodsshow_s_item_img);
			reserveButton = (TextView) view.findViewById(R.id.tv_item_goods_list_order);
		}
	}

}
