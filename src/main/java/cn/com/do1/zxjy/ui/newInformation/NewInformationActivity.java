/*
 * Lists articles from one request. onCreate picks the new-article query or the column query from
 * the intent, and ParserUtil turns the reply for _NEW_ARTICLE into InformationInfo items that fill
 * the list and drive the taps.
 */
package cn.com.do1.zxjy.ui.newInformation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.InformationInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.NewInformationAdapter;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.SkipUtil;
import cn.com.do1.zxjy.widget.HeadBuilder;

import java.util.List;

/**
 * The article list: the new articles, or with the extras "columnId" and "columnName" the articles
 * of that column. A row opens the article.
 */
public class NewInformationActivity extends BaseActivity {
	private static final int _NEW_ARTICLE = 1;

	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_information_listview);
		String columnId = getIntent().getStringExtra("columnId");
		String columnName = getIntent().getStringExtra("columnName");
		// Without a columnName extra the fixed title is used; only columnId decides which query
		// runs.
		new HeadBuilder(this).setTitle(columnName == null ? "新资讯" : columnName);
		mList = (ListView) findViewById(R.id.list_information);
		mList.setEmptyView(findViewById(R.id.empty));
		if (columnId == null) {
			HttpApi.searchNewArticleList(_NEW_ARTICLE, this);
		} else {
			HttpApi.searchNewArticleList(_NEW_ARTICLE, this, columnId);
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		if (requestId == _NEW_ARTICLE) {
			// The listener reads this reply's own list, so a later reply replaces the adapter and
			// the listener together and they stay in step.
			final List<InformationInfo> listData = ParserUtil.parseArticleList(result);
			mList.setAdapter(new NewInformationAdapter(this, listData));
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// This list has no header, so the tapped position is the list index itself.
					InformationInfo info = listData.get(position);
					SkipUtil.openInfoDetail(getActivity(), info.getId(), info.getColumnId(), info.getColumnName());
				}
			});
		}
	}
}
