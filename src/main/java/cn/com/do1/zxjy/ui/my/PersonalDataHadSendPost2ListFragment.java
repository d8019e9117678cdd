/*
 * Supplies the list for the current user's own posts. parseData turns each server response into a
 * ResultObject of FamliyEducationTopicInfo beans plus the page count, and initBaseAdapter shows
 * them through FamliyEducationTopicMyCollectAdapter. onListItemClick opens the tapped post's
 * detail screen. Unlike the Post3 fragment, a response without "postsList" still counts as
 * successful but carries no list data.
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
import cn.com.do1.zxjy.ui.adapter.FamliyEducationTopicMyCollectAdapter;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataHadSendPost2ListFragment extends BaseListFragment {


	@Override
	protected BaseAdapter initBaseAdapter(List listData) {
		// ColorDrawable(0) is fully transparent, so posts are separated by a 20-pixel blank gap
		// rather than a visible line.
		mListView.setDivider(new ColorDrawable(0)); // 透明分隔线
		mListView.setDividerHeight(20);
		return new FamliyEducationTopicMyCollectAdapter(getActivity(), listData);
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyToJson) {
		ResultObject ro = new ResultObject();
		JSONObject dataJson;
		try {
			// "data" is read before success is set, so a body without it is reported as
			// unsuccessful.
			dataJson = bodyToJson.getJSONObject("data");
			ro.setSuccess(super.isSuccess(bodyToJson));
			ro.setDesc(bodyToJson.getString("desc"));
			if (ro.isSuccess()) {
				if (dataJson.has("postsList")) {
					JSONArray resultsJson = dataJson.getJSONArray("postsList");
					List<FamliyEducationTopicInfo> listData = new ArrayList<FamliyEducationTopicInfo>();
					// Each post gets its imgList and likeUserList arrays converted to beans and
					// attached; if either array is missing, getJSONArray throws and the whole
					// response is marked unsuccessful.
					for (int i = 0; i < resultsJson.length(); i++) {
						JSONObject tmpJson = resultsJson.getJSONObject(i);
						FamliyEducationTopicInfo nowTopicInfo = JsonUtil.json2Bean(tmpJson, FamliyEducationTopicInfo.class);
						List<ImgList> imgList = JsonUtil.jsonArray2Beans(tmpJson.getJSONArray("imgList"), ImgList.class);
						nowTopicInfo.setImgList(imgList);
						List<LikeUserList> likeUserList = JsonUtil.jsonArray2Beans(tmpJson.getJSONArray("likeUserList"), LikeUserList.class);
						nowTopicInfo.setLikeUserList(likeUserList);
						listData.add(nowTopicInfo);
					}
					// The list is attached only after every post has parsed, so a failure partway
					// through leaves no partial list; maxPage becomes the total page count.
					ro.setListData(listData);
					ro.setTotalPage(dataJson.getInt("maxPage"));

				}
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
		// listMap is indexed with position - 1, so row position 1 opens item 0, and the detail
		// screen receives that post's postsId.
		intent.putExtra("postsId", ((FamliyEducationTopicInfo)listMap.get(position - 1)).getPostsId());
		startActivity(intent);
	}

}
