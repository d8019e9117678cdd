package cn.com.do1.zxjy.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.util.Tools;

import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A list loaded page by page from the API: the request (an UrlInfo) comes from createBundle, pulling
 * the list down loads it afresh and the footer loads the next page. Rows start at position 1,
 * under the pull-down header.
 */
public abstract class BaseListFragment extends BaseFragment {
    private static final String URL_INFO = "urlInfo";
    private static final int PAGE_SIZE = 10;

    protected RefreshListView mListView;
    protected List mListData = new ArrayList();
    protected BaseAdapter mAdapter;
    protected TextView tvEmpty;
    /** True while the first page is loading, whose rows replace the list's. */
    protected boolean isPull;
    protected String pageNoKeyName = "pageNo";
    protected String pageSizeKeyName = "pageSize";
    /** 1: the API counts pages from 0; 2: from 1. */
    protected int pageParamType = 1;

    private UrlInfo urlInfo;
    private TextView footer;
    private int page;
    private int totalPage;
    private boolean pullLoadEnable = true;

    /** The rows' adapter, over list. */
    protected abstract BaseAdapter initBaseAdapter(List list);

    /** The rows of a reply, as listData, and its page count, as totalPage. */
    protected abstract ResultObject parseData(int requestId, JSONObject bodyJson);

    protected void onListItemClick(ListView l, List<?> listMap, View v, int position, long id) {
    }

    /** Hands the request to the list; the list loads it when shown. */
    public void createBundle(UrlInfo urlInfo) {
        Bundle args = new Bundle();
        args.putSerializable(URL_INFO, urlInfo);
        if (isAdded()) {
            this.urlInfo = urlInfo;
        } else {
            setArguments(args);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlInfo = (UrlInfo) getArguments().getSerializable(URL_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_list_fragment, container, false);
        mListView = (RefreshListView) view.findViewById(R.id.list);
        tvEmpty = (TextView) view.findViewById(R.id.empty);
        footer = (TextView) inflater.inflate(R.layout.base_list_footer, mListView, false);
        mListView.addFooterView(footer);
        mAdapter = initBaseAdapter(mListData);
        mListView.setAdapter(mAdapter);
        mListView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doLoad();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (v == footer) {
                    loadPage(page + 1);
                } else if (position > 0) {
                    onListItemClick(mListView, mListData, v, position, id);
                }
            }
        });
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoad();
            }
        });
        onLoadChanged();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doLoad();
    }

    /** Loads the list afresh. */
    public void doLoad() {
        loadPage(pageParamType == 2 ? 1 : 0);
    }

    /** Loads the list afresh from another request. */
    public void doLoad(UrlInfo urlInfo) {
        this.urlInfo = urlInfo;
        doLoad();
    }

    private void loadPage(int page) {
        if (urlInfo == null) {
            return;
        }
        this.page = page;
        isPull = page == (pageParamType == 2 ? 1 : 0);
        doRequest(urlInfo);
    }

    /** Posts the request with the page wanted. */
    protected void doRequest(UrlInfo urlInfo) {
        Map<String, Object> params = new HashMap<String, Object>(urlInfo.getParams());
        params.put(pageNoKeyName, page);
        params.put(pageSizeKeyName, PAGE_SIZE);
        doRequestBody(0, urlInfo.getUrl(), JsonUtil.mapString(params));
    }

    @Override
    protected ResultObject parseData(int requestCode, String data) {
        try {
            return parseData(requestCode, new JSONObject(data));
        } catch (Exception e) {
            return new ResultObject();
        }
    }

    protected boolean isSuccess(JSONObject bodyJson) {
        return Tools.isSuccess(bodyJson);
    }

    @Override
    public void onExecuteSuccess(int requestCode, ResultObject resultObject) {
        if (isPull) {
            mListData.clear();
        }
        if (resultObject.getListData() != null) {
            mListData.addAll(resultObject.getListData());
        }
        totalPage = resultObject.getTotalPage();
        onLoadChanged();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExecuteFail(int requestCode, ResultObject resultObject) {
        if (!isPull) {
            page--;
        }
        ToastUtil.showShort(getActivity(), resultObject.getDesc());
        onLoadChanged();
    }

    @Override
    public void onNetworkError() {
        if (!isPull) {
            page--;
        }
        onLoadChanged();
    }

    /** Shows the footer while more pages remain, and the empty note when there is no row. */
    protected void onLoadChanged() {
        mListView.showHeaderDone();
        int lastPage = pageParamType == 2 ? totalPage : totalPage - 1;
        footer.setVisibility(pullLoadEnable && page < lastPage ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(mListData.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmpty.setText("暂无记录\n点击屏幕刷新");
    }

    /** Whether the footer may load further pages. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }
}
