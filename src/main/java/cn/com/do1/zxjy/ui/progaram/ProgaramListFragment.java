package cn.com.do1.zxjy.ui.progaram;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ColumnsRecommendInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.SkipUtil;
import cn.com.do1.zxjy.widget.SimpleDataParser;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * All the article columns (data.list, totalPage pages), each with its follow button: a follow is
 * sent for the activity as its request 2, an unfollow as its request 1, whose replies reload this
 * list. A tap opens the column's articles.
 */
public class ProgaramListFragment extends BaseListFragment {

	private static final int _CANCEL_CONCERN = 1;
	private static final int _CONCERN = 2;

	@Override
	protected BaseAdapter initBaseAdapter(List list) {
		return new ProgaramAdapter(list);
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyJson) {
		ResultObject ro = SimpleDataParser.parse(bodyJson.toString(), new ResultObject());
		if (ro.isSuccess()) {
			ro.setListData(ParserUtil.parseColumnList(ro));
			ro.setTotalPage(Integer.parseInt(ro.getValueFromMap("totalPage", "0")));
		}
		return ro;
	}

	@Override
	protected void onListItemClick(ListView l, List<?> listMap, View v, int position, long id) {
		// Rows start at position 1, under the pull-down header.
		ColumnsRecommendInfo info = (ColumnsRecommendInfo) listMap.get(position - 1);
		SkipUtil.openColumnsRecommend(getActivity(), info.getId(), info.getColumnName());
	}

	/** A column's name and its follow button, which reads 取消关注 on a followed column. */
	private class ProgaramAdapter extends CommonListAdapter {

		ProgaramAdapter(List list) {
			this.list = list;
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.progaram_list_item, null);
			}
			final ColumnsRecommendInfo info = (ColumnsRecommendInfo) list.get(position);
			final boolean concerned = "1".equals(info.getIsConcern());
			TextView name = ViewHolder.get(convertView, R.id.column_name);
			TextView concern = ViewHolder.get(convertView, R.id.btn_concern);
			name.setText(info.getColumnName());
			concern.setText(concerned ? R.string.progaram_cancel_concern : R.string.progaram_concern);
			concern.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (concerned) {
						HttpApi.cancelConcernColumn(_CANCEL_CONCERN, (BaseActivity) getActivity(), info.getId());
					} else {
						HttpApi.concernColumn(_CONCERN, (BaseActivity) getActivity(), info.getId());
					}
				}
			});
			return convertView;
		}
	}
}
