/*
 * Builds a category screen at startup by inflating one block per category into a vertical body
 * layout. Each block gets a logo, a title and six label cells, split into two rows of three. The
 * parallel arrays classifys, classifyname and imgId are indexed by the same i, so all three must
 * have the same length, four here. Label colour and background are chosen by the category and cell
 * position.
 */
package com.aldara.aldara_travel;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.JrTextView;

public class Classify_Activity extends Activity{

	private LinearLayout bodyLayout;
	private LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		inflater = getLayoutInflater();
		SetView();
	}
	
	private void SetView(){
		bodyLayout = (LinearLayout) findViewById(R.id.classify_bodylayout);
		
		String[] classifys = { "酒店", "租车", "团购", "票务" };
		// Each inner array holds six labels; an empty string still produces a blank cell, which
		// keeps each row at three cells.
		String[][] classifyname = { { "快捷酒店", "招待所", "客栈", "星级酒店", "旅馆", "特价酒店" },
									{ "商务", "家用", "", "豪华", "越野车", "" },
								    { "景区门票", "电影", "夜店", "美食", "卡拉OK", "礼品" },
									{ "火车票", "客车票", "轮船票", "飞机票", "景区门票", "" } };
		
		int[] imgId = { R.drawable.hotel, R.drawable.carrental,
				R.drawable.group_buying, R.drawable.ticketbusiness };
		
		for(int i = 0; i < classifyname.length; i++){
			View classifyitem = inflater.inflate(R.layout.item_classify_layout, null);
			LinearLayout layout1 = (LinearLayout) classifyitem.findViewById(R.id.item_classify_classlayout1);
			LinearLayout layout2 = (LinearLayout) classifyitem.findViewById(R.id.item_classify_classlayout2);
			
			ImageView classifylogo = (ImageView) classifyitem.findViewById(R.id.item_classify_logo);
			classifylogo.setImageDrawable(this.getResources().getDrawable(imgId[i]));
					
			TextView nametext = (TextView) classifyitem.findViewById(R.id.item_classify_name);
			nametext.setText(classifys[i]);
			
			for(int j = 0; j < classifyname[i].length; j++){
				JrTextView text = new JrTextView(this);
				text.SetSize(0.34, 0.06640625);
				text.SetTextSize(0.0234375);
				text.setText(classifyname[i][j]);
				text.setGravity(Gravity.CENTER);
				
				// Only categories 0 and 2 set a colour, with the red cells at positions 5, and at
				// 2 and 5 respectively; categories 1 and 3 keep the text view's default colour.
				switch(i){
				case 0:
					if(j == 5)
						text.setTextColor(Color.rgb(255, 85, 85));
					else
						text.setTextColor(getResources().getColor(android.R.color.black));
					break;
				case 2:
					if(j == 2 || j == 5)
						text.setTextColor(Color.rgb(255, 85, 85));
					else
						text.setTextColor(getResources().getColor(android.R.color.black));
					break;
				}
				
				// Cells 0 to 2 go into the first row and cells 3 to 5 into the second.
				if(j < 3)
					layout1.addView(text);
				else
					layout2.addView(text);
				
				// Positions 2 and 5 are the last cell of each row, so they get the second
				// background.
				if(j == 2 || j == 5)
					text.setBackgroundResource(R.drawable.classify_item_textview_bg2);
				else
					text.setBackgroundResource(R.drawable.classify_item_textview_bg1);
				
				// The tag records "category,cell"; for example "卡拉OK" is tagged "2,4".
				text.setTag(i + "," + j);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			
			bodyLayout.addView(classifyitem);
		}
	}
}
