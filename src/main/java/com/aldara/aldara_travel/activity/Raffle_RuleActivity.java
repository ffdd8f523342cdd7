/*
 * Shows the raffle rules as HTML. A loading placeholder is shown first. The rule text is then
 * requested from RaffleControl with the laInfo extra, and the callback replaces the placeholder
 * with the returned HTML.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.view.View;

import com.aldara.customview.JrAdWebView;
import com.aldara.aldara_travel.R;
import com.aldara.goods.tools.TitleBar;

/**
 * 活动规则
 */
public class Raffle_RuleActivity extends BaseActivity {
	/** 标题栏 **/
	protected TitleBar titleBar;
	/**
	 * html显示
	 */
	protected JrAdWebView html_textView;
	private RaffleControl control;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raffle_rule);

		setTitle();
		// This must run before the request below, because the rule callback writes into
		// html_textView.
		setInitiView();

		String raffle_no = getIntent().getStringExtra("laInfo");
		control = RaffleControl.getController(this);
		// The callback is set before getRaffleRule so the response is delivered to this screen.
		control.setRaffleRuleCallBack(new RaffleControl.raffleRuleCallBack() {

			@Override
			public void raffleRuleBack(String isRaffleRule) {
				html_textView.loadDataWithBaseURL("", isRaffleRule, "text/html", "utf-8", "");
			}
		});
		control.getRaffleRule(raffle_no);
	}

	private void setInitiView() {
		html_textView = (JrAdWebView) findViewById(R.id.raffle_rule_tv);
		html_textView.loadDataWithBaseURL("", "正在加载", "text/html", "utf-8", "");
	}

	private void setTitle() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.getNextButton().setVisibility(View.GONE);
		titleBar.setTitle("活动规则");
	}

}
