/*
 * Shows a row of question-number cells for a RecyclerView. Each cell is coloured by the answer
 * state of the item, and the selected position is highlighted. The constant passed as `type`
 * decides which entity class the list holds and which state field sets the colour. The host
 * changes the highlighted cell through notifyDataSetChanged(int) and gets taps through an
 * OnReItemClickListener that is registered before binding.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.entity.CtAnalysItem;
import com.zy.cowa.entity.CtResultDataItem;
import com.zy.cowa.entity.ZyExamSubjectModel;
import com.zy2.cowa.R;

import java.util.List;

public class CtRecycerAdapter extends RecyclerView.Adapter<CtRecycerAdapter.ViewHolder>{
    /**
     * Holds an untyped list. onBindViewHolder casts each element by `type`: CtResultDataItem for 0
     * and 1, CtAnalysItem for 2, ZyExamSubjectModel for 3.
     */
    private List dataList;
    private Context context;
    /**
     * Fixed by the constructor and never changed. It selects the switch branch in
     * onBindViewHolder.
     */
    private int type = 0;
    /**
     * The index drawn with the selected colour. It starts at 0, so the first cell is highlighted
     * until notifyDataSetChanged(int) says otherwise.
     */
    private int selectPos = 0;
    public void setDataList(List dataList){
        this.dataList = dataList;
    }
    /**
     * These start as dp values and the constructor converts them to pixels. For example, 52 dp at
     * a density of 2.0 becomes 104 px.
     */
    private int itemWidth = 52;
    private int itemHeight = 35;
    public CtRecycerAdapter(Context context, int type, List dataList){
        this.context = context;
        this.type = type;
        this.dataList = dataList;
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,itemWidth,context.getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,itemHeight,context.getResources().getDisplayMetrics());
    }

    /**
     * Takes pixel values as given, with no dp conversion. Only view holders created afterwards use
     * the new size, because the size is read in onCreateViewHolder.
     */
    public void setItemWh(int w,int h){
        this.itemWidth = w;
        this.itemHeight = h;
    }

    /**
     * Stores the new highlighted position before the full rebind, so every visible cell recolours
     * against it.
     */
    public void notifyDataSetChanged(int selectPos){
        this.selectPos = selectPos;
        super.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View convertView = View.inflate(viewGroup.getContext(), R.layout.item_ct_qt_number,null);
        // Every cell gets the same fixed width and height in pixels, taken from the fields at
        // creation time.
        ViewGroup.LayoutParams  layoutParams = new ViewGroup.LayoutParams(itemWidth,itemHeight);
        convertView.setLayoutParams(layoutParams);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos) {
        // Types 2 and 3 never set a state colour, so their unselected cells keep this default.
        int bgColor = R.color.subject_need_correct;
        String num = null;
        switch (type){
            case 0:
                CtResultDataItem ctResultDataItem = (CtResultDataItem) dataList.get(pos);
                // Type 0 colours by whether the item has been corrected; isCorrect 0 means it
                // still needs correcting.
                if(ctResultDataItem.getIsCorrect()==0)  {
                    bgColor = R.color.subject_need_correct;
                }else {
                    bgColor = R.color.subject_corrected;
                }
                num = ctResultDataItem.getOrderNo();
                break;
            case 1:
                CtResultDataItem ctWrongDataItem = (CtResultDataItem) dataList.get(pos);
                // Type 1 colours by correctness instead; is_right 0 marks a wrong answer.
                if(ctWrongDataItem.getIs_right()==0){
                    bgColor = R.color.subject_wrong;
                }else {
                    bgColor = R.color.subject_corrected;
                }
                num = ctWrongDataItem.getOrderNo();
                break;
            case 2:
                CtAnalysItem ctAnalysItem = (CtAnalysItem) dataList.get(pos);
                num = ctAnalysItem.getOrderNo();
                break;
            case 3:
                ZyExamSubjectModel zyExamSubjectModel = (ZyExamSubjectModel) dataList.get(pos);
                num = zyExamSubjectModel.getOrderNo();
                break;
        }
        // Selection overrides the state colour: the selected cell gets the selected background and
        // dark grey text, and the others get their state colour with white text.
        if(selectPos==pos){
            viewHolder.mqtNumberTxt.setBackgroundColor(context.getResources().getColor(R.color.subject_selected));
            viewHolder.mqtNumberTxt.setTextColor(Color.parseColor("#666666"));
        }else {
            viewHolder.mqtNumberTxt.setBackgroundColor(context.getResources().getColor(bgColor));
            viewHolder.mqtNumberTxt.setTextColor(Color.parseColor("#ffffff"));
        }
        // Falls back to the 1-based position when the item has no order number. For example,
        // position 2 with an empty orderNo shows "3".
        if(TextUtils.isEmpty(num)) num = String.valueOf(pos+1);
        viewHolder.mqtNumberTxt.setText(num);
        // A click handler is attached only if a listener exists at bind time. Cells bound before
        // setOnReItemClickListener stay without one until they are rebound.
        if(mOnReItemClickListener!=null){
            viewHolder.mqtNumberTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnReItemClickListener.onReItemClickListener(v,pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter is harmless before setDataList is called.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mqtNumberTxt;
        public ViewHolder(View itemView) {
            super(itemView);
            mqtNumberTxt = (TextView) itemView.findViewById(R.id.qtNumberId);
        }
    }

    public void setOnReItemClickListener(OnReItemClickListener onReItemClickListener) {
        this.mOnReItemClickListener = onReItemClickListener;
    }
    private OnReItemClickListener mOnReItemClickListener;

    public interface OnReItemClickListener{
        public void onReItemClickListener(View view,int position);
    }
}
