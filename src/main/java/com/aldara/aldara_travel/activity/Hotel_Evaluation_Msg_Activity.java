/*
 * Shows user evaluations either for a store or for a goods item. The "type" extra chooses the
 * request: 0 sends the "shopeid" extra as shopid to StoreEvaluation, and 3 sends "gid" to
 * GoodsEval. Any other value sends no request, leaving the list empty. CallBack copies each
 * response into evaluationMsgModels and binds a new UserEvaluationAdapter to the list view.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.UserEvaluationAdapter;
import com.aldara.aldara_travel.model.HotelEvaluationMsgModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价详情
 */
public class Hotel_Evaluation_Msg_Activity extends BaseActivity {

	private ListView user_eva_list;
	List<HotelEvaluationMsgModel> evaluationMsgModels = new ArrayList<HotelEvaluationMsgModel>();
	private int typeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_evaluation);
		initViews();
	}

	private void initViews() {
		setBaseTitleText("评价详情");
		setLeftBackButVisible(true);
		typeStr = getIntent().getIntExtra("type", 0);
		Bundle bundle = new Bundle();
		if (typeStr == 0) {
			bundle.putString("shopid", getIntent().getStringExtra("shopeid"));
			travelHttp.getData("@phone_user.StoreEvaluation", bundle, 1, new CallBack(HotelEvaluationMsgModel[].class));
		} else if (typeStr == 3) {
			bundle.putString("gid", getIntent().getStringExtra("gid"));
			travelHttp.getData("@phone_user.GoodsEval", bundle, 1, new CallBack(HotelEvaluationMsgModel[].class));
		}
		user_eva_list = (ListView) findViewById(R.id.user_eva_list);
	}

	class CallBack extends DataCallBack<HotelEvaluationMsgModel[]> {

		public CallBack(Type type) {
			super(type);
		}

		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			Log.i("text", "e - " + e.toString());
		}

		@Override
		public void onSuccess(HotelEvaluationMsgModel[] result) {
			// Clearing first means a repeated response replaces the shown rows instead of adding
			// duplicates.
			evaluationMsgModels.clear();
			for (int i = 0; i < result.length; i++) {
				evaluationMsgModels.add(result[i]);
			}

			Log.i("text", "size - " + evaluationMsgModels.size());
			// A new adapter is built on every success and bound to the same shared list.
			UserEvaluationAdapter adapter = new UserEvaluationAdapter(Hotel_Evaluation_Msg_Activity.this, evaluationMsgModels);
			user_eva_list.setAdapter(adapter);
		}

	}

}
