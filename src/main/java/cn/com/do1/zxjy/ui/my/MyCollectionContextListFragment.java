/*
 * Feeds a paged list fragment with the user's collected articles. parseData turns each page's
 * reply into InformationInfo beans and a page count, initBaseAdapter shows them with the shared
 * article adapter, and a tap hands the chosen article to SkipUtil.
 */
package cn.com.do1.zxjy.ui.my;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.bean.InformationInfo;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.ui.adapter.NewInformationAdapter;
import cn.com.do1.zxjy.util.SkipUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The articles the user collected, a page at a time (data.pageData, data.maxPage); a row opens the
 * article.
 */
public class MyCollectionContextListFragment extends BaseListFragment {

	@Override
	protected BaseAdapter initBaseAdapter(List list) {
		return new NewInformationAdapter(getActivity(), list);
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyJson) {
		// Success and desc are read before any data; a missing data, pageData or maxPage throws
		// JSONException, which turns the result into a failure while desc stays set.
		ResultObject ro = new ResultObject();
		ro.setSuccess(isSuccess(bodyJson));
		ro.setDesc(bodyJson.optString("desc"));
		try {
			if (ro.isSuccess()) {
				JSONObject dataJson = bodyJson.getJSONObject("data");
				ro.setListData(JsonUtil.jsonArray2Beans(dataJson.getJSONArray("pageData"), InformationInfo.class));
				ro.setTotalPage(dataJson.getInt("maxPage"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ro.setSuccess(false);
		}
		return ro;
	}

	@Override
	protected void onListItemClick(ListView l, List<?> listMap, View v, int position, long id) {
		// The tapped position runs one ahead of the list index, so position 1 reads the first
		// article.
		InformationInfo info = (InformationInfo) listMap.get(position - 1);
		SkipUtil.openInfoDetail(getActivity(), info.getId(), info.getColumnId(), info.getColumnName());
	}
}
