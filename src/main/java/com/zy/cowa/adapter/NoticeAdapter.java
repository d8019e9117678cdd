/*
 * Fills each notice row with an optional picture, a title, a summary and a creation time. Tapping
 * the row opens the notice content in WebViewActivity. Pictures load through Glide from the API
 * host joined with the notice's picture path.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zy.cowa.WebViewActivity;
import com.zy.cowa.core.Config;
import com.zy.cowa.entity.NoticeModel;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.Date;

/**
 * 公告
 */
public class NoticeAdapter extends CommonListAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;

    public NoticeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reuses the cached holder when a recycled row is passed. Otherwise it inflates
     * activity_notice_item and stores its four views in the tag.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_notice_item, null);
            viewHolder.imageNotice = (ImageView) convertView.findViewById(R.id.imageNotice);
            viewHolder.tvNoticeTitle = (TextView) convertView.findViewById(R.id.tvNoticeTitle);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(viewHolder);
        }

        NoticeModel model = (NoticeModel) list.get(position);
        // A picture path of four characters or fewer is treated as no picture.
        if (model.getPicUrl() != null && model.getPicUrl().length() > 4) {
            // An exception from the Glide request is printed, and the row still shows its text.
            try {
                Glide.with(context)
                        .load(Config.API_HOST + model.getPicUrl())
                        .crossFade(500)
                        .into(viewHolder.imageNotice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clearing cancels any load still pending on a recycled ImageView. Nulling the
            // drawable removes the picture of the notice shown there before.
            Glide.clear(viewHolder.imageNotice);
            viewHolder.imageNotice.setImageDrawable(null);
        }
        viewHolder.tvNoticeTitle.setText(model.getTitle());
        viewHolder.tvContent.setText(model.getSummary());
        // createDate is turned into a long and passed to Date, which reads it as milliseconds
        // since the epoch, then formatted as yyyy-MM-dd HH:mm.
        viewHolder.tvDate.setText(StringUtil.DateToString(new Date(StringUtil.toLong(model.getCreateDate())), "yyyy-MM-dd HH:mm"));
        // The listener is replaced on every bind, so a recycled row opens the notice it now shows.
        convertView.setOnClickListener(new ItemClickListener(model));

        return convertView;
    }

    private class ViewHolder {
        ImageView imageNotice;
        TextView tvNoticeTitle;
        TextView tvContent;
        TextView tvDate;

    }

    private class ItemClickListener implements View.OnClickListener {
        private NoticeModel model = null;

        public ItemClickListener(NoticeModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View arg0) {
            // The notice's content field is passed as the page URL, and its title as the screen
            // title.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("KEY_TITLE", model.getTitle());
            intent.putExtra("URL", model.getContent());
            context.startActivity(intent);
        }

    }
}
