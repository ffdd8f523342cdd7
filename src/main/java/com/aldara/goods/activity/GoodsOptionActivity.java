/*
 * Loads one filter condition from the server and shows its values as a grid of cells, three per
 * row, headed by an extra "不限" entry with key "0". Each cell's tag holds "index,selected", and the
 * index matches the cell's position in both list and viewList. Clicks change the tags by the
 * condition type: "6" picks exactly one cell, and "7" picks several, with cell 0 excluding the
 * rest. The confirm button returns every entry whose tag is true as the "ConditionsVal" result.
 * setTable reads info, so it runs only from the success callback of getData.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsFilterConditionsVal;
import com.aldara.http.DataCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsOptionActivity extends GoodsBaseActivity{
	private LinearLayout addLayout;
	private List<GsFilterConditionsVal> list;
	private int width = 0;//每个选项的宽度
	private int height = 0;//每个选项的高度
	private List<View> viewList;
	private String guid;
	private float scale;
	private GsFilterCondition info;
	private boolean isShow = true;//是否显示不限
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_options_select);
		// Without a "guid" extra, a fixed condition guid is requested instead.
		if(this.getIntent().getStringExtra("guid")!=null){
			guid = this.getIntent().getStringExtra("guid");
		}else{
			guid = "f434dae8-70a2-4915-b42b-3402c138a6eb";
		}
		// When false, cell 0 is hidden but still starts selected, so confirming without a click
		// returns it.
		isShow = this.getIntent().getBooleanExtra("isShow", true);
		initView();
	}
	private void initView()
	{
		scale = getResources().getDisplayMetrics().density;
		// The cast applies before the division by three. At 1080 px and density 3: 1080 - 61.5 =
		// 1018.5, cast to 1018, then 1018 / 3 = 339 px per cell. The height is 45 dp, which is 135
		// px at density 3.
		width = (int)(getWindowManager().getDefaultDisplay().getWidth()-(20.5)*scale)/3;
		height = (int)(45*scale);
		getData();//获取数据
		jrTitleBar.setTitle("请选择");
	}
	private void getData()
	{
		Bundle param = new Bundle();
		param.putString("conditionsvalconditionsGuid",guid);
			// Only the first returned condition is used; a null or empty result leaves the grid
			// unbuilt.
			goodsHttp.getData("@GoodsController.GetFiltersConditionsVal", param, Watting.UNLOCK, new DataCallBack<GsFilterCondition[]>(GsFilterCondition[].class) {
			@Override
			public void onSuccess(GsFilterCondition[] resultObj) {
				if (resultObj != null&&resultObj.length>0){
					info = resultObj[0];
					setTable();
		        }
			}
		});
	}
	private void setTable()
	{
		TextView optionName = (TextView) this.findViewById(R.id.goods_options_select_id_optionname);
		optionName.setText(info.getConditionsName());
		GsFilterConditionsVal val = new GsFilterConditionsVal();
		val.setConditionsvalName("不限");
		val.setConditionsvalKey("0");
		// Index i in list, index i in viewList and the index in cell i's tag all refer to the same
		// entry; the confirm handler depends on this.
		list = new ArrayList<GsFilterConditionsVal>();
		list.add(val);
		list.addAll(info.getGsFilterConditionsValList());
		viewList = new ArrayList<View>();
		addLayout = (LinearLayout) this.findViewById(R.id.goods_options_select_addlayout);
		LinearLayout flayout=new LinearLayout(this);  
		flayout.setOrientation(LinearLayout.HORIZONTAL);  
		// These params are shared by every row and give each row a 10 dp bottom margin.
		LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		lp.setMargins(0, 0, 0, (int)(10*scale));
		flayout.setLayoutParams(lp);
		for (int i = 0; i < list.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.item_goods_options_select_cell, null);
			LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.item_goods_option_id_layout);
			TextView textView = (TextView) view.findViewById(R.id.item_goods_optioncell_id_cell);
			TextView textView2 = (TextView) view.findViewById(R.id.item_goods_optioncell_id_choose);
			textView.setText(list.get(i).getConditionsvalName());
			textView2.setText(list.get(i).getConditionsvalName());
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height); 	
			layout1.setLayoutParams(layoutParams);
			viewList.add(view);
			//tag格式: 序号,是否选中
			if (i!=0) {
				// Cells other than the first start unselected.
				view.setTag(i+","+false);
			} else {
				// The extra first entry starts selected and highlighted.
				view.setTag(i+","+true);
				textView.setTextColor(getResources().getColor(R.color.white));
				textView.setBackgroundResource(R.color.orange);
				if (!isShow) {
					view.setVisibility(View.GONE);
				}
			}
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Any type other than "6" or "7" ignores clicks, so the initial selection
					// stands.
					if (info.getConditionsType().equals("6")) {
						// Single choice: every cell is reset to unselected before the clicked one
						// is marked.
						for (int j = 0; j <viewList.size(); j++) {
							TextView textView = (TextView) viewList.get(j).findViewById(R.id.item_goods_optioncell_id_cell);
							textView.setTextColor(getResources().getColor(R.color.black));
							textView.setBackgroundResource(R.color.white);
							viewList.get(j).setTag(j+","+false);
						}
						TextView textthis = (TextView) view.findViewById(R.id.item_goods_optioncell_id_cell);
						textthis.setTextColor(getResources().getColor(R.color.white));
						textthis.setBackgroundResource(R.color.orange);
						// The index part of the tag is kept and only the flag is replaced.
						view.setTag(view.getTag().toString().split(",")[0]+","+true);
					}else if (info.getConditionsType().equals("7")) {
						String[] str = view.getTag().toString().split(",");
						String tags = "";
						int Count = Integer.valueOf(str[0]);
						boolean tag=Boolean.valueOf(str[1]);
						TextView text = (TextView) view.findViewById(R.id.item_goods_optioncell_id_cell);
						// Clicking cell 0 always selects it and clears every other cell, even if
						// it was already selected.
						if (Count == 0) {
							for (int j = 0; j <viewList.size(); j++) {
								TextView textView = (TextView) viewList.get(j).findViewById(R.id.item_goods_optioncell_id_cell);
								textView.setTextColor(getResources().getColor(R.color.black));
								textView.setBackgroundResource(R.color.white);
								tags = j+","+false;
								viewList.get(j).setTag(tags);
							}
							text.setTextColor(getResources().getColor(R.color.white));
							text.setBackgroundResource(R.color.orange);
							view.setTag(Count+","+true);
						} else {
							// Other cells toggle, so a second click deselects.
							if (tag) {
								text.setTextColor(getResources().getColor(R.color.black));
								text.setBackgroundResource(R.color.white);
								tags = Count+","+false;
							}else {
								text.setTextColor(getResources().getColor(R.color.white));
								text.setBackgroundResource(R.color.orange);
								tags = Count+","+true;
							}
							view.setTag(tags);
							// Any toggle of a non-zero cell clears cell 0; deselecting the last
							// chosen cell can therefore leave nothing selected.
							TextView firstview = (TextView) viewList.get(0).findViewById(R.id.item_goods_optioncell_id_cell);
							firstview.setTextColor(getResources().getColor(R.color.black));
							firstview.setBackgroundResource(R.color.white);
							tags = "0,"+false;
							viewList.get(0).setTag(tags);
						}
						
					}
					
				}
			});
			flayout.addView(view);  
			// A row is flushed after every third cell, and a partial last row is flushed at the
			// end. With 5 entries, cells 0–2 go out at i=2 and cells 3–4 at i=4. With 6 entries,
			// the fresh row made at i=5 is never added.
			if(i % 3 == 2)
			{
				addLayout.addView(flayout);
				flayout = new LinearLayout(this);
				flayout.setOrientation(LinearLayout.HORIZONTAL);  
				flayout.setLayoutParams(lp); 
			}else if(i == list.size()-1)
			{
				addLayout.addView(flayout);
			}
		}
		this.findViewById(R.id.goods_option_select_id_btn).setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				List<GsFilterConditionsVal> returnList = new ArrayList<GsFilterConditionsVal>();
				for (int i = 0; i <viewList.size(); i++) {
					// The second tag field is parsed as the selected flag, and list.get(i)
					// supplies the matching entry.
					if (Boolean.valueOf(viewList.get(i).getTag().toString().split(",")[1])) {
						returnList.add(list.get(i));
					}
				}
				Intent intent = new Intent();
				// The ArrayList goes into the intent as a Serializable extra.
				intent.putExtra("ConditionsVal", (Serializable)returnList);
			    setResult(RESULT_OK, intent);
			    finish();
			}
		});
	}
	/**
	 * Cells are built straight from the server list without the extra first entry. The second
	 * background goes on every third column and on the last item, the first background on the
	 * rest, and the tags are plain booleans with only position 0 true.
	 */
	private class optionAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return info.getGsFilterConditionsValList().size();
		}

		@Override
		public Object getItem(int arg0) {
			return info.getGsFilterConditionsValList().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view = getLayoutInflater().inflate(R.layout.item_goods_options_select_cell, null);
			LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.item_goods_option_id_layout);
			TextView textView = (TextView) view.findViewById(R.id.item_goods_optioncell_id_cell);
			TextView textView2 = (TextView) view.findViewById(R.id.item_goods_optioncell_id_choose);
			textView.setText(info.getGsFilterConditionsValList().get(arg0).getConditionsvalName());
			textView2.setText(info.getGsFilterConditionsValList().get(arg0).getConditionsvalName());
			if(arg0%3 == 2)
			{
				layout1.setBackgroundResource(R.drawable.item_goods_option_bg2);
			}else
			{
				if(arg0 != info.getGsFilterConditionsValList().size()-1)
				{
				   layout1.setBackgroundResource(R.drawable.item_goods_option_bg1);
				}else
				{
				   layout1.setBackgroundResource(R.drawable.item_goods_option_bg2);
				}
			}
			if (arg0!=0) {
				view.setTag(false);
			} else {
				view.setTag(true);
			}
			return view;
		}
		
	}

}
