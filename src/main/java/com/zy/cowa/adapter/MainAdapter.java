/*
 * Binds MainItem entries into grid cells, each with a square icon, a title and a count badge.
 * bindView inflates a cell once, sizes its icon from the display width and keeps the views in a
 * ViewHolder tag. Each bind then sets the image and title and shows or hides a BadgeView on the
 * icon according to the item's count. getBitmap decodes a drawable resource scaled down toward a
 * third of Config.SCREENWIDTH.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.R;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.MainItem;
import com.zy.cowa.view.BadgeView;

public class MainAdapter extends CommonListAdapter {
    private Activity context = null;
    private LayoutInflater inflater = null;
    private Resources resources = null;

    public MainAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_index_item, null);

            // On a 1080-pixel-wide display the icon is (1080 - 150) / 3 = 310 pixels on each side.
            int width = (UserInfoCofig.display.getWidth() - 150 ) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);

            holder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            holder.imgItem.setLayoutParams(params);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        }

        MainItem item = (MainItem) list.get(position);
        holder.imgItem.setImageDrawable(resources.getDrawable(item.getItemImage()));
        holder.tvTitle.setText(item.getItemTitle());

        // The badge is found by the tag it was given when it was created, so a later bind reuses
        // it instead of adding another badge to the icon.
        BadgeView badgeView = (BadgeView) convertView.findViewWithTag("9999");
        if (badgeView == null) {
            badgeView = new BadgeView(context, holder.imgItem);
            badgeView.setTextSize(20F);
            badgeView.setBadgeMargin(0, 0);
            badgeView.setTag("9999");
        }
        // A count of zero or less hides the badge, so a recycled cell never keeps a stale number.
        if (item.getItemNum() > 0) {
            badgeView.setText(String.valueOf(item.getItemNum()));
            badgeView.show();
        } else {
            badgeView.hide();
        }
        return convertView;
    }

    private Bitmap getBitmap(int resId) {
        int width = (Config.SCREENWIDTH - 80) / 3;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bmpFacOptions = new BitmapFactory.Options();
            // The first pass reads only the image's dimensions and decodes no pixels.
            bmpFacOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, bmpFacOptions);
            // With SCREENWIDTH 1080 the target width is 333, so a 500-pixel-wide image gives
            // ceil(1.5) = 2 and is decoded at about half size. Any exception during decoding
            // leaves the result null.
            int widthRatio = (int) Math.ceil(bmpFacOptions.outWidth / (float) width);
            if (widthRatio >= 1) {
                bmpFacOptions.inSampleSize = widthRatio;
            }
            bmpFacOptions.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(resources, resId, bmpFacOptions);
        } catch (Exception e) {
        }
        return bitmap;
    }

    private class ViewHolder {
        ImageView imgItem;
        TextView tvTitle;
    }
}
