/*
 * Shows the stops of a train in list order, one row per TrainPassBackInfo, with station name,
 * arrival time, stay time and status. The first row gets the origin icon, the last the destination
 * icon and the rest none. tHolder caches the row's views plus the status view's original colours,
 * so each bind can reset the colour before the status keywords choose a new one.
 */
package com.aldara.aldara_travel.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TrainPassBackInfo;

import java.util.List;

/**
 * 【activity 列车经停站】--> TrainPass_Adapter
 */
public class TrainPass_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Row order is taken as route order, since the icon choice depends on index 0 and size() - 1.
	 */
	private List<TrainPassBackInfo> trainPassList;
	private LayoutInflater inflater;
	

	public TrainPass_Adapter(Context context,
			List<TrainPassBackInfo> trainPassList) {
		super();
		this.context = context;
		this.trainPassList = trainPassList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return trainPassList.size();
	}

	@Override
	public Object getItem(int position) {
		return trainPassList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		tHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_train_pass_item, null);
			holder = new tHolder(view);
			view.setTag(holder);
		} else {
			holder = (tHolder) view.getTag();
		}
		// With a single stop, position 0 is also the last index; the first branch wins, so that
		// row shows the origin icon.
		if (position == 0) {
			holder.img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.bus_origin));
		} else if (position == trainPassList.size() - 1) {
			holder.img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.bus_destination));
		} else {
			// Middle rows clear the image so a recycled first or last row loses its icon.
			holder.img.setImageDrawable(null);
		}
		holder.cityName.setText(trainPassList.get(position).getTrstationName());
		holder.inTime.setText(trainPassList.get(position).getTimeArrivalTime());
		// A stay time of exactly "0" shows "/"; any other text, such as "2", is shown as is.
		// equals is called on the value, so it must not be null.
		if (trainPassList.get(position).getTimeResidenceTime().equals("0")) {
			holder.outTime.setText("/");
		} else {
			holder.outTime.setText(trainPassList.get(position)
					.getTimeResidenceTime());
		}

		holder.state.setText(trainPassList.get(position).getTrainStatus());

		// Status colours are checked in the order "进站", "发车", "检票". A status containing more than
		// one of these takes the first match's colour. An empty or unmatched status gets the
		// row's default text colour.
		holder.state.setTextColor(holder.stateColors);
		// getTrainStatus must not be null, since equals and contains are called on it directly.
		if (!trainPassList.get(position).getTrainStatus().equals("")) {
			if (trainPassList.get(position).getTrainStatus().contains("进站")) {
				holder.state.setTextColor(context.getResources().getColor(
						R.color.train_pass_in));
			} else if (trainPassList.get(position).getTrainStatus().contains("发车")) {
				holder.state.setTextColor(context.getResources().getColor(
						R.color.train_pass_go));
			} else if (trainPassList.get(position).getTrainStatus().contains("检票")) {
				holder.state.setTextColor(context.getResources().getColor(
						R.color.train_pass_check));
			}
		}
		return view;
	}

	class tHolder {
		TextView cityName;
		TextView inTime;
		TextView outTime;
		TextView state;
		ColorStateList stateColors;

		ImageView img;

		public tHolder(View view) {
			cityName = (TextView) view.findViewById(R.id.trainPass_cityName);
			inTime = (TextView) view.findViewById(R.id.trainPass_inTime);
			outTime = (TextView) view.findViewById(R.id.trainPass_outTime);
			state = (TextView) view.findViewById(R.id.trainPass_state);
			// Read right after lookup, before any bind sets a colour, so it holds the layout's own
			// colours.
			stateColors = state.getTextColors();
			img = (ImageView) view.findViewById(R.id.trainPass_img);
		}
	}

}
