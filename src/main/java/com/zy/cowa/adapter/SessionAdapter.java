/*
 * Lists Session entries for a ListView and offers methods to prepend, append, remove by id and
 * clear them. The adapter works directly on the list passed to its constructor, so these methods
 * also change the caller's list, and each one refreshes the view.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.entity.Session;
import com.zy2.cowa.R;

import java.util.List;

public class SessionAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater mInflater;
    private List<Object> list;
    private ColorStateList gray, garrow;
    private ListView listView;
    public class ViewHolder {
        TextView session_grade, session_gradeType, lessionCount, lessionTimeTotal, peopleSum;
    }

    public SessionAdapter(Activity context, ListView listView, List<Object> list) {
        this.listView = listView;
        this.activity = context;
        this.list = list;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gray = context.getResources().getColorStateList(R.color.gray);
        garrow = context.getResources().getColorStateList(R.color.garrow);
    }

    /**
     * Assumes the constructor received a non-null list.
     */
    public int getCount() {
        return list.size();
    }

    public Object getItem(int pos) {
        return list.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public List<Object> getData() {
        return list;
    }

    /**
     * Puts the new entries ahead of the current ones, keeping their order.
     */
    public void insertData(List<Object> list) {
        this.list.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addMoreData(List<Object> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first session whose id matches; stopping right after the removal keeps the
     * loop, bounded by the old size, from reading past the shortened list.
     */
    public void removeData(Session entity) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            Session session = (Session) list.get(i);
            if (session.getId() == entity.getId()) {
                list.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void removeAllData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * A given view is reused only when its id equals R.id.session_list, so the inflated row's root
     * must carry that id for recycling to happen; otherwise a new row is inflated on each call.
     */
    public View getView(int postion, View v, ViewGroup g) {
        ViewHolder holder;
        Session entity = (Session) list.get(postion);
        if (v != null && v.getId() == R.id.session_list) {
            holder = (ViewHolder) v.getTag();
        } else {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.item_session_list, null);
            holder.session_grade = (TextView) v.findViewById(R.id.session_grade);
            holder.session_gradeType = (TextView) v.findViewById(R.id.session_gradeType);

            holder.lessionCount = (TextView) v.findViewById(R.id.lessionCount);
            holder.lessionTimeTotal = (TextView) v.findViewById(R.id.lessionTimeTotal);
            holder.peopleSum = (TextView) v.findViewById(R.id.peopleSum);
        }

        holder.session_grade.setText(entity.getGrade());
        holder.session_gradeType.setText(entity.getGradecode());

        holder.lessionCount.setText(entity.getLessionCount());
        holder.lessionTimeTotal.setText(entity.getLessionTimeTotal());
        holder.peopleSum.setText(entity.getPeopleSum());
        // The tag is set on every bind, which covers newly inflated rows.
        v.setTag(holder);
        return v;
    }
}
