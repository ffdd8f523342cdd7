/*
 * Lets the user enter a minimum and maximum price and, once the confirm button's checks pass,
 * returns them to the caller with result code 3. Blank fields are filled in or passed through, and
 * entries with a leading zero are rewritten through Float. The range must be non-negative with the
 * minimum below the maximum. Any rejected entry shows a long toast and keeps the screen open.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.goods.libs.R;

public class Products_Price_Select_Activity extends GoodsBaseActivity {

	private TextView price_txt1, price_txt2;
	private Button price_ok_btn;

	/**
	 * Hold the raw field text; both are overwritten from the two TextViews on every confirm tap,
	 * before any check runs.
	 */
	private String minPrice = "";
	private String maxPrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_select);
		initViews();
		initClicks();
	}

	private void initViews() {
		jrTitleBar.setTitle("价格");
		price_txt1 = (TextView) findViewById(R.id.price_txt1);
		price_txt2 = (TextView) findViewById(R.id.price_txt2);
		price_ok_btn = (Button) findViewById(R.id.price_ok_btn);
	}

	private void initClicks() {
		price_ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice = price_txt1.getText().toString();
				maxPrice = price_txt2.getText().toString();
				boolean isback, isfinish;
				// isback is cleared only when both fields are blank, which returns a result with
				// no extras instead of a range.
				isback = isfinish = true;
				if (BaseUtil.isEmpty(minPrice)) {
					if (BaseUtil.isEmpty(maxPrice)) {
						isback = false;
					} else {
						// A lone maximum gets an implicit minimum, e.g. "" and "100" are returned
						// as "0" and "100".
						minPrice = "0";
					}
				} else if (BaseUtil.isEmpty(maxPrice)) {

				} else {
					if (minPrice.equals("0") && maxPrice.equals("0")) {
						showMsg("最大最小值不能同时为0");
						return;
					}
				}
				if (isback) {
					// 判断minimumPrice
					if (minPrice.length() > 1) {
						// A multi-character value with a leading zero is normalised via Float, so
						// "05" becomes "5.0".
						if (minPrice.startsWith("0")) {
							if (Float.valueOf(minPrice) >= 0) {
								minPrice = Float.valueOf(minPrice).toString();
							} else {
								showMsg("请输入合法的数字");
							}
						} else if (minPrice.startsWith(".")) {
							showMsg("请输入合法的数字");
							return;
						}
					}
					if (maxPrice.length() > 1) {
						// 判断maximumPrice
						if (maxPrice.startsWith("0")) {
							if (Float.valueOf(maxPrice) >= 0) {
								maxPrice = Float.valueOf(maxPrice).toString();
							} else {
								showMsg("请输入合法的数字");
							}
						} else if (maxPrice.startsWith(".")) {
							showMsg("请输入合法的数字");
							return;
						}
					}
					try {
						if (Float.valueOf(minPrice) < 0) {
							showMsg("请输入合法的数字");
							return;
						} else if (maxPrice.length() > 0 && Float.valueOf(maxPrice) < 0) {
							showMsg("请输入合法的数字");
							return;
						}
					} catch (NumberFormatException e) {
						showMsg("请输入合法的数字");
						return;
					}
					// maxPrice is still empty when only a minimum was typed, and the comparison is
					// then skipped; "10" and "5" are rejected here.
					if (maxPrice.length() > 0
							&& Float.valueOf(minPrice) >= Float.valueOf(maxPrice)) {
						showMsg("最小价格区间不能大于或等于最大价格区间");
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("minPrice", minPrice);
					intent.putExtra("maxPrice", maxPrice);
					// Both outcomes use result code 3, so the caller tells a range from a cleared
					// filter by whether the extras are present.
					setResult(3, intent);
					finish();
				} else if (isfinish) {
					setResult(3, new Intent());
					finish();
				}
			}
		});
	}

	private String contains(String minPrice) {
		return null;
	}

	private void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}


}
