/*
 * Supplies the post list shown on another user's profile in PersonalDataActivity. parseData
 * converts the response's postsList into FamliyEducationTopicInfo beans, each with its image and
 * like-user lists, and records the maxPage total. initBaseAdapter displays the posts through
 * FamliyEducationTopic3Adapter, and onListItemClick opens the tapped post's details.
 */
package cn.com.do1.zxjy.ui.my;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.bean.FamliyEducationTopicInfo;
import cn.com.do1.zxjy.bean.ImgList;
import cn.com.do1.zxjy.bean.LikeUserList;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.ui.adapter.FamliyEducationTopic3Adapter;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataHadSendPost3ListFragment extends BaseListFragment {


	@Override
	protected BaseAdapter initBaseAdapter(List listData) {
		// A transparent divider 20 pixels high leaves a blank gap between posts.
		mListView.setDivider(new ColorDrawable(0));
		mListView.setDividerHeight(20);
		return new FamliyEducationTopic3Adapter(getActivity(), listData);
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyToJson) {
		ResultObject ro = new ResultObject();
		JSONObject dataJson;
		try {
			// "data" and "desc" are read before anything is parsed, so a body lacking either one
			// ends in a catch block with success false.
			dataJson = bodyToJson.getJSONObject("data");
			ro.setSuccess(super.isSuccess(bodyToJson));
			ro.setDesc(bodyToJson.getString("desc"));
			if (ro.isSuccess()) {
				// postsList is required here: a successful body without it throws and is reported
				// as unsuccessful.
				JSONArray resultsJson = dataJson.getJSONArray("postsList");
				List<FamliyEducationTopicInfo> listData = new ArrayList<FamliyEducationTopicInfo>();
				for (int i = 0; i < resultsJson.length(); i++) {
					JSONObject tmpJson = resultsJson.getJSONObject(i);
					FamliyEducationTopicInfo nowTopicInfo = JsonUtil.json2Bean(tmpJson, FamliyEducationTopicInfo.class);
					List<ImgList> imgList = JsonUtil.jsonArray2Beans(tmpJson.getJSONArray("imgList"), ImgList.class);
					nowTopicInfo.setImgList(imgList);
					List<LikeUserList> likeUserList = JsonUtil.jsonArray2Beans(tmpJson.getJSONArray("likeUserList"), LikeUserList.class);
					nowTopicInfo.setLikeUserList(likeUserList);
					listData.add(nowTopicInfo);
				}
				// listData is attached only after the loop finishes, so one malformed post
				// discards the whole page.
				ro.setListData(listData);
				ro.setTotalPage(dataJson.getInt("maxPage"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ro.setSuccess(false);
		} catch (Exception e) {
			e.printStackTrace();
			ro.setSuccess(false);
		}
		return ro;
	}

	/**
	 * 设置listView条目的点击事件
	 */
	@Override
	protected void onListItemClick(ListView l, List<?> listMap, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), DetailContentCommentNowTopicActivity.class);
		// The item index is position - 1, e.g. row 3 opens listMap entry 2, and that entry's
		// postsId is passed to the detail screen.
		intent.putExtra("postsId", ((FamliyEducationTopicInfo)listMap.get(position - 1)).getPostsId());
		startActivity(intent);
	}

}
