/*
 * Renders hotel evaluation entries into item_user_evaluation rows. Each row shows the user name,
 * an optional attribute in parentheses, the review text, a star rating, the date part of the
 * timestamp and up to four photo thumbnails. Thumbnails are fetched in the background through
 * imgTask and AsyncTaskTools. Tapping one opens Show_Photo_ViewPager_Activity with that row's full
 * image list and the tapped index. An icon toggles the review text between a truncated and an
 * expanded form.
 */
package com.aldara.aldara_travel.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.Show_Photo_ViewPager_Activity;
import com.aldara.aldara_travel.component.App;
import com.aldara.aldara_travel.model.HotelEvaluationMsgModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.util.List;

public class UserEvaluationAdapter extends BaseAdapter {
	private List<HotelEvaluationMsgModel> list;
	private Context context;
	private App app;
	private LayoutInflater inflater;
	/**
	 * Scratch arrays overwritten on every getView call. Click handlers use the final local copy
	 * rowImgList instead, so binding a later row cannot change what an earlier row opens.
	 */
	private String[] imgStrs, imgList;

	public UserEvaluationAdapter(Context context,
			List<HotelEvaluationMsgModel> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		app = ((App) context.getApplicationContext());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final HoldView view;
		if (convertView == null) {
			view = new HoldView();
			convertView = inflater.inflate(R.layout.item_user_evaluation, null);
			view.eva_user_name = (TextView) convertView
					.findViewById(R.id.eva_user_name);
			view.eva_goods_attr = (TextView) convertView
					.findViewById(R.id.eva_goods_attr);
			view.eva_content = (TextView) convertView
					.findViewById(R.id.eva_content);
			view.eva_date = (TextView) convertView.findViewById(R.id.eva_date);
			view.evaluation_ratingbar = (RatingBar) convertView
					.findViewById(R.id.evaluation_ratingbar);
			view.eva_more_content = (ImageView) convertView
					.findViewById(R.id.eva_more_content);
			view.eva_photo_layout = (LinearLayout) convertView
					.findViewById(R.id.eva_photo_layout);
			convertView.setTag(view);
		} else {
			view = (HoldView) convertView.getTag();
		}
		view.eva_user_name.setText(list.get(position).getUname() + "");
		if (list.get(position).getAttrname()!=null) {
			view.eva_goods_attr.setText("(" + list.get(position).getAttrname()
					+ ")");
		} else {
			view.eva_goods_attr.setText("");
		}
		if (list.get(position).getUserTxt()!=null) {
			view.eva_content.setText(list.get(position).getUserTxt());
		} else {
			view.eva_content.setText("");
		}
		// getUserStar must parse as a float, or parseFloat throws; a null value throws
		// NullPointerException.
		view.evaluation_ratingbar.setRating(Float.parseFloat(list
				.get(position).getUserStar()));
		if (list.get(position).getUserEvalTime()!=null) {
			// Keeps only the text before the first space, so a date-and-time string shows just its
			// date part.
			view.eva_date.setText(list.get(position).getUserEvalTime()
					.split(" ")[0]);
		} else {
			view.eva_date.setText("");
		}

		// A new listener with flag set to true is attached on every bind, so the first tap after
		// binding always expands the text: ellipsizing is removed and single-line mode is turned
		// off. The next tap restores the end ellipsis and a three-line limit.
		view.eva_more_content.setOnClickListener(new View.OnClickListener() {
			Boolean flag = true;

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					view.eva_content.setEllipsize(null);
					view.eva_content.setSingleLine(flag);
				} else {
					flag = true;
					view.eva_content.setEllipsize(TextUtils.TruncateAt.END);
					view.eva_content.setMaxLines(3);
				}

			}
		});

		// Recycled rows still hold thumbnails from their previous entry, so the photo area is
		// emptied before checking whether this entry has photos.
		view.eva_photo_layout.removeAllViews();
		// getImg_s holds the comma-separated values used for thumbnails and must not be null.
		// getImg holds the comma-separated values passed to the viewer.
		if (list.get(position).getImg_s().length() > 0) {
			view.eva_photo_layout.removeAllViews();
			imgStrs = new String[list.get(position).getImg_s().length()];
			imgStrs = list.get(position).getImg_s().split(",");
			imgList = new String[list.get(position).getImg_s().length()];
			imgList = list.get(position).getImg().split(",");
			// 每行的图片列表，点击时使用
			final String[] rowImgList = imgList;
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.removeAllViews();
			view.eva_photo_layout.removeAllViews();
			int imgLength ;
			// 最多显示4张图片
			if (imgStrs.length>=4) {
				imgLength = 4 ;
			}else {
				imgLength =imgStrs.length ;
			}
			// With six values in getImg_s, only the first four get thumbnails, while the viewer
			// still receives every entry of getImg.
			for (int i = 0; i < imgLength; i++) {
				View showView = inflater.inflate(R.layout.image_show_ui, null);
				ImageView img = (ImageView) showView
						.findViewById(R.id.img_show);
				imgTask task = new imgTask(app.getSdCardPath() + "/",
						context.getPackageName(), "/imgChache/",
						"http://images.example", imgStrs[i], img);
				AsyncTaskTools.execute(task);
				// The loop index is stored as the tag so the click handler can read which
				// thumbnail was tapped and open the viewer at that position.
				img.setTag(i);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent viewpagerIntent = new Intent(context,
								Show_Photo_ViewPager_Activity.class);
						viewpagerIntent.putExtra("imgUrl", rowImgList);
						viewpagerIntent.putExtra("position",
								Integer.valueOf(v.getTag().toString()));
						context.startActivity(viewpagerIntent);
					}
				});
				layout.addView(showView);
			}
			view.eva_photo_layout.addView(layout);
		}
		return convertView;
	}

	class HoldView {
		private TextView eva_user_name, eva_goods_attr, eva_content, eva_date;
		private RatingBar evaluation_ratingbar;
		private ImageView eva_more_content;
		private LinearLayout eva_photo_layout;
	}

}
