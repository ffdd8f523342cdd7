/*
 * Fills the home page category grid with GsGoodsClass entries, each cell an image above a name. A
 * HoldView stored in the view tag lets recycled cells skip the view lookups. Position 7 is fixed
 * to a more cell with a local drawable. Every other cell loads the class photo through an imgTask,
 * or shows pic_null when BaseUtil.isEmpty reports the photo empty.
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
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsClass;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

/**
 * 首页-首页商品分类 GridView 展开adapter
 */
public class Home_Category_Adapter extends BaseAdapter{
	
	private Context mContext;
	private List<GsGoodsClass> mgoodsClassesList;
	
	public Home_Category_Adapter(Context context,List<GsGoodsClass> goodsClassesList) {
		mContext=context;
		mgoodsClassesList=goodsClassesList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid can be attached before data arrives;
		// getItem still needs a real list.
		return mgoodsClassesList ==null ? 0: mgoodsClassesList.size();
	}

	@Override
	public Object getItem(int position) {
		return mgoodsClassesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
			HoldView holdView;
			if (conView==null) {
				holdView=new HoldView();
				conView=LayoutInflater.from(mContext).inflate(R.layout.home_goods_category_gridview_item, null);
				
				holdView.home_goods_img=(ImageView) conView.findViewById(R.id.home_goods_img);
				holdView.home_goods_name=(TextView) conView.findViewById(R.id.home_goods_name);
				conView.setTag(holdView);
			}else {
				holdView = (HoldView) conView.getTag();
			}
			if (conView!=null) {
				// This cell replaces whatever entry sits at index 7, and that entry is never
				// shown. With fewer than eight entries the cell never appears.
				if (position==7) {//第7位是更多
					holdView.home_goods_img.setImageResource(R.drawable.shop_home_more);
					holdView.home_goods_name.setText("更多");
				}else {
					if (!BaseUtil.isEmpty(mgoodsClassesList.get(position).getGsGoodsClassPhoto())) {
						imgTask imgTask = new imgTask(GetSDCard.GetSDCard(mContext.getPackageName()) + "" + "/", mContext.getPackageName(), "/imgChache/", "", 
								mgoodsClassesList.get(position).getGsGoodsClassPhoto(), holdView.home_goods_img);
						AsyncTaskTools.execute(imgTask);
					}else {
						holdView.home_goods_img.setImageResource(R.drawable.pic_null);
					}
					// Every cell except index 7 takes its name from getGcName.
					holdView.home_goods_name.setText(mgoodsClassesList.get(position).getGcName());
				}
				
			}
		return conView;
	}
	class HoldView{
		private ImageView home_goods_img;
		private TextView home_goods_name;
	}

}
