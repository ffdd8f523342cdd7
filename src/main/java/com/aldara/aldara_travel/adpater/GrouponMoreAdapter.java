/*
 * Builds a two-level category picker from one flat list. The constructor splits the list into
 * top-level categories, those whose parent id is "02", and every other entry. Each top-level row
 * gets a title and a nested grid of its children, rebuilt on every getView: an "全部" entry first,
 * blank entries to fill out a multiple of 4, and, above 12 entries, a cut to 11 plus a "more"
 * marker whose parent id is "000". Tapping a real entry either returns it as the activity result
 * or opens the search list, then finishes the activity. Tapping the marker stores the row in
 * mposition and reports it through ListViewMyOnclicks.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldara.brilaren_travel.interfaces.ListViewMyOnclicks;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.Groupbuy_SearchList_Activity;
import com.aldara.aldara_travel.activity.GrouponMoreActivity;
import com.aldara.aldara_travel.model.DicsClassMode;
import com.aldara.aldara_travel.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GrouponMoreAdapter extends BaseAdapter {
	Context mContext;
	List<DicsClassMode> listAll;
	List<DicsClassMode> listFist;
	List<DicsClassMode> listSecond;
	private LayoutInflater inflater;
	private GrouponMoreActivity activity;
	private ListViewMyOnclicks mclicks;
	//被点击的那行，就更新那行
	private int mposition=-1;
	
	public static class ViewHolder {
		//父分类标题
		TextView title;
		// gv_category 为子Gridview
		public MyGridView gv_son;
	}

	public GrouponMoreAdapter(Context context, List<DicsClassMode> myList) {
		listAll = myList;
		mContext = context;
		// The context must both implement ListViewMyOnclicks and be a GrouponMoreActivity, or
		// these casts throw.
		mclicks=(ListViewMyOnclicks)context;
		activity=(GrouponMoreActivity)context;
		listFist = new ArrayList<DicsClassMode>();
		listSecond = new ArrayList<DicsClassMode>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every entry needs a non-null parent id, because equals is called on it. Order is kept
		// within each part.
		for (int i = 0; i < listAll.size(); i++) {
			DicsClassMode item=listAll.get(i);
			if (item.getParentId().equals("02")) {
				listFist.add(item);
			} else {
				listSecond.add(item);
			}
		}
		
	}

	@Override
	public int getCount() {
		return listFist.size();
	}

	@Override
	public Object getItem(int position) {
		return listFist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 /** 
     * 动态设置GridView的高度 
     */  
    public void setGridViewHeight(MyGridView gv) {  
        // The height is the sum of this adapter's own top-level row heights plus 10. With three
        // rows measuring 100 px each, it becomes 310.
        int totalHeight = 0;  
        int count = getCount();
        for (int i = 0; i < count; i++) {  
            View gvItem = getView(i, null, gv);  
            // A 0 measure spec is UNSPECIFIED, so each row reports the height it wants.
            gvItem.measure(0, 0);  
            totalHeight += gvItem.getMeasuredHeight() ;  
        }  
        totalHeight += 10; //item间距   
        ViewGroup.LayoutParams params = gv.getLayoutParams();  
        params.height = totalHeight ;//GridView的总高度  
        gv.setLayoutParams(params);  
    }
	
	@Override
	public View getView(final int tposion, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_groupon_more, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_category);
			viewHolder.gv_son = (MyGridView) convertView.findViewById(R.id.gv_category);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DicsClassMode currItem = listFist.get(tposion);
		viewHolder.title.setText(String.valueOf(currItem.getTitle()));
		/***
		 * 预期样式  前11个子类  最后一个更多
		 */
		int ll=0;
		//装填好了Item的list
		final List<DicsClassMode> listson = new ArrayList<DicsClassMode>();
		// Children are the entries whose parent id equals this category's key id, kept in list
		// order.
		for (int i = 0; i < listSecond.size(); i++) {
			DicsClassMode item=listSecond.get(i);
			if (item.getParentId().equals(currItem.getKeyid())) {
				listson.add(item);
			}
		}
		
		//列表增加第一个“全部”
		DicsClassMode allClassMode=new DicsClassMode();
		allClassMode.setTitle("全部");
		// "全部" carries the parent's own key id, so choosing it selects the whole parent category.
		allClassMode.setKeyid(currItem.getKeyid());
		allClassMode.setParentId(currItem.getParentId());
		listson.add(0, allClassMode);
		
		//将列表补满4的倍数
	    ll=listson.size()%4;
	    if (ll==0){
	    	
	    }else{
	    	ll=4-ll;
	    	for (int i = 0; i < ll; i++) {
	    		DicsClassMode newccClassMode=new DicsClassMode();
	    		listson.add(newccClassMode);
			}
	    }
	    
		//如果条目大于12
		if (listson.size()>12) {
			if (mposition!=tposion) {
				//不是被点击的父模块
				while (listson.size()>11) {
					listson.remove(listson.size()-1);
				}
				DicsClassMode newccClassMode=new DicsClassMode();
				newccClassMode.setParentId("000");
				listson.add(newccClassMode);
			}
		}
		
		// A new son adapter is built on every bind, together with the static
		// DicsClassMode.ishowAll value.
		final GrouponMoreSonAdapter adapter = new GrouponMoreSonAdapter(mContext, listson,
				DicsClassMode.ishowAll );
		viewHolder.gv_son.setAdapter(adapter);
		viewHolder.gv_son
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only an entry with a non-empty key id counts as a real category, so padding
				// blanks and the marker fall through to the else branch.
				if (listson.get(position).getKeyid()!=null&&!listson.get(position).getKeyid().equals("")) {
					//点击Item 跳转
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("gClassID", listson.get(position).getKeyid());
					bundle.putString("Title", listson.get(position).getTitle());
					intent.putExtras(bundle);
					// When Resultcode is "0", the choice goes back to the caller as result 0.
					// Otherwise the search list activity is started. Both paths then finish this
					// activity.
					if (activity.Resultcode.equals("0")) {
						activity.setResult(0, intent);
					}else {
						intent.setClass(mContext, Groupbuy_SearchList_Activity.class);
						mContext.startActivity(intent);
					}
					activity.finish();
					
				}else {
					//展开更多 收起更多
					if (listson.get(position).getParentId()!=null&&listson.get(position).getParentId().equals("000")) {
						// After this, rebinding this row skips the cut and shows every child. Only
						// one row is recorded at a time.
						mposition=tposion;
						mclicks.inform(tposion);
					}
				}	
			}
		});
		
		return convertView;
	}
	
	
}
