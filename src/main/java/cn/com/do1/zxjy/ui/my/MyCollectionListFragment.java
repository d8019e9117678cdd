/*
 * Lists the user's collected posts: parseData turns each page response into
 * FamliyEducationTopicInfo beans with their image and like-user lists attached, initBaseAdapter
 * shows them through FamliyEducationTopicAdapter, and a tap opens the post's detail screen by
 * postsId.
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
import cn.com.do1.zxjy.ui.adapter.FamliyEducationTopicAdapter;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionListFragment extends BaseListFragment {

	@Override
	protected BaseAdapter initBaseAdapter(List list) {
		// A transparent divider 20 pixels high leaves a blank gap between post cards.
		mListView.setDivider(new ColorDrawable(0));
		mListView.setDividerHeight(20);
		return new FamliyEducationTopicAdapter(this.getActivity(), list);
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyJson) {
		ResultObject ro = new ResultObject();
		try {
			// "data" is read before the success check, so a body without it throws here and the
			// result comes back unsuccessful.
			JSONObject dataJson = bodyJson.getJSONObject("data");
			ro.setSuccess(super.isSuccess(bodyJson));
			ro.setDesc(bodyJson.getString("desc"));
			if (ro.isSuccess()) {
				JSONArray resultsJson = dataJson.getJSONArray("pageData");
				List<FamliyEducationTopicInfo> listData = new ArrayList<FamliyEducationTopicInfo>();
				for (int i = 0; i < resultsJson.length(); i++) {
					JSONObject tmpJson = resultsJson.getJSONObject(i);
					FamliyEducationTopicInfo famliyEducationTopicInfo = JsonUtil
							.json2Bean(tmpJson,
									FamliyEducationTopicInfo.class);

					// Each item must carry both "imgList" and "likeUserList" arrays; if either is
					// missing, getJSONArray throws and the whole page is marked failed, not just
					// that item.
					List<ImgList> imgList = JsonUtil.jsonArray2Beans(
							tmpJson.getJSONArray("imgList"), ImgList.class);
					famliyEducationTopicInfo.setImgList(imgList);
					List<LikeUserList> likeUserList = JsonUtil.jsonArray2Beans(
							tmpJson.getJSONArray("likeUserList"),
							LikeUserList.class);
					famliyEducationTopicInfo.setLikeUserList(likeUserList);

					listData.add(famliyEducationTopicInfo);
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
	protected void onListItemClick(ListView l, List<?> listMap, View v,
			int position, long id) {
		Intent intent = new Intent(getActivity(),
				DetailContentCommentNowTopicActivity.class);
		// position is one higher than the list index, so the row at position 1 opens listMap
		// element 0.
		intent.putExtra("postsId", ((FamliyEducationTopicInfo) listMap
				.get(position - 1)).getPostsId());
		startActivity(intent);
	}
}
