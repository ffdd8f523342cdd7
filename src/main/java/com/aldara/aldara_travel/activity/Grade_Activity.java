/*
 * Lets the user pick one option from a price row and one from a second row, then returns both to
 * the calling activity as a single "grade/price" string. The "action" extra decides what the
 * second row offers: hotel grades for 0, languages for 1, and car types for any other value. Each
 * row highlights its chosen item in orange and stores that item's text in a field. The OK button
 * joins the two fields and returns them with result code 1 before finishing.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.aldara.aldara_travel.R;

import java.util.ArrayList;
import java.util.List;

public class Grade_Activity extends BaseActivity {

	/**
	 * Read from the "action" extra (default 0) in onCreate before initGradeView, which uses it to
	 * choose the second row's labels.
	 */
	private int Type;

	private String price = "不限";

	private String grade = "不限";

	/**
	 * Built only when OK is tapped, as grade then price; if neither row is touched it returns
	 * "不限/不限".
	 */
	private String Result = "不限/不限";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade);
		Type = getIntent().getIntExtra("action", 0);
		setBaseTitleText("星级  价格");
		setLeftBackButVisible(true);
		setRihtMenuButVisible(true);

		initPriceView();
		initGradeView();
		initOK();
	}

	/**
	 * 初始化价格选项
	 */
	private void initPriceView() {
		final List<TextView> priceList = new ArrayList<TextView>();
		TextView no = (TextView) findViewById(R.id.grade_price_no);
		TextView price150 = (TextView) findViewById(R.id.grade_price_150);
		TextView price300 = (TextView) findViewById(R.id.grade_price_300);
		TextView price450 = (TextView) findViewById(R.id.grade_price_450);
		TextView price600 = (TextView) findViewById(R.id.grade_price_600);
		TextView price1000 = (TextView) findViewById(R.id.grade_price_1000);
		TextView price1001 = (TextView) findViewById(R.id.grade_price_1001);

		priceList.add(no);
		priceList.add(price150);
		priceList.add(price300);
		priceList.add(price450);
		priceList.add(price600);
		priceList.add(price1000);
		priceList.add(price1001);

		// The first item's original background is captured before that item is turned orange.
		// Clicks restore every item to this drawable, so capturing it after the recolour would
		// leave every item orange.
		final Drawable drawable = priceList.get(0).getBackground();
		priceList.get(0).setBackgroundColor(Color.parseColor("#ff7e00"));
		for (int i = 0; i < priceList.size(); i++) {
			priceList.get(i).setTag(i);
			priceList.get(i).setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// Every item in the row is reset first and then only the tapped one is
					// coloured, so exactly one item looks selected. price takes the item's
					// displayed text, which comes from the layout.
					int position = Integer.valueOf(v.getTag().toString());
					for (int i = 0; i < priceList.size(); i++) {
						priceList.get(i).setBackground(drawable);
					}
					priceList.get(position).setBackgroundColor(
							Color.parseColor("#ff7e00"));
					price = priceList.get(position).getText().toString();
				}
			});
		}
	}

	/**
	 * 初始化星级
	 */
	private void initGradeView() {
		// 星
		final List<TextView> gradList = new ArrayList<TextView>();
		TextView no = (TextView) findViewById(R.id.grade_grade_no);
		TextView jingji = (TextView) findViewById(R.id.grade_grade_jingji);
		TextView grade1 = (TextView) findViewById(R.id.grade_grade_1);
		TextView grade3 = (TextView) findViewById(R.id.grade_grade_3);
		TextView grade4 = (TextView) findViewById(R.id.grade_grade_4);
		TextView grade5 = (TextView) findViewById(R.id.grade_grade_5);

		String[] hotelGrades = new String[] { "不限", "经济型", "二星", "三星", "四星",
				"五星" };
		String[] languages = new String[] { "不限", "普通话", "广东话", "英语", "当地话",
				"小语种" };
		String[] carTypes = new String[] { "不限", "手动型", "经济型", "商务型", "豪华型",
				"SUV" };

		// Labels are set by position, so the view ids do not describe the text shown; for example,
		// with action 1 the grade_grade_1 view shows "广东话".
		if (Type == 0) {
			no.setText(hotelGrades[0]);
			jingji.setText(hotelGrades[1]);
			grade1.setText(hotelGrades[2]);
			grade3.setText(hotelGrades[3]);
			grade4.setText(hotelGrades[4]);
			grade5.setText(hotelGrades[5]);
		} else if (Type == 1) {
			no.setText(languages[0]);
			jingji.setText(languages[1]);
			grade1.setText(languages[2]);
			grade3.setText(languages[3]);
			grade4.setText(languages[4]);
			grade5.setText(languages[5]);
		} else {
			no.setText(carTypes[0]);
			jingji.setText(carTypes[1]);
			grade1.setText(carTypes[2]);
			grade3.setText(carTypes[3]);
			grade4.setText(carTypes[4]);
			grade5.setText(carTypes[5]);
		}

		gradList.add(no);
		gradList.add(jingji);
		gradList.add(grade1);
		gradList.add(grade3);
		gradList.add(grade4);
		gradList.add(grade5);

		final Drawable drawable = gradList.get(0).getBackground();
		gradList.get(0).setBackgroundColor(Color.parseColor("#ff7e00"));
		for (int i = 0; i < gradList.size(); i++) {
			gradList.get(i).setTag(i);
			gradList.get(i).setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					int position = Integer.valueOf(v.getTag().toString());
					for (int i = 0; i < gradList.size(); i++) {
						gradList.get(i).setBackground(drawable);
					}
					gradList.get(position).setBackgroundColor(
							Color.parseColor("#ff7e00"));
					// Example: with action 0, tapping the fourth item stores "三星", so OK returns
					// "三星/" followed by the chosen price text.
					grade = gradList.get(position).getText().toString();
				}
			});
		}
	}

	/**
	 * 点击确定
	 */
	private void initOK() {
		Button ok = (Button) findViewById(R.id.grade_ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Result = grade + "/" + price;
				Intent intent = new Intent();
				intent.putExtra("result", Result);
				// The caller receives the choice through result code 1 and the "result" extra;
				// leaving with back does not set them here.
				setResult(1, intent);
				finish();
			}
		});
	}
}
