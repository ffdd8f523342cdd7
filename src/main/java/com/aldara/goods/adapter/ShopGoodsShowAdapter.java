/*
 * Binds goods records to list rows, showing each item's name, first image, price and a sold-out
 * marker. The caller passes the list to the constructor and may set abpiNo and user, which getView
 * reads when it binds a row. With abpiNo "2", prices come from the item's keyed price map and
 * depend on the user's member level; with any other value, the single gtPrice is shown. Rows are
 * recycled through a Holder stored in the view tag, which looks up the child views once per
 * inflated row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ShopGoodsShowAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is held by reference, not copied, so getCount and getView see later changes the
	 * caller makes to the same list.
	 */
	private ArrayList<RentingCarListModel> gsGoodsList;
	//为"2"时显示VIP价格
	public String abpiNo;
	private UserModel user;
	/**
	 * Formats prices with exactly two decimals, so 5 becomes "5.00" and 3.456 becomes "3.46".
	 */
	private DecimalFormat priceNumberFormat = new DecimalFormat("0.00");
	
	private LayoutInflater inflater;

	public ShopGoodsShowAdapter(Context context,
			ArrayList<RentingCarListModel> _gsGoodsList) {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.gsGoodsList = _gsGoodsList;
	}

	public String getAbpiNo() {
		return abpiNo;
	}

	public void setAbpiNo(String abpiNo) {
		this.abpiNo = abpiNo;
	}

	@Override
	public int getCount() {
		return gsGoodsList.size();
	}

	public UserModel getUser() {
		return user;
	}

	/**
	 * The user is read at bind time, so a new value only shows on rows bound after this call.
	 */
	public void setUser(UserModel user) {
		this.user = user;
	}

	@Override
	public Object getItem(int position) {
		return gsGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int positon, View view, ViewGroup parent) {
		Holder holder;
		// A null view means there is no row to recycle, so a new one is inflated and its Holder is
		// cached in the tag; otherwise the cached Holder is reused.
		if (view == null) {
			view =inflater.inflate(R.layout.item_goods_search_list,null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		RentingCarListModel gsGoods = gsGoodsList.get(positon);
		holder.name.setText(gsGoods.getgName());

		//规格库存
		int spec = 0;
		// A null or empty inventory string leaves spec at 0, which later counts as sold out; a
		// non-numeric value throws NumberFormatException.
		if(!TextUtils.isEmpty(gsGoods.getSpecInventory())){
			spec = Integer.valueOf(gsGoods.getSpecInventory());
		}
		
		// 加载商品图片
		if (gsGoods.getGsGoodsImages() != null
				&& gsGoods.getGsGoodsImages().size() > 0) {
			// Only the first image is loaded into the row. With no images, the placeholder is set
			// so a recycled row does not keep the previous item's picture.
			imgTask task = new imgTask(holder.img, gsGoods.getGsGoodsImages()
					.get(0).getGoodsphoto(), "/imgChache/");
			AsyncTaskTools.execute(task);
		}else{
			holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_null));
		}
		
		// In this mode the price map holds the original price under "0" and the member price under
		// "1"; a null or empty entry is treated as absent.
		if(abpiNo!=null&& abpiNo.equals("2")){
			HashMap<String,String> priceList =  gsGoods.getGtPriceList();
			if(priceList!=null){
				holder.vip_layout.setVisibility(View.VISIBLE);
				//登录且会员等级为1、2、3时
				if(user!=null&&("1".equals(user.getMemberInfo())|| "2".equals(user.getMemberInfo())|| "3".equals(user.getMemberInfo()))){
					holder.vipView.setVisibility(View.GONE);
					holder.originalPrice.setVisibility(View.VISIBLE);
					if(priceList.get("0")!=null&& "".equals(priceList.get("0"))==false){
						holder.originalPrice.setText("原价¥"+priceNumberFormat.format(Float.valueOf(priceList.get("0")))+"起");
					}else{
						holder.originalPrice.setVisibility(View.GONE);
					}
					if(priceList.get("1")!=null&& "".equals(priceList.get("1"))==false){
						holder.price.setText(priceNumberFormat.format(Float.valueOf(priceList.get("1"))));
					}else if(priceList.get("0")!=null&& "".equals(priceList.get("0"))==false){
						holder.price.setText(priceNumberFormat.format(Float.valueOf(priceList.get("0"))));
					}else{
						holder.price.setText("--");
					}
				}else{
					// Other users see the original price as the main price and the member price as
					// a badge, so the same map gives "会员¥99.50起" and "120.00".
					holder.vipView.setVisibility(View.VISIBLE);
					holder.originalPrice.setVisibility(View.GONE);
					if(priceList.get("1")!=null&& "".equals(priceList.get("1"))==false){
						holder.vipView.setText("会员¥"+priceNumberFormat.format(Float.valueOf(priceList.get("1")))+"起");
					}else{
						holder.vipView.setVisibility(View.GONE);
					}
					if(priceList.get("0")!=null&& "".equals(priceList.get("0"))==false){
						holder.price.setText(priceNumberFormat.format(Float.valueOf(priceList.get("0"))));
					}else{
						holder.price.setText("--");
					}
				}
			}else{
				holder.vipView.setVisibility(View.GONE);
				holder.originalPrice.setVisibility(View.GONE);
				holder.price.setText("--");
			}
			// A spec of zero or below marks the item sold out, except for -2; this mode uses its
			// own sold-out view.
			if(spec <= 0 && spec != -2){
				holder.tvSoldOutVip.setVisibility(View.VISIBLE);
			}else{
				holder.tvSoldOutVip.setVisibility(View.GONE);
			}
		}else{
			holder.vip_layout.setVisibility(View.GONE);
			holder.vipView.setVisibility(View.GONE);
			holder.originalPrice.setVisibility(View.GONE);
			// Outside VIP mode, gtPrice must parse as a float.
			holder.price.setText(priceNumberFormat.format(Float.valueOf(gsGoods.getGtPrice()))+"");
			if(spec <= 0 && spec != -2){
				holder.tvSoldOut.setVisibility(View.VISIBLE);
			}else{
				holder.tvSoldOut.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

	class Holder {

		TextView name;
		ImageView img;
		TextView price;
		LinearLayout vip_layout;
		TextView vipView;
		TextView originalPrice;
		//库存=0
		TextView tvSoldOut;
		//VIP库存=0
		TextView tvSoldOutVip;
		/**
		 * Looks up each child view once per inflated row; the badge background and the
		 * strike-through on the original price are set here because they stay on the view across
		 * recycling.
		 */
		public Holder(View view) {
			vip_layout = (LinearLayout) view.findViewById(R.id.goods_vip_layout);
			name = (TextView) view.findViewById(R.id.item_goodsshow_name);
			img = (ImageView) view.findViewById(R.id.item_goodsshow_img);
			price = (TextView) view.findViewById(R.id.item_goodsshow_price);
			vipView=(TextView) view.findViewById(R.id.vip_price);
			vipView.setBackgroundResource(R.drawable.shape_vip_price_round);
			originalPrice=(TextView) view.findViewById(R.id.original_price);
			originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tvSoldOut = (TextView) view.findViewById(R.id.tv_item_goods_list_sold_out);
			tvSoldOutVip = (TextView) view.findViewById(R.id.tv_item_goods_list_sold_out_vip);
		}
	}

}
