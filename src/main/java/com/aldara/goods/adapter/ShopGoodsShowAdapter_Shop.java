/*
 * Binds partner business records to list rows, showing address, name, image, star label, distance
 * and a starting price. The caller supplies the list to the constructor and may set abpiNo and
 * user, which getView reads when it binds a row. With abpiNo "2", the price comes from the
 * business's keyed start-price map and depends on the user's member level; otherwise it comes from
 * the single startPrice string. A Holder cached in each row's tag finds the child views once per
 * inflated row, and getView reuses it on recycled rows.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ShopGoodsShowAdapter_Shop extends BaseAdapter {

	private Context context;
	/**
	 * The list is held by reference, not copied, so getCount and getView see later changes the
	 * caller makes to the same list.
	 */
	private List<AbAllianceBusiness> list;
	private UserModel user;
	//为"2"时显示VIP价格
	public String abpiNo;
	/**
	 * Formats prices with exactly two decimals, so 45 becomes "45.00" and 3.456 becomes "3.46".
	 */
	private DecimalFormat priceNumberFormat = new DecimalFormat("0.00");
	
	private LayoutInflater inflater;

	public ShopGoodsShowAdapter_Shop(Context context,
			List<AbAllianceBusiness> list) {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.list = list;
	}

	public String getAbpiNo() {
		return abpiNo;
	}

	/**
	 * abpiNo is read at bind time, so a new value only shows on rows bound after this call.
	 */
	public void setAbpiNo(String abpiNo) {
		this.abpiNo = abpiNo;
	}

	public UserModel getUser() {
		return user;
	}

	/**
	 * The user only matters in the "2" mode, where it chooses between the member and non-member
	 * price layout.
	 */
	public void setUser(UserModel user) {
		this.user = user;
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
		// The position doubles as the id, so ids shift when businesses are inserted or removed.
		return position;
	}

	@Override
	public View getView(int positon, View view, ViewGroup parent) {
		Holder holder;
		// A null view means there is no row to recycle, so a new one is inflated and its Holder is
		// cached in the tag; otherwise the cached Holder is reused.
		if (view == null) {
			view =inflater.inflate(R.layout.activity_goodsshow_item_shop,null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The address is written when the city is non-empty and cleared otherwise. City "X" with
		// district "Y" reads "X(Y)", and without a district it reads just "X".
		AbAllianceBusiness lisBusiness = list.get(positon);
		
		// 显示城市区域
			if(lisBusiness.getAbCity()!=null&&!lisBusiness.getAbCity().equals("")){
				if(lisBusiness.getAbDistrict()!=null&&!lisBusiness.getAbDistrict().equals("")){
					holder.address.setText(lisBusiness.getAbCity()+
							"("+lisBusiness.getAbDistrict()+")");
				}else{
					holder.address.setText(lisBusiness.getAbCity());
				}
				
			}else{
				holder.address.setText("");
			}
						
			holder.name.setText(lisBusiness.getAbName());
			
			// 加载商家图片
			imgTask task = new imgTask(holder.img, list.get(positon)
					.getImage(), "/imgChache/");
			AsyncTaskTools.execute(task);
			// Star and distance are cleared when null so a recycled row does not keep the previous
			// business's text; a distance of "3.2" reads "3.2公里".
			if (lisBusiness.getStarName() != null) {
				holder.star.setText(lisBusiness.getStarName());
			} else {
				holder.star.setText("");
			}
			if(lisBusiness.getDistance()!=null){
				holder.distance.setText(lisBusiness.getDistance()+"公里");
			}else{
				holder.distance.setText("");
			}
			
			// In this mode the start-price map holds the original price under "0" and the member
			// price under "1"; a null or empty entry is treated as absent, and a present one must
			// parse as a float.
			if(abpiNo!=null&& abpiNo.equals("2")){
				HashMap<String,String> priceList =  lisBusiness.getStartPriceList();
				if(priceList!=null){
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
							// Other users see the original as the main price and the member price
							// as a badge, so the same map gives "会员¥45.00起" and "58.00".
							holder.vipView.setVisibility(View.VISIBLE);
							holder.originalPrice.setVisibility(View.GONE);
							if(priceList.get("1")!=null&& "".equals(priceList.get("1"))==false){
								holder.vipView.setText("会员¥"+priceNumberFormat.format(Float.valueOf(priceList.get("1")))+"起");
							}else{
								holder.vipView.setVisibility(View.GONE);
							}
							if(priceList.get("0")!=null&& "".equals(priceList.get("0"))==false){
								holder.price.setText(priceNumberFormat.format(Float.valueOf(priceList.get("0")))+"");
							}else{
								holder.price.setText("--");
							}
						}
				}else{
					// With no map, both extra price views are hidden and the price reads "--".
					holder.vipView.setVisibility(View.GONE);
					holder.originalPrice.setVisibility(View.GONE);
					holder.price.setText("--");
				}
			}else{
				// Outside VIP mode, both extra price views are hidden before the plain start price
				// is shown.
				holder.vipView.setVisibility(View.GONE);
				holder.originalPrice.setVisibility(View.GONE);
				// The price shows "--" when startPrice is empty; otherwise it must parse
				// as a float.
				if(lisBusiness.getStartPrice()!=null&&!lisBusiness.getStartPrice().equals("")){
					holder.price.setText(priceNumberFormat.format(Float.valueOf(lisBusiness.getStartPrice()))+"");
				}else{
					holder.price.setText("--");
				}
			}
			
		return view;
	}

	class Holder {

		TextView name;
		TextView address;
		TextView star;
		ImageView img;
		TextView price;
		TextView distance;
		TextView vipView;
		TextView originalPrice;
		LinearLayout pricelayout;
		/**
		 * Looks up each child view once per inflated row; the badge background and the
		 * strike-through on the original price are set here because they stay on the view across
		 * recycling.
		 */
		public Holder(View view) {
			price = (TextView) view.findViewById(R.id.goodsshow_shop_price);
			name = (TextView) view.findViewById(R.id.goodsshow_shop_item_name);
			address = (TextView) view.findViewById(R.id.goodsshow_shop_item_address);
			distance= (TextView) view.findViewById(R.id.goodsshow_shop_item_distance);
			img = (ImageView) view.findViewById(R.id.goodsshow_shop_item_img);
			star = (TextView) view.findViewById(R.id.goodsshow_shop_item_star);
			vipView=(TextView) view.findViewById(R.id.vip_price);
			vipView.setBackgroundResource(R.drawable.shape_vip_price_round);
			originalPrice=(TextView) view.findViewById(R.id.original_price);
			originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			pricelayout=(LinearLayout) view.findViewById(R.id.goodsshow_shop_price_layout);
		}
	}
}
