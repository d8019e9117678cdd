/*
 * Shows a popup with three stacked text rows separated by grey bars. Tapping any row sends a
 * "BROADCAST_TUYA_SAVE" broadcast whose int extra "type" is that row's index, then closes the
 * popup. Indexes are 0 (save for class), 1 (keep in my gallery) and 2 (cancel). Receivers must
 * treat type 2 as the cancel choice, since that row broadcasts too.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SelectPhotoSaveTypeWindow extends PopupWindow{

    private Context context = null;
    private LinearLayout linearLayout = null;
    private LinearLayout.LayoutParams textParams = null;
    private String[] textArray = new String[] { "存为上课用", "没想好,暂存到我的图库", "取消" };

    public SelectPhotoSaveTypeWindow(Context mContext) {
        super(mContext);

        context = mContext;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout.addView(createTextView(textArray[0], 0));// 添加存为上课用
        linearLayout.addView(createLineView(1)); // 添加分割线
        linearLayout.addView(createTextView(textArray[1], 1));// 添加暂存到我的图库
        // The 10-pixel bar sets the cancel row apart from the two save options, which are divided
        // by a 1-pixel line.
        linearLayout.addView(createLineView(10)); // 添加分割线
        linearLayout.addView(createTextView(textArray[2], 2));// 添加取消

        setContentView(linearLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Tag is the row index that the click handler later reads back as the broadcast type.
     */
    private View createTextView(String text, int Tag) {

        TextView tv = new TextView(context);
        tv.setLayoutParams(textParams);
        tv.setTextSize(20);
        tv.setText(text);
        tv.setTag(Tag);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(10, 10, 10, 10);

        // Rows 0 and 1 get grey text on white; row 2 (cancel) gets white text on black.
        if (Tag < 2) {
            tv.setBackgroundColor(0xFFFFFFFF);
            tv.setTextColor(0xFF888888);
        } else {
            tv.setBackgroundColor(0xFF000000);
            tv.setTextColor(0xFFFFFFFF);
        }

        tv.setOnClickListener(onClickListener);
        return tv;
    }

    private View createLineView(int height) {
        // Height is a raw pixel value, so 1 and 10 do not scale with screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);

        TextView tv = new TextView(context);
        tv.setLayoutParams(layoutParams);
        tv.setBackgroundColor(0xFF888888);
        return tv;
    }

    // 以所点选项的序号作为保存类型发出广播
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Every row made by createTextView carries an Integer tag, so this unboxing holds for
            // all clicks routed here.
            int type = (Integer) view.getTag();
            Intent intent = new Intent("BROADCAST_TUYA_SAVE");
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            finishSelect();
        }
    };


    private void finishSelect() {
        dismiss();
    }
}
