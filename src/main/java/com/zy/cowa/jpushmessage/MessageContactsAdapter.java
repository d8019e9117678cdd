package com.zy.cowa.jpushmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.core.Config;
import com.zy2.cowa.R;

import java.util.List;

/**
 * Holds the same list instance as MessageActivity.contactList, so changes made through either one
 * show up in the other.
 */
public class MessageContactsAdapter extends BaseAdapter {
    private AsyncImageLoader asyncImageLoader;
    private LayoutInflater mInflater;
    private ListView listView;
    private Context currentContext;
    private List<Contact> list;

    public MessageContactsAdapter(Context context, ListView listView,
                                  List<Contact> list) {
        this.listView = listView;
        currentContext = context;
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    public List<Contact> getData() {
        return this.list;
    }

    public void insertData(List<Contact> list) {
        this.list.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this appends the batch after the existing rows.
     */
    public void refreshData(List<Contact> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the first contact whose getId() matches by == is removed.
     */
    public void removeData(Contact entity) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (list.get(i).getId() == entity.getId()) {
                list.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Contact entity = list.get(position);
        final ViewHolder viewHolder;
        // All fields are bound only when a new row is inflated. A reused row keeps its earlier
        // content.
        if (convertView == null || convertView.getId() != R.id.message_contact_list) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_contact_list, null);
            viewHolder.lastMessageDate = (TextView) convertView.findViewById(R.id.lastMessageDate);
            viewHolder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
            viewHolder.last_message = (TextView) convertView.findViewById(R.id.last_message);
            viewHolder.contact_img_iv = (ImageView) convertView.findViewById(R.id.contact_img_iv);
            viewHolder.message_contact_point_tv = (TextView) convertView.findViewById(R.id.message_contact_point_tv);
            viewHolder.contact_name.setText(entity.getName());
            viewHolder.last_message.setText(entity.getLastMessage());
            if(entity.getLastMessageDate()!=null){
                // When the date is null, the date view keeps its layout default.
                viewHolder.lastMessageDate.setText(GetTimeUtil.getTime(entity.getLastMessageDate()));
            }
            // The point is shown while the last message is Dialogue.UN_READ.
            if( Dialogue.UN_READ == entity.getIsRead()){
                viewHolder.message_contact_point_tv.setVisibility(View.VISIBLE);
            }else {
                viewHolder.message_contact_point_tv.setVisibility(View.GONE);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convertView.setTag(viewHolder);
        return convertView;
    }

    public class ViewHolder {
        TextView contact_name;
        ImageView contact_img_iv;
        TextView last_message;
        TextView lastMessageDate;
        TextView message_contact_point_tv;


        public void setContactImg(String imgurl) {
            String tag = Config.API_HOST + imgurl;
            if (null != tag) {
                if (tag.contains("?")) {
                    tag = tag.substring(0, tag.indexOf("?"));
                }
                if("".equals(imgurl)){
                }
            }
        }
    }
}
