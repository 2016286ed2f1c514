/*
 * Shows history entries as rows, reusing each row's ViewHolder through the view tag. A row shows
 * the booking time split over two lines, the waybill number, the carrier and the planned time
 * range. The actual time range appears only when a real start time is present.
 */
package cn.dorbetra.wts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorbetra.wts.R;
import cn.dorbetra.wts.model.HistoryData;
import cn.dorbetra.wts.ui.BaseListAdapter;

public class HistoryAdapter extends BaseListAdapter<HistoryData> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row without a holder tag gets a newly inflated layout and holder; otherwise the
		// recycled row's holder is reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.history_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HistoryData historyData = mDatas.get(position);
		// 时间
		String time = historyData.getBookdate();
		// For a booking date of at least ten characters, shaped like YYYY-MM-DD..., characters 0-3
		// go on the first line and characters 5-9 on the second, giving YYYY above MM-DD. Shorter
		// values leave the text as it was.
		if (time.length() > 9) {
			viewHolder.timeTv.setText(time.substring(0, 4) + "\n"
					+ time.substring(5, 10));
		}
		// 运单号
		viewHolder.noTv.setText("运单号 : " + historyData.getShipcode());
		// 承运商
		viewHolder.companyTv.setText("承运商 : " + historyData.getCarryname());
		// 计划时间
		viewHolder.planTv.setText("计划时间 : " + historyData.getStarttime() + "~"
				+ historyData.getEndtime());
		// 实际时间
		if (historyData.getRealstarttime() != null &&
			historyData.getRealstarttime().length() > 0) {
			// The actual-time line is shown only when the real start time is non-null and
			// non-empty; otherwise it is GONE and takes no space.
			viewHolder.actualTv.setVisibility(View.VISIBLE);
			viewHolder.actualTv.setText("实际时间 : "
					+ historyData.getRealstarttime() + "~"
					+ historyData.getRealendtime());
		}else{
			viewHolder.actualTv.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.item_history_time)
		TextView timeTv;
		@Bind(R.id.item_history_no)
		TextView noTv;
		@Bind(R.id.item_history_company)
		TextView companyTv;
		@Bind(R.id.item_history_plan)
		TextView planTv;
		@Bind(R.id.item_history_actual)
		TextView actualTv;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
