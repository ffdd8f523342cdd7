/*
 * Shows the product services offered for one shipment route and lets the user pick one before
 * returning to the calling screen. onCreate reads the route fields from the launching intent and
 * calls getData, which registers a list callback on the shared CreConfirmController and then
 * requests the list. That callback stores the array and calls setData to wire up the adapter and
 * the click listeners. A row click records product_position and sets isproduct_position, and
 * getView reads both so redrawn rows keep their checked image. Submit stores the chosen model on
 * the controller and finishes with RESULT_OK, so the caller reads the choice from the controller,
 * not from the result intent.
 */
package com.aldara.cre.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.cre.R;
import com.aldara.cre.controller.CreConfirmController;
import com.aldara.cre.model.ProductServiceReturnModel;
import com.aldara.customview.JrTextView;
import com.aldara.customviewhelper.BaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 产品服务
 * @ClassName: Product_Serve_Activity 
 */
public class Product_Serve_Activity extends BaseActivity {
	Button product_submit;
	ListView serve_listview;
	CreConfirmController controller;
	List<ProductServiceReturnModel> list;
	ServeAdapter adpter;
	String abGuid, sendCity, sendRegion, sendProvince, receiveCity,
			receiveRegion, receiveProvince;
	/**
	 * Index into list of the last clicked row; it only means something once isproduct_position is
	 * true.
	 */
	int product_position;
	boolean isproduct_position = false;
	ProductServiceReturnModel productServiceReturnModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller is a process-wide singleton, and passing this activity replaces its
		// CreHttp with one built on this context.
		controller = CreConfirmController.getCreConfirmController(this);
		abGuid = getIntent().getStringExtra("abGuid");
		sendCity = getIntent().getStringExtra("sendCity");
		sendRegion = getIntent().getStringExtra("sendRegion");
		sendProvince = getIntent().getStringExtra("sendProvince");
		receiveCity = getIntent().getStringExtra("receiveCity");
		receiveRegion = getIntent().getStringExtra("receiveRegion");
		receiveProvince = getIntent().getStringExtra("receiveProvince");
		setContentView(R.layout.product_serve_activity);
		jrTitleBar.setTitle("产品服务");
		product_submit = (Button) findViewById(R.id.product_submit);
		// setData runs from the response callback and looks up views, so the layout must already
		// be set before the request goes out.
		getData();
	}

	private void setData() {
		product_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submit is refused until a row has been clicked, because product_position keeps
				// its default 0 until then.
				if (isproduct_position) {
					// The choice is handed back through the shared controller, and the result
					// intent carries no data.
					controller.setProductServiceReturnModel(list.get(product_position));
					setResult(RESULT_OK);
					finish();
				} else {
					BaseUtil.showToast(Product_Serve_Activity.this, "请选择产品服务");
				}
			}
		});
		adpter = new ServeAdapter();
		serve_listview = (ListView) findViewById(R.id.serve_listview);
		serve_listview.setAdapter(adpter);
		serve_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the rows currently on screen are reset here; rows scrolled in later get
				// their image from getView, which checks product_position.
				for (int i = 0; i < serve_listview.getChildCount(); i++) {
					View view2 = serve_listview.getChildAt(i);
					ImageView produvt_img = (ImageView) view2
							.findViewById(R.id.produvt_img);
					produvt_img.setBackgroundResource(R.drawable.pay_nocheck);
				}
				ImageView produvt_img = (ImageView) view
						.findViewById(R.id.produvt_img);
				produvt_img.setBackgroundResource(R.drawable.houschek);
				// position indexes list directly, because the list view shown here adds no header
				// rows.
				product_position = position;
				isproduct_position = true;
			}
		});
	}

	/**
	 * getView inflates a new row on every call and never reuses convertView. getItem and getItemId
	 * return placeholders, so selection and lookups rely on position alone.
	 */
	class ServeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// list is assigned only in the response callback, and setData builds this adapter
			// after that, so list is non-null here.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(Product_Serve_Activity.this,
					R.layout.product_serve_item, null);
			final ProductServiceReturnModel model = list.get(position);
			JrTextView time = (JrTextView) view.findViewById(R.id.time);
			JrTextView first = (JrTextView) view.findViewById(R.id.first);
			JrTextView second = (JrTextView) view.findViewById(R.id.second);
			JrTextView prompt = (JrTextView) view.findViewById(R.id.prompt);
			JrTextView details = (JrTextView) view.findViewById(R.id.details);
			details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
			details.getPaint().setAntiAlias(true);// 抗锯齿
			ImageView produvt_img = (ImageView) view
					.findViewById(R.id.produvt_img);
			// Recomputes the check mark on every draw, so a selected row scrolled back into view
			// stays checked.
			produvt_img.setBackgroundResource(isproduct_position && position == product_position
					? R.drawable.houschek : R.drawable.pay_nocheck);
			// Rows whose isSend is "2" grey out their name and prices and show the server's tip
			// text. getIsSend must not return null, or equals throws.
			if (model.getIsSend().equals("2")) {
				prompt.setText(model.getWordsTip());// 提示
				time.setTextColor(Color.parseColor("#999999"));
				first.setTextColor(Color.parseColor("#999999"));
				second.setTextColor(Color.parseColor("#999999"));
				view.findViewById(R.id.prompt).setVisibility(View.VISIBLE);
				view.setClickable(true);
			} else {
				view.setClickable(false);
			}
			time.setText(model.getGcName());
			// Example: a first-pound price of 10 shows as "首重1kg￥10", and an each-add price of 5
			// shows as "续重￥5/kg".
			first.setText("首重1kg￥" + model.getPslFirstPound());// 首重
			second.setText("续重￥" + model.getPslEachAdd() + "/kg");// 续重
			details.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog alertDialog = new Dialog(
							Product_Serve_Activity.this, R.style.toolDialog);
					View view = View.inflate(Product_Serve_Activity.this,
							R.layout.product_serve_dialog_view, null);
					TextView title = (TextView) view
							.findViewById(R.id.product_dialog_title);
					TextView content = (TextView) view
							.findViewById(R.id.product_dialog_content);
					Button bt = (Button) view
							.findViewById(R.id.product_dialog_close);
					bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					title.setText(model.getGcName());
					// Html.fromHtml renders the description markup. A null or empty description
					// gives empty text, and the dialog is replaced by a toast.
					content.setText(TextUtils.isEmpty(model.getGcDescribe()) ? ""
							: Html.fromHtml(model.getGcDescribe()));
					alertDialog.setContentView(view);
					if (!TextUtils.isEmpty(model.getGcDescribe())) {
						alertDialog.show();
					} else {
						BaseUtil.showToast(Product_Serve_Activity.this, "暂无"
								+ model.getGcName() + "详情");
					}

				}
			});
			return view;
		}

	}

	/**
	 * The listener is set before the request because the controller calls productServiceListIface
	 * without a null check.
	 */
	private void getData() {
		controller
				.setProductServiceListIface(new CreConfirmController.ProductServiceListIface() {

					@Override
					public void onSuccess(ProductServiceReturnModel[] result) {
						list = new ArrayList<ProductServiceReturnModel>();
						// Arrays.asList wraps the response array in a fixed-size list, so adding
						// to or removing from list would throw.
						list = Arrays.asList(result);
						setData();
					}
				});
		controller.getProductServiceList(abGuid, sendCity, receiveCity,
				receiveRegion, receiveProvince, sendRegion, sendProvince);
	}
}
