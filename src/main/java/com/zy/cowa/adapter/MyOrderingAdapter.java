/*
 * Lists orders, one row per OrderModel, with student, state, agreement number, dates, prices,
 * lesson counts and two buttons. The detail button stores the tapped order in the static
 * MyOrderingActivity.orderModel and opens MyOrderDetailActivity with the teacher id and agreement
 * number, so later screens can read the shared field. The contact button places a phone call to
 * the order's number. Rows reuse a ViewHolder kept in the view's tag, and both listeners are
 * attached again on every bind so a recycled row acts on the order it now shows.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zy.cowa.MyOrderDetailActivity;
import com.zy.cowa.MyOrderingActivity;
import com.zy.cowa.entity.OrderModel;
import com.zy2.cowa.R;

public class MyOrderingAdapter extends CommonListAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;

    public MyOrderingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates item_myordering only when no recycled row is passed. It then caches the row's ten
     * TextViews and two Buttons in the holder.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_myordering, null);
            holder = new ViewHolder();
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
            holder.tv_orderdate = (TextView) convertView.findViewById(R.id.tv_orderdate);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_coursehour = (TextView) convertView.findViewById(R.id.tv_coursehour);
            holder.tv_totalprice = (TextView) convertView.findViewById(R.id.tv_totalprice);
            holder.tv_arrange = (TextView) convertView.findViewById(R.id.tv_arrange);
            holder.tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            holder.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
            holder.btnContact = (Button) convertView.findViewById(R.id.btnContact);
            convertView.setTag(holder);
        }

        final OrderModel orderModel = (OrderModel) list.get(position);

        holder.tv_username.setText(orderModel.getStudentName());
        holder.tv_state.setText(orderModel.getOrderState());
        holder.tv_orderno.setText(orderModel.getAgreementCodeNO());
        holder.tv_orderdate.setText(orderModel.getApplyDate());
        // A yuan sign is prefixed to the raw price string, with no formatting or rounding.
        holder.tv_price.setText("￥"+orderModel.getActualPrice());
        holder.tv_coursehour.setText(orderModel.getLessionCount());
        holder.tv_totalprice.setText("￥"+orderModel.getAmount());
        holder.tv_arrange.setText(orderModel.getAttendedLessionCount());
        holder.tv_confirm.setText(orderModel.getIsSubmitLessionCount());
        holder.tv_left.setText(orderModel.getSurplusSubmitLessionCount());
        // The button label carries the phone number followed by 联系他, and tapping it dials that
        // same number.
        holder.btnContact.setText(orderModel.getCellPhoneNumber() + "  联系他");

        // New listeners on each bind replace those left from the row's previous position.
        holder.btnDetail.setOnClickListener(new ItemClickListener(orderModel));
        holder.btnContact.setOnClickListener(new TelClickListener(orderModel.getCellPhoneNumber()));

        return convertView;
    }

    private class ViewHolder {
        TextView tv_username;
        TextView tv_state;
        TextView tv_orderno;
        TextView tv_orderdate;
        TextView tv_price;
        TextView tv_coursehour;
        TextView tv_totalprice;
        TextView tv_arrange;
        TextView tv_confirm;
        TextView tv_left;
        Button btnDetail;
        Button btnContact;

    }

    private class ItemClickListener implements View.OnClickListener {
        private OrderModel orderModel = null;

        public ItemClickListener(OrderModel mOrderModel) {
            orderModel = mOrderModel;
        }

        @Override
        public void onClick(View arg0) {
            // This must be set before the activity starts, because only the teacher id and
            // agreement number travel in the bundle. The rest of the chosen order is read from
            // this static field.
            MyOrderingActivity.orderModel = orderModel;
            Bundle bundle = new Bundle();
            bundle.putString("teacherNid", orderModel.getTeacherNid());
            bundle.putString("agreementCodeNO", orderModel.getAgreementCodeNO());
            gotoIntent(MyOrderDetailActivity.class, bundle);
        }

    }

    private class TelClickListener implements View.OnClickListener {
        private String phoneNo = null;

        public TelClickListener(String mPhoneNo) {
            phoneNo = mPhoneNo;
        }

        @Override
        public void onClick(View arg0) {
            // A null number, an empty string or the literal "null" returns at once, so no call
            // intent is built for an order without a phone.
            if (phoneNo == null || "null".equals(phoneNo) || "".equals(phoneNo)) {
                return;
            }
            // ACTION_CALL dials immediately instead of opening the dialer, which on Android needs
            // the CALL_PHONE permission.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNo));
            context.startActivity(intent);
        }

    }

    /**
     * Starts the given activity from the adapter's context, with the bundle's entries copied into
     * the intent extras.
     */
    private void gotoIntent(Class<?> Class, Bundle bundle) {
        Intent mIntent = new Intent(context, Class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }
}
