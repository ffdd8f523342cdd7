/*
 * Lays out goods classes four per list row. The row count is the class count divided by four and
 * rounded up, and row p shows classes 4p to 4p+3 in four fixed boxes. Each filled box shows the
 * class name, starts an image load into its icon and, when tapped, opens
 * GoodsCategorySubFirstActivity with the class's gcGuid. Boxes past the end of the list are made
 * invisible. The count is worked out once in the constructor, so later changes to the list don't
 * alter getCount.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.common.GetSDCard;
import com.aldara.goods.activity.GoodsCategorySubFirstActivity;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsGoodsClass;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

public class GoodsCategoryFirstAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GsGoodsClass> gsGoodsClassList;
	private Context context;
	/**
	 * Example: 10 classes give 10/4 = 2 with remainder 2, so the count is 3 rows.
	 */
	private int count=0;

	/**
	 * Private; it is reached only through this(context) from the public constructor.
	 */
	private GoodsCategoryFirstAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
	}

	public GoodsCategoryFirstAdapter(Context context, List<GsGoodsClass> gsGoodsClassList) {
		this(context);
		this.gsGoodsClassList=gsGoodsClassList;
		count=gsGoodsClassList.size()/4;
		if(gsGoodsClassList.size()%4!=0){
			count++;
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// A row stands for up to four classes, and this returns null rather than any one of them.
		return null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int boxRow[]=new int[]{R.id.box1,R.id.box2,R.id.box3,R.id.box4};
		// There is no holder; the four boxes are looked up again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_category_first_item, null);
		}
			//遍历四个View
			for (int i = 0 ; i < boxRow.length; i++) {
				View box = convertView.findViewById(boxRow[i]);
				ImageView tv_gcImg = (ImageView) box.findViewById(R.id.tv_gcImg);
				TextView tv_gcName = (TextView) box.findViewById(R.id.tv_gcName);
				// Example: row 2, box 3 gives index 2*4+3 = 11.
				int current=position*4+i;
				//如果小于gsGoodsClassList的长度
				if(current<gsGoodsClassList.size()){
					GsGoodsClass model=gsGoodsClassList.get(current);
					box.setVisibility(View.VISIBLE);
					tv_gcName.setText(model.getGcName());
					imgTask it = new imgTask(GetSDCard.GetSDCard(context.getPackageName())+"/", context.getPackageName(), "/imgChache/", "",model.getGsGoodsClassPhoto(), tv_gcImg);
					AsyncTaskTools.execute(it);
					// The class is stored on the box, so the listener reads the box's current
					// class when tapped rather than one captured at bind time.
					box.setTag(model);
					//分类的点击事件
					box.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GsGoodsClass gsGoodsClass=(GsGoodsClass) v.getTag();
							Intent mIntent=new Intent(context,GoodsCategorySubFirstActivity.class);
							mIntent.putExtra("gcGuid", gsGoodsClass.getGcGuid());
							context.startActivity(mIntent);
						}
					});
				}else{
					// INVISIBLE keeps the empty box's space in the layout, so a short last row
					// stays aligned.
					box.setVisibility(View.INVISIBLE);
				}
			}

		return convertView;
	}
	

}
