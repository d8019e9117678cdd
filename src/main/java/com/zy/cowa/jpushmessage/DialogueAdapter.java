/*
 * Backs a chat ListView with a list of Dialogue entries, inflating a right-hand row when an
 * entry's user id matches the logged-in user (ignoring case) and a left-hand row otherwise. Each
 * row shows the send time and either HTML-rendered text or an image. Your own images come from the
 * entry's bitmap or a local file, and other images load through Glide, with relative paths
 * prefixed by Config.API_HOST. The insert, add and remove methods change the list handed to the
 * constructor in place and then call notifyDataSetChanged so the ListView redraws. Tapping an
 * image puts it in the static bitmaps list of com.zy.cowa.core.UserInfoCofig and opens
 * ShowImageActivity.
 */
package com.zy.cowa.jpushmessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zy.cowa.ShowImageActivity;
import com.zy.cowa.core.Config;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 聊天时，聊天Item的聊天内容显示类
 */
public class DialogueAdapter extends BaseAdapter {
    /**
     * Shared loader instance, used only by the ViewHolder helper methods below.
     */
    private AsyncImageLoader asyncImageLoader;
    private Activity activity;
    private LayoutInflater mInflater;
    private ListView listView;
    private UserInfo receiver;  //接收用户
    private UserInfo user;   //发送用户
    private List<Dialogue> list;

    public DialogueAdapter(Activity activity, ListView listView,
                           List<Dialogue> list, UserInfo receiver) {
        // The sender is built from the upper-cased id of the logged-in user in
        // com.zy.cowa.core.UserInfoCofig, and its picture path is taken from that object's JSON
        // content.
        user = new UserInfo(com.zy.cowa.core.UserInfoCofig.userInfo.getId().toUpperCase());
        user.setPricturePath(com.zy.cowa.core.UserInfoCofig.userInfo.getJsonContent());
        this.receiver = receiver;
        this.listView = listView;
        this.activity = activity;
        this.list = list;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        asyncImageLoader = AsyncImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift whenever entries are inserted or removed
        // before it.
        return position;
    }

    /**
     * Returns the live backing list, so a caller that changes it must call notifyDataSetChanged
     * itself.
     */
    public List<Dialogue> getData() {
        return this.list;
    }

    /**
     * Prepends the batch at index 0 in its given order, so older history loaded later appears
     * above the rows already shown.
     */
    public void insertData(List<Dialogue> list) {
        this.list.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addMoreData(Dialogue dialogue) {
        this.list.add(dialogue);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry whose id matches and returns at once, so the loop never reads
     * past the shrunk list with the stale length. If nothing matches, nothing changes and no
     * refresh is sent.
     */
    public void removeData(Dialogue entity) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (list.get(i).getId() == entity.getId()) {
                list.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Empties the caller's own list object as well, since the adapter holds that reference rather
     * than a copy.
     */
    public void removeAllData() {
        list.clear();
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Dialogue entity = list.get(position);
        final ViewHolder viewHolder;
        // A new row is built when there is nothing to recycle or the recycled view's id is not
        // R.id.dialogue_list. Otherwise the holder kept in its tag is reused as it is.
        if (convertView == null || convertView.getId() != R.id.dialogue_list) {
            viewHolder = new ViewHolder();
            String userPhotoUrl = null;
            // The side decides both the layout and whose picture becomes the avatar: the sender's
            // stored path or the entry's head portrait.
            if (user.getUserId().equalsIgnoreCase(entity.getUserId())) {
                convertView = mInflater.inflate(R.layout.dialogue_list_item_right, null);
                userPhotoUrl = user.getPricturePath();
            } else {
                convertView = mInflater.inflate(R.layout.dialogue_list_item_left, null);
                userPhotoUrl = entity.getHeadPortrait();
            }
            viewHolder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            viewHolder.message = (TextView) convertView.findViewById(R.id.message);
            viewHolder.message_image = (ImageView) convertView.findViewById(R.id.message_image);
            viewHolder.headPortrait = (ImageView) convertView.findViewById(R.id.headPortrait);
            if (null != userPhotoUrl) {
                try {
                    // Skips the avatar load when the path is empty or is the literal text "null".
                    if (!"".equals(userPhotoUrl) && !"null".equals(userPhotoUrl)) {
                        try {
                            Glide.with(activity).load(userPhotoUrl).crossFade(500).into(viewHolder.headPortrait);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            viewHolder.tv_sendtime.setText(entity.getCreateDate());
            // Text is shown unless the message is empty or exactly "pic". For example, a message
            // of "pic" falls through to the image branch and hides the text view.
            if (!TextUtils.isEmpty(entity.getMessage()) && !entity.getMessage().equals("pic")) {
                viewHolder.message.setText(Html.fromHtml(entity.getMessage()));
                viewHolder.message_image.setVisibility(View.GONE);
            } else {
                // For your own messages, the in-memory bitmap is preferred, and only when it is
                // absent is the image decoded from the local file path.
                if (user.getUserId().equalsIgnoreCase(entity.getUserId())) {
                    //自己发的从内存中去取mBitmap
                    if (entity.getImageBitmap() != null) {
                        viewHolder.message_image.setImageBitmap(entity.getImageBitmap());
                    } else {
                        /*错误处理，容器类不存在，本地取照片*/
                        viewHolder.message_image.setImageBitmap(getLoacalBitmap(entity.getImageUrl()));
                    }
                } else {
                    String tag = entity.getImageUrl();
                    if (!tag.startsWith("http")) {
                        tag = Config.API_HOST + entity.getImageUrl();
                    }
                    try{
                        Glide.with(activity).load(tag).crossFade(500).into(viewHolder.message_image);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                viewHolder.message.setVisibility(View.GONE);
            }

            // A second avatar load runs only when a dot appears after the first character;
            // relative paths get the host prefix, and this later into() call targets the same
            // ImageView as the earlier one.
            if (null != userPhotoUrl && userPhotoUrl.indexOf(".") > 0) {
                String  tag = userPhotoUrl;
                if(!tag.startsWith("http")){
                    tag = Config.API_HOST + userPhotoUrl;
                }
                try {
                    Glide.with(activity).load(tag).crossFade(500).into(viewHolder.headPortrait);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each listener is bound to this row's own image view, so a tap reads whatever
            // drawable that view currently holds.
            viewHolder.message_image.setOnClickListener(new ItemClickListened(viewHolder.message_image));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is set on both paths, so a recycled row always carries its holder.
        convertView.setTag(viewHolder);
        return convertView;

    }


    //根据文件路径返回Bitmap
    public static Bitmap getLoacalBitmap(String url) {
       // Delegates to AsyncImageLoader.getSmallBitmap with the local file path.
       return AsyncImageLoader.getSmallBitmap(url);
    }

    // 图片的点击事件
    private class ItemClickListened implements View.OnClickListener {

        private ImageView imageView = null;

        public ItemClickListened(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * If no bitmap can be made from the drawable, the existing bitmaps list is left as it is,
         * and the viewer still opens when that list is not null. The "del" flag is passed as
         * false.
         */
        @Override
        public void onClick(View v) {
            // Any drawable type is turned into a bitmap.
            // The shared bitmaps list is replaced with a list holding only this one image.
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = drawable != null ? toBitmap(drawable) : null;
            if (bitmap != null) {
                com.zy.cowa.core.UserInfoCofig.bitmaps = new ArrayList<Bitmap>();
                com.zy.cowa.core.UserInfoCofig.bitmaps.add(bitmap);
            }
            if (com.zy.cowa.core.UserInfoCofig.bitmaps != null) {
                Intent intent = new Intent(activity, ShowImageActivity.class);
                Bundle Bundle = new Bundle();
                Bundle.putBoolean("del", false);
                intent.putExtras(Bundle);
                activity.startActivity(intent);
            }
        }

        /**
         * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
         * one. When the drawable has no intrinsic size, the view's size is used instead: a
         * ColorDrawable reports -1 × -1, so a 200 × 150 view yields a 200 × 150 bitmap. If the
         * view is also unmeasured, the result is null.
         */
        private Bitmap toBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                w = imageView.getWidth();
                h = imageView.getHeight();
            }
            if (w <= 0 || h <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The original bounds are saved and restored after drawing, so the drawable still
            // shown on screen keeps its layout size.
            Rect oldBounds = new Rect(drawable.getBounds());
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(oldBounds);
            return bitmap;
        }
    }

    public class ViewHolder {
        TextView tv_sendtime;
        TextView message;
        ImageView message_image;
        ImageView headPortrait;


        /**
         * Loads a network image into message_image through the Avatar cache. The path must contain
         * a dot, gets the host prefix if it is relative, and has its query string cut off, so
         * "/a.jpg?v=2" becomes Config.API_HOST + "/a.jpg". loadDrawable returns a cached drawable
         * at once or null; the callback sets the image later and falls back to the default icon
         * when the load yields nothing.
         */
        public void setImageToMessageImage(String imgurl) {
            if (imgurl != null && imgurl.indexOf(".") >= 0) {
                String tag = imgurl;
                if (!tag.startsWith("http")) {
                    tag = Config.API_HOST + imgurl;
                }
                if (null != tag) {
                    if (tag.contains("?")) {
                        tag = tag.substring(0, tag.indexOf("?"));
                    }
                    Drawable cachedImage = asyncImageLoader.loadDrawable(ImageCacher.EnumImageType.Avatar,
                            tag, new AsyncImageLoader.ImageCallback() {
                                public void imageLoaded(Drawable imageDrawable,
                                                        String imageUrl) {
                                    if (imageDrawable != null) {
                                        message_image
                                                .setImageDrawable(imageDrawable);
                                    } else {
                                        try {
                                            message_image
                                                    .setImageResource(R.drawable.icon_zy_personal_titile);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            });
                    if (cachedImage != null) {
                        message_image.setImageDrawable(cachedImage);
                    }
                }
            }
        }

        /**
         * Works the same way as setImageToMessageImage, including the dot check, host prefix and
         * query stripping, but targets headPortrait.
         */
        public void setImageToHeadPortrait(String imgurl) {
            if (null != imgurl && imgurl.indexOf(".") >= 0) {
                String  tag = imgurl;
                if(!tag.startsWith("http")){
                    tag = Config.API_HOST + imgurl;
                }
                if (null != tag) {
                    if (tag.contains("?")) {
                        tag = tag.substring(0, tag.indexOf("?"));
                    }
                    Drawable cachedImage = asyncImageLoader.loadDrawable(ImageCacher.EnumImageType.Avatar,
                            tag, new AsyncImageLoader.ImageCallback() {
                                public void imageLoaded(Drawable imageDrawable,
                                                        String imageUrl) {
                                    if (imageDrawable != null) {
                                        headPortrait
                                                .setImageDrawable(imageDrawable);
                                    } else {
                                        try {
                                            headPortrait
                                                    .setImageResource(R.drawable.icon_zy_personal_titile);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            });
                    if (cachedImage != null) {
                        headPortrait.setImageDrawable(cachedImage);
                    }
                }
            }
        }
    }
}
