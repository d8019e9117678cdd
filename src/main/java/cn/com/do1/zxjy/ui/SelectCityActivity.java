/*
 * Lets the user pick a city from a fixed list of eight or use the located city. A grid tap saves
 * the name to the "select_city" preference and Config.API_SELECTCITY_VALUE; tapping the location
 * text saves "cur_city" to the preference only. The "type" extra sets the exit: 0 reopens
 * MainActivity with CLEAR_TOP, 1 posts a MessageUpdateEvent of type 3. If no location is known
 * yet, location is started and the label is filled when an EventBus event of type 4 arrives.
 * Registration and location are stopped in onDestroy.
 */
package cn.com.do1.zxjy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;

import com.zy.cowa.core.Config;
import com.zy.cowa.postevent.MessageUpdateEvent;
import com.zy.cowa.utility.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity {

    private GridView cityGrid;
    private TextView locatingTxt, locationTxt;
    /**
     * Array order sets grid positions and the index stored in selectPos.
     */
    private String[] mCityArr = new String[]{"广州", "佛山", "东莞", "深圳",
            "中山", "珠海", "上海", "成都"};
    private CityGridAdapter mCityGridAdapter;
    /**
     * Exit mode read from the "type" extra; it defaults to 0 when there are no extras.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        this.initView();
        Bundle bundl = getIntent().getExtras();
        if (bundl != null) {
            type = bundl.getInt("type", 0);
        }
        // With a known location the stored "cur_city" is shown; otherwise a "locating" label shows
        // until the type-4 event arrives.
        if (Constants.getInstance().isHasLocated) {
            if (Constants.sharedProxy != null) {
                String curCity = Constants.sharedProxy.getString("cur_city", "");
                locationTxt.setVisibility(View.VISIBLE);
                locatingTxt.setVisibility(View.GONE);
                locationTxt.setText(curCity);
            }
        } else {
            locatingTxt.setVisibility(View.VISIBLE);
            locationTxt.setVisibility(View.GONE);
            Constants.getInstance().startLocation();
        }

        // Registered after initView so the event handler finds its views set.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        locationTxt = (TextView) this.findViewById(R.id.locationTxtId);
        locatingTxt = (TextView) this.findViewById(R.id.locatingTxtId);
        cityGrid = (GridView) this.findViewById(R.id.cityGridId);
        mCityGridAdapter = new CityGridAdapter(this);
        cityGrid.setAdapter(mCityGridAdapter);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Constants.sharedProxy.putString("select_city", mCityArr[position]).commit();
                Config.API_SELECTCITY_VALUE = mCityArr[position];
                skipAction();
            }
        });

        ListenerHelper.bindOnCLickListener(this, new int[]{R.id.shutImgId,
                R.id.locationTxtId});
        // Highlights the first city whose name is contained in the saved value. For example, a
        // saved "深圳市" contains "深圳" at index 3, so selectPos becomes 3. With no match selectPos
        // stays -1 and nothing is highlighted.
        String selectCity = Constants.sharedProxy.getString("select_city", "");
        if (!StringUtil.isEmpty(selectCity)) {
            for (int i = 0; i < mCityArr.length; i++) {
                String cityName = mCityArr[i];
                if (selectCity.contains(cityName)) {
                    selectPos = i;
                    mCityGridAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Its initializer runs at construction, before onCreate, so the value initView assigns is
     * kept.
     */
    private int selectPos = -1;

    /**
     * EventBus calls this on the main thread. Only type 4, the located city text, is handled here.
     */
    public void onEventMainThread(MessageUpdateEvent messageUpdateEvent) {
        if (messageUpdateEvent != null
                && messageUpdateEvent.getType() == 4) {
            String messageContent = messageUpdateEvent.getMessageContent();
            locationTxt.setVisibility(View.VISIBLE);
            locatingTxt.setVisibility(View.GONE);
            locationTxt.setText(messageContent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shutImgId:
                // With type 0, closing also returns to MainActivity; other types just finish.
                if (type == 0) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("checkVersion", true);
                    startActivity(intent);
                }
                finish();
                break;

            case R.id.locationTxtId:
                String cur_city = Constants.sharedProxy.getString("cur_city", "");
                Constants.sharedProxy.putString("select_city", cur_city).commit();
                skipAction();
                break;
        }
    }

    /**
     * Only types 0 and 1 finish the screen; any other type leaves it open after saving the choice.
     */
    private void skipAction() {
        if (type == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("checkVersion", true);
            startActivity(intent);
            finish();
        } else if (type == 1) {
            MessageUpdateEvent messageUpdateEvent = new MessageUpdateEvent();
            messageUpdateEvent.setType(3);
            EventBus.getDefault().post(messageUpdateEvent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; for type 0, MainActivity is still brought to the top
        // afterwards.
        super.onBackPressed();
        if (type == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("checkVersion", true);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Reads mCityArr and selectPos from the enclosing activity, so it must be refreshed after
     * selectPos changes.
     */
    private class CityGridAdapter extends BaseAdapter {
        private Context context;

        public CityGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mCityArr.length;
        }

        @Override
        public Object getItem(int position) {
            return mCityArr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row and caches its TextView only when no recycled view is given;
            // otherwise it reuses the cached holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_btn,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.cityNameTxt = (TextView) convertView
                        .findViewById(R.id.cityNameId);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.cityNameTxt.setText(mCityArr[position]);
            // Selected state is set on every bind because recycled rows keep the state from their
            // previous position.
            if (selectPos == position) {
                viewHolder.cityNameTxt.setSelected(true);
            } else {
                viewHolder.cityNameTxt.setSelected(false);
            }
            return convertView;
        }

        public class ViewHolder {
            TextView cityNameTxt;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Balances the startLocation call that onCreate makes when no location is known.
        Constants.getInstance().stopLocation();
    }
}
