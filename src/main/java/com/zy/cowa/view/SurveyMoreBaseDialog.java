/*
 * Shows a dialog with a grid of parent and student entries, each drawn from a Map in the list
 * handed to setItemDatas. Callers set the title and list before the dialog shows. onCreateView
 * inflates the layout and keeps the title and grid views, then setUiBeforShow fills the title,
 * attaches the adapter and wires taps. The adapter and the tap handler both read the shared
 * infoItems list by grid position. A tap on a registered parent opens a profile screen.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zy.cowa.tools.GlideCircleTransform;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.List;
import java.util.Map;

/**
 *
 * 全部签到名单
 */
public class SurveyMoreBaseDialog extends BaseDialog {
    private Context context;
    private SurveyAdpter mSurveyAdpter;
    /**
     * Shared by the adapter and the tap handler, which both index it by grid position. Entries
     * that are not Maps are skipped, and a null list gives an empty grid.
     */
    private List<Object> infoItems;
    private String title;
    private GridView scheduleGrid;
    private TextView titleTxt;

    public SurveyMoreBaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the text; it reaches the screen in setUiBeforShow, so it must be set before the
     * dialog shows.
     */
    public void setSurveyTitle(String title){
    	this.title = title;
    }

    public void setItemDatas(List<Object> infoItems){
        this.infoItems = infoItems;
    }

    @Override
    public View onCreateView() {
        // Sizes the dialog to 95% of the width and 80% of the height that the base dialog scales
        // against.
        widthScale(0.95f);
        heightScale(0.8f);
        View inflate = View.inflate(context, R.layout.schedule_survey_more, null);
        // These views are kept for setUiBeforShow, which needs onCreateView to have run first.
        titleTxt = ((TextView) inflate.findViewById(R.id.surveyTitleId));
        scheduleGrid = ((GridView) inflate.findViewById(R.id.scheduleGridId));
        return inflate;
    }

    @Override
    public boolean setUiBeforShow() {
        titleTxt.setText(title);
        // The adapter reads infoItems each time a cell is drawn, so it sees the list as it is
        // then.
        mSurveyAdpter = new SurveyAdpter(context);
        scheduleGrid.setAdapter(mSurveyAdpter);

        scheduleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object dataObject = infoItems.get(position);
                if(dataObject == null || !(dataObject instanceof  Map)) return;
                Map itemData = (Map) dataObject;

                // Each Map must hold Boolean values under isRegisterFlag and isParentFlag. The id
                // is turned into text by concatenation, so a missing id becomes the text "null".
                boolean isRegisterFlag = (Boolean) itemData.get("isRegisterFlag");
                String bizMemberId = "" + itemData.get("bizMemberId");
                boolean isParentFlag = (Boolean) itemData.get("isParentFlag");

//                父类头像被点击
                if (isParentFlag) {
                    if (isRegisterFlag) {
                        if (!StringUtil.isEmpty(bizMemberId)) {
                            try {
                                Intent intent = new Intent();
                                // The target screen is named by a class-name string; if starting
                                // it throws, the stack trace is printed and the dialog stays open.
                                intent.setClassName(context, "cn.com.do1.zxjy.ui.my.PersonalDataActivity");
                                intent.putExtra("userid", bizMemberId);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        return false;
    }

    private class SurveyAdpter extends BaseAdapter{
        private LayoutInflater inflater;

        public SurveyAdpter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A list that was never set gives zero cells rather than failing.
            return infoItems!=null?infoItems.size():0;
        }

        @Override
        public Object getItem(int position) {
            return infoItems!=null?infoItems.get(position):0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new cell is inflated and its holder stored as the tag, and a
            // reused cell gets its holder back from the tag.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_icon_title, null);
                holder = new ViewHolder();
                holder.imgIcon = (ImageView) convertView.findViewById(R.id.iconImgViewId);
                holder.stateView = (ImageView)convertView.findViewById(R.id.iconStateViewId);
                holder.stateView1 = (ImageView)convertView.findViewById(R.id.iconStateView1Id);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.titleTxtId);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            Object dataObject = infoItems.get(position);
            // A non-Map entry returns the cell as it is, so a recycled cell keeps whatever the
            // previous row drew.
            if(dataObject == null || !(dataObject instanceof  Map)) return convertView;
            Map itemData = (Map) dataObject;

            boolean isParentFlag = (Boolean) itemData.get("isParentFlag");
            boolean isRegisterFlag = (Boolean) itemData.get("isRegisterFlag");
            String name;
            // Both state icons are cleared first, so parent rows show none.
            holder.stateView.setImageDrawable(null);
            holder.stateView1.setImageDrawable(null);
            if (isParentFlag) {
                name = "" + itemData.get("parentName");
            } else {
                name = "" + itemData.get("studentName");

                //            设置签到状态
                int checkInStateI = StringUtil.toInt(""+itemData.get("checkInState"));
                // Only state 3 sets an icon. Other states leave the icon cleared. The attendance
                // switch below works the same way.
                switch (checkInStateI){
                    case 3:
                        holder.stateView.setImageResource(R.drawable.icon_holidy_xxhdpi);
                        break;
                }
                int nAttendState = StringUtil.toInt(""+itemData.get("attendState"));
//            1.正常 2到达学校 3 离开学校
                switch (nAttendState){
                    case 2://到达
                        holder.stateView1.setImageResource(R.drawable.icon_in_xxhdpi);
                        break;
                    case 3://离开
                        holder.stateView1.setImageResource(R.drawable.icon_out_xxhdpi);
                        break;
                    default:
                        break;
                }
            }

            // Registered entries get darker grey text (#666666) and unregistered ones light grey
            // (#d9d9d9).
            if (isRegisterFlag) {
                holder.txtTitle.setTextColor(Color.parseColor("#666666"));
            } else {
                holder.txtTitle.setTextColor(Color.parseColor("#d9d9d9"));
            }

            // Missing names become the text "null" through concatenation; this strips it, so an
            // entry without parentName shows an empty label.
            holder.txtTitle.setText(name.replace("null", ""));
            try {
                // The avatar is cropped to a circle, shows the default head image until it loads,
                // and fades in over 500 ms. A missing URL is loaded as the text "null". Any
                // exception is printed, so the cell is still returned.
                Glide.with(context)
                        .load(""+itemData.get("headImageUrl"))
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                        .placeholder(R.drawable.icon_zy_head)
                        .crossFade(500)
                        .into(holder.imgIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds the avatar, the check-in icon (stateView), the attendance icon (stateView1) and
         * the name label, so they are looked up once per inflated cell.
         */
        private class ViewHolder{
            private ImageView imgIcon,stateView,stateView1;
            private TextView txtTitle;
        }
    }
}
