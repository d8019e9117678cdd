/*
 * Supplies the post list shown by the topic activity: it sets the adapter and divider style, turns
 * each page reply into FamliyEducationTopicInfo beans with their image and like-user lists, and
 * opens a post's comment screen on tap. The ResultObject from parseData carries the success flag,
 * description, items and page count.
 */
package cn.com.do1.zxjy.ui.famliyEducation;

import android.content.Intent;
import android.graphics.Color;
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
import cn.com.do1.zxjy.ui.adapter.FamliyEducationTopicAdapter;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamliyEducationTopicListFragment extends BaseListFragment {

	@Override
	protected BaseAdapter initBaseAdapter(List list) {
		mListView.setDivider(new ColorDrawable(Color.TRANSPARENT)); // 透明分割线
		// Divider height in pixels, 20; with the transparent drawable it acts as plain spacing
		// between posts.
		mListView.setDividerHeight(20);
		return new FamliyEducationTopicAdapter(getActivity(), list);
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyJson) {
		ResultObject ro = new ResultObject();
		try {
			// data is read before the success check, so a reply without a data object throws here
			// and is returned as unsuccessful, without its desc.
			JSONObject dataJson = bodyJson.getJSONObject("data");
			ro.setSuccess(super.isSuccess(bodyJson));
			ro.setDesc(bodyJson.getString("desc"));
			if (ro.isSuccess()) {
				JSONArray resultsJson = dataJson.getJSONArray("pageData");
				List<FamliyEducationTopicInfo> listData = new ArrayList<FamliyEducationTopicInfo>();
				for (int i = 0; i < resultsJson.length(); i++) {
					JSONObject tmpJson = resultsJson.getJSONObject(i);
					FamliyEducationTopicInfo nowTopicInfo = JsonUtil.json2Bean(tmpJson, FamliyEducationTopicInfo.class);
					// imgList and likeUserList are required on every item; if either is missing,
					// the whole page is marked failed and no list is set, not just that post.
					List<ImgList> imgList = JsonUtil.jsonArray2Beans(tmpJson.getJSONArray("imgList"), ImgList.class);
					nowTopicInfo.setImgList(imgList);
					List<LikeUserList> likeUserList = JsonUtil.jsonArray2Beans(tmpJson.getJSONArray("likeUserList"), LikeUserList.class);
					nowTopicInfo.setLikeUserList(likeUserList);
					listData.add(nowTopicInfo);
				}
				ro.setListData(listData);
				// maxPage becomes the total page count used for paging.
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

	@Override
	protected void onListItemClick(ListView l, List<?> listMap, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), DetailContentCommentNowTopicActivity.class);
		// The list position is one ahead of listMap: a tap at position 1 reads item 0, and both
		// extras come from that same item.
		intent.putExtra("postsId", ((FamliyEducationTopicInfo) listMap.get(position - 1)).getPostsId());
		intent.putExtra("comNum", ((FamliyEducationTopicInfo) listMap.get(position - 1)).getCommentsCount());
		startActivity(intent);
	}

}
