/*
 * Shows a bottom-style popup with up to three linked scroll wheels, where each wheel lists the
 * entries of one level and the chosen entry's "name" picks the next level's list. mObjectList1
 * feeds the first wheel, and the first selection's name keys mObjectMap2 for the second list,
 * whose selection's name in turn keys mObjectMap3 for the third. updateWheelView refills the
 * wheels named by a bit mask and recomputes the three current maps in top-down order. A change
 * listener on each wheel calls it with the mask for the wheels below. Submit hands the three
 * current maps to SelectOkListener.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zy.cowa.framework.widget.date.NumericWheelAdapter;
import com.zy.cowa.framework.widget.date.OnWheelChangedListener;
import com.zy.cowa.framework.widget.date.OnWheelScrollListener;
import com.zy.cowa.framework.widget.date.WheelView;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 最多三级联动的滚轮选择弹窗
 */
public class SelectPeriodWidget extends PopupWindow implements
        View.OnClickListener{
    private View menuView;// 界面布局
    private WheelView firstView;
    private WheelView secondView;
    private WheelView thirdView;
    private Button btn_submit;// 选择按钮
    private Button btn_cancel;// 取消按钮
    private Context mContext;
    private ViewFlipper viewfipper;
    private String age;
    private TextView titleTxt;
    private Button textView;
    // 标识是否往后台请求查询
    private boolean autoQuery;
    private SelectOkListener selectOkListener;
    /**
     * First-level entries; every level's entries are maps whose "name" value is shown on the wheel
     * and used as the lookup key for the level below.
     */
    private List<Map<String, Object>> mObjectList1;
    /**
     * Second-level lists keyed by the "name" of a first-level entry.
     */
    private Map<String, List<Map<String, Object>>> mObjectMap2;
    /**
     * Third-level lists keyed by the "name" of a second-level entry.
     */
    private Map<String, List<Map<String, Object>>> mObjectMap3;
    /**
     * Bit masks over 4 (first), 2 (second) and 1 (third): ONE_TYPE 4 shows only the first wheel,
     * TWO_TYPE 6 the first two and THREE_TYPE 7 all three.
     */
    public static final int ONE_TYPE = 4; // 第一个
    public static final int TWO_TYPE = 6; // 第二个
    public static final int THREE_TYPE = 7; // 第三个
    private int wheelNumType = THREE_TYPE;

    /**
     * Entries under each wheel's current item, refreshed by updateWheelView; any of them is null
     * when its level has no list or the index is out of range.
     */
    private Map<String, Object> mCurFirstMap;
    private Map<String, Object> mCurSecondMap;
    private Map<String, Object> mCurThirdMap;
    // 已注册变化监听的滚轮
    private final Set<WheelView> mListenedViews = new HashSet<WheelView>();

    public SelectPeriodWidget(Context context, List<Map<String, Object>> objectList1,
                              Map<String, List<Map<String, Object>>> objectMap2,
                              Map<String, List<Map<String, Object>>> objectMap3,
                              int wheelNumType) {
        super(context);
        this.mContext = context;
        this.mObjectList1 = objectList1;
        this.mObjectMap2 = objectMap2;
        this.mObjectMap3 = objectMap3;
        this.wheelNumType = wheelNumType;
        // The listener field's initializer has already run before the constructor body, so
        // setWheelViewData can register it during initData.
        initView();
        initData();
    }

    private void initView() {
        Context context = mContext;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.widget_date1, null);
        viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        firstView = (WheelView) menuView.findViewById(R.id.firstViewId);
        secondView = (WheelView) menuView.findViewById(R.id.secondViewId);
        thirdView = (WheelView) menuView.findViewById(R.id.thirdViewId);
        titleTxt = (TextView) menuView.findViewById(R.id.titleId);

        btn_submit = (Button) menuView.findViewById(R.id.submit);
        btn_cancel = (Button) menuView.findViewById(R.id.cancel);
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // 按位判断各滚轮是否显示
        if ((wheelNumType & 4) == 4) {
            firstView.setVisibility(View.VISIBLE);
        }

        if ((wheelNumType & 2) == 2) {
            secondView.setVisibility(View.VISIBLE);
        }

        if ((wheelNumType & 1) == 1) {
            thirdView.setVisibility(View.VISIBLE);
        }

        viewfipper.addView(menuView);
        viewfipper.setFlipInterval(6000000);
        // 设置弹出窗体的View
        this.setContentView(viewfipper);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.update();


        // While one wheel scrolls, the other two are disabled so a dependent wheel cannot be moved
        // while its data is being swapped.
        firstView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                secondView.setEnabled(false);
                thirdView.setEnabled(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                secondView.setEnabled(true);
                thirdView.setEnabled(true);
            }
        });
        secondView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                firstView.setEnabled(false);
                thirdView.setEnabled(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                firstView.setEnabled(true);
                thirdView.setEnabled(true);
            }
        });
        thirdView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                firstView.setEnabled(false);
                secondView.setEnabled(false);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                firstView.setEnabled(true);
                secondView.setEnabled(true);
            }
        });
    }

    private void initData() {
        // Fills all three wheels from the start, whatever wheelNumType says.
        updateWheelView(THREE_TYPE);
    }


    // wheelType按位指定要重新填充数据的滚轮：4第一个，2第二个，1第三个
    private void updateWheelView(int wheelType) {
        List<Map<String, Object>> mObjectList2;
        List<Map<String, Object>> mObjectList3;
        String firstName;
        String secondName;

        if ((wheelType & 4) == 4) {
            setWheelViewData(firstView, mObjectList1, 1);
        }
        // Recomputed even when the first wheel was not refilled, because the lower lists depend on
        // this selection.
        mCurFirstMap = getCurMap(mObjectList1, firstView.getCurrentItem());
        firstName = getName(mCurFirstMap);
        mObjectList2 = getObjectListByName(mObjectMap2, firstName);

        if ((wheelType & 2) == 2) {
            setWheelViewData(secondView, mObjectList2, 2);
        }
        mCurSecondMap = getCurMap(mObjectList2, secondView.getCurrentItem());
        secondName = getName(mCurSecondMap);
        mObjectList3 = getObjectListByName(mObjectMap3, secondName);

        if ((wheelType & 1) == 1) {
            setWheelViewData(thirdView, mObjectList3, 3);
        }
        mCurThirdMap = getCurMap(mObjectList3, thirdView.getCurrentItem());
    }

    private void setWheelViewData(WheelView view, List<Map<String, Object>> objectList, int wheelType) {
        // With a null or empty list the wheel keeps its previous adapter and item, while getCurMap
        // returns null for that level.
        if (null != objectList && objectList.size() > 0) {
            // The adapter only covers the index range 0..size-1, and getItemText turns each index
            // into a name.
            DateNumericAdapter adapter =
                    new DateNumericAdapter(mContext, 0, objectList.size() - 1, wheelType);
            view.setViewAdapter(adapter);
            view.setCurrentItem(0);
            if (mListenedViews.add(view)) {
                view.addChangingListener(listener);
            }
        }

    }

    private Map<String, Object> getCurMap(List<Map<String, Object>> objectList, int curIndex) {
        // A negative index is not checked here; only the upper bound is.
        if (null != objectList && curIndex < objectList.size()) {
            return objectList.get(curIndex);
        }
        return null;
    }

    private List<Map<String, Object>> getObjectListByName(
            Map<String, List<Map<String, Object>>> mMap, String name) {
        List<Map<String, Object>> list = null;
        if (null != mMap) {
            list = mMap.get(name);
        }
        return list;
    }


    // 取上一级滚轮当前选中项对应的下一级数据
    private List<Map<String, Object>> getObjectList(List<Map<String, Object>> objectList,
                                                    Map<String, List<Map<String, Object>>> mMap, WheelView view) {
        String name;
        List<Map<String, Object>> mObjectList2;
        Map<String, Object> map = getCurMap(objectList, view.getCurrentItem());
        name = getName(map);
        mObjectList2 = getObjectListByName(mMap, name);
        return mObjectList2;
    }

    private String getName(Map<String, Object> map) {
        if (null != map) {
            // String concatenation turns the value into its text, so a non-String "name" still
            // works as a key.
            String str = map.get("name") + "";
            if (!StringUtil.isEmpty(str)) {
                return str;
            }
        }
        return null;
    }

    /**
     * 滚轮变化时刷新其后的滚轮
     */
    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        // Dispatches on the view id. The first wheel refills the two below it (mask 3), the second
        // refills the third (mask 1), and the third only recomputes the current maps (mask 0).
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel.getId() == R.id.firstViewId) {
                updateWheelView(3);
            } else if (wheel.getId() == R.id.secondViewId) {
                updateWheelView(1);
            } else if (wheel.getId() == R.id.thirdViewId) {
                updateWheelView(0);
            }
        }
    };


    // Numeric Wheel adapter.
    private class DateNumericAdapter extends NumericWheelAdapter {

        private int currentItem;
        private int curType;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int curType) {
            super(context, minValue, maxValue);
            this.curType = curType;
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            Map<String, Object> map;
            currentItem = index;
            String name = null;
            switch (curType) {
                case 1:
                    map = getCurMap(mObjectList1, index);
                    name = getName(map);
                    break;
                case 2:
                    List<Map<String, Object>> objectList2 = getObjectList(
                            mObjectList1, mObjectMap2, firstView);
                    map = getCurMap(objectList2, index);
                    name = getName(map);
                    break;
                // Walks two levels: the first wheel's entry keys mObjectMap2, then the second
                // wheel's entry in that list keys mObjectMap3.
                case 3:
                    List<Map<String, Object>> objectList = getObjectList(
                            mObjectList1, mObjectMap2,
                            firstView);
                    List<Map<String, Object>> objectList3 = getObjectList(
                            objectList, mObjectMap3, secondView);
                    map = getCurMap(objectList3, index);
                    name = getName(map);
                    break;
                default:
                    break;
            }
            return name;

        }
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        viewfipper.startFlipping();
    }

    /**
     * 外部传入标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleTxt.setText("" + title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            // Any of the three maps may be null when a level has no data.
            selectOkListener.onSelectData(mCurFirstMap, mCurSecondMap, mCurThirdMap);
        }
        // Both submit and cancel close the popup.
        dismiss();
    }

    public void setSelectOkListener(SelectOkListener listener) {
        this.selectOkListener = listener;
    }

    public void setTextview(Button t, boolean autoQuery) {
        this.textView = t;
        this.autoQuery = autoQuery;

    }

    public interface SelectOkListener {
        void onSelectData(Map<String, Object> firstMapData, Map<String, Object> secondMapData, Map<String, Object> thirdMapData);
    }

}
