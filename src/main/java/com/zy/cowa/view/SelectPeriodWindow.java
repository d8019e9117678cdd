/*
 * Shows a full-width list popup built from SpinnerEntity items. Each item becomes a map with
 * "name" (item value, shown in tvTitle) and "value" (item id). Tapping a row posts a Message with
 * what 1 and the item's id to the caller's Handler, then closes the popup. If the list is null, no
 * content view or click handling is set up.
 */
package com.zy.cowa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.zy.cowa.entity.SpinnerEntity;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPeriodWindow extends PopupWindow {

    private Context context = null;
    private Handler handler = null;
    private List<Map<String, Object>> listP = null;
    private List<SpinnerEntity> list;

    public SelectPeriodWindow(Activity context, Handler handler, List<SpinnerEntity> list) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.list = list;
        // listP is filled in the same order as list, so an adapter position is also an index into
        // list.
        listP = new ArrayList<Map<String, Object>>();
        Map<String, Object> period = null;
        if (list != null) {
            int n = list.size();
            for (int i = 0; i < n; i++) {
                period = new HashMap<String, Object>();
                period.put("name", list.get(i).getItemValue());
                period.put("value", list.get(i).getItemId());
                listP.add(period);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ListView listView = new ListView(context);
            listView.setLayoutParams(layoutParams);
            listView.setBackgroundColor(0xFFFFFFFF);

            SimpleAdapter listAdapter = new SimpleAdapter(context, listP,
                    R.layout.activity_selectperiod_item, new String[]{
                    "name"}, new int[]{R.id.tvTitle});
            listView.setAdapter(listAdapter);

            setContentView(listView);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Not focusable, so touches and keys outside the popup still reach the window
            // underneath.
            setFocusable(false);

            ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
            setBackgroundDrawable(dw);
            listView.setOnItemClickListener(new ItemClickListener());
        }
    }

    private class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The id is autoboxed into msg.obj as an Integer; the receiving handler tells these
            // messages apart by what == 1.
            int period = list.get(position).getItemId();

            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = period;
            handler.sendMessage(msg);

            dismiss();
        }
    }

}
