/*
 * Binds a list of rental car models to list rows, one row per model. Each row shows the name, the
 * formatted price and its unit, a tab-joined line of type detail values and a per-kilometre fuel
 * charge, and starts a download of the first goods image when there is one. getView reuses rows
 * through a Holder kept in the view tag. The Holder also keeps the row's pending image task, so a
 * recycled row cancels it before loading a new image. getPriceOil and getInfoText turn the nested
 * model lists into display strings.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.goods.libs.R;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.DecimalFormat;
import java.util.List;

public class CarsShowAdapter extends BaseAdapter {
	/**
	 * Price entry code whose getGpPrice is shown as the fuel charge; getPriceOil compares it with
	 * each entry's getGcpcNo.
	 */
	private static final int OIL_TYPE_MONEY = 3;
	
	private LayoutInflater inflater;
	private List<RentingCarListModel> list;
	private Context context;
	/**
	 * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50".
	 */
	private DecimalFormat priceNumberFormat = new DecimalFormat("0.00");
	
	

	public CarsShowAdapter(Context context, List<RentingCarListModel> list) {
		super();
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
	public View getView(int positon, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cars_rent_list, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 汽车名称
		holder.tvName.setText(list.get(positon).getgName());
		// 价格
		holder.tvPrice.setText(priceNumberFormat.format(Float.valueOf(list.get(positon).getGtPrice())) + "");
		// 价格单位
		holder.tvPriceUnit.setText(list.get(positon).getgUnit());
		//解析排量，座位数等
		holder.tvInfo.setText(getInfoText(list.get(positon)));
		//燃油费
		holder.tvPriceOil.setText(priceNumberFormat.format(Float.valueOf(getPriceOil(list.get(positon)))));
		holder.tvPriceOilUnit.setText("/公里");
		
		// A recycled row may still have a download running for its previous item; cancelling it
		// keeps that image from landing on this row after the new item is bound.
		if (holder.imgtask != null) {
			holder.imgtask.cancel(false);
			holder.imgtask = null;
		}
		// Clears the old picture, so a recycled row shows nothing until its own image arrives and
		// stays empty when the item has no images.
		holder.iv.setImageDrawable(null);
		if (list.get(positon).getGsGoodsImages() != null && list.get(positon).getGsGoodsImages().size() > 0) {
			imgTask imgtask = new imgTask(holder.iv, list.get(positon).getGsGoodsImages().get(0).getGoodsphoto(), "/imgChache/");
			holder.imgtask = imgtask;
			AsyncTaskTools.execute(imgtask);
		}
		
		return convertView;
	}

	/**
	 * 获取燃油费
	 */
	private String getPriceOil(RentingCarListModel rentingCarListModel) {
		// Used when the price list is null or holds no entry with the fuel code, so the row shows
		// "0.00".
		String priceOil = "0.0";
		if (rentingCarListModel.getGsGoodsPrice() != null) {
			for (int i = 0; i < rentingCarListModel.getGsGoodsPrice().size(); i++) {
				if (OIL_TYPE_MONEY == rentingCarListModel.getGsGoodsPrice().get(i).getGcpcNo()) {
					priceOil = rentingCarListModel.getGsGoodsPrice().get(i).getGpPrice() + "";
					// Only the first matching entry is used.
					break;
				}
			}
		}
		
		return priceOil;
	}

	/**
	 * 解析排量，座位数等
	 */
	private String getInfoText(RentingCarListModel rentingCarListModel) {
		// Every value is followed by a tab, so values A and B give "A\tB\t", with a trailing tab.
		StringBuffer sb = new StringBuffer();
		if (rentingCarListModel.getGsGoodsTypeDet() != null) {
			for (int i = 0; i < rentingCarListModel.getGsGoodsTypeDet().size(); i++) {
				sb.append(rentingCarListModel.getGsGoodsTypeDet().get(i).getGctdValue());
				sb.append("\t");
			}
			return sb.toString();
		} else {
			return "";
		}
	}
	
	class Holder {
		TextView tvType;
		TextView tvPrice;
		TextView tvPriceUnit;
		TextView tvName;
		TextView tvInfo;
		TextView tvPriceOil;
		TextView tvPriceOilUnit;
		ImageView iv;
		/**
		 * Task currently loading into iv for this row, or null when none is pending.
		 */
		imgTask imgtask;
		public Holder(View convertView) {
			tvPrice = (TextView) convertView.findViewById(R.id.carsshow_shop_price);
			tvPriceUnit = (TextView) convertView.findViewById(R.id.tv_rent_car_item_price_unit);
			tvName = (TextView) convertView.findViewById(R.id.carsshow_shop_item_name);
			tvInfo = (TextView) convertView.findViewById(R.id.tv_rent_car_list_info);
			tvPriceOil = (TextView) convertView.findViewById(R.id.tv_rent_car_item_price_oil);
			tvPriceOilUnit = (TextView) convertView.findViewById(R.id.tv_rent_car_item_price_oil_unit);
			iv = (ImageView) convertView.findViewById(R.id.iv_car_rent_item);
		}
	}
	
}
