/*
 * Drives the title bar found under the id head in an activity's window: it sets the title, icons,
 * visibility and click listeners, and tracks an edit mode. The constructor puts one shared
 * listener on both the back button and the right image. A click on either leaves edit mode if it
 * is on, and otherwise finishes the hosting activity. A list of keyword-change observers is also
 * kept, and notifyUpdate walks it, calling updateLoading on each in the order they were added.
 */
package cn.com.do1.zxjy.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.zxjy.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongViewCast")
public class HeadBuilder implements IKeyWordChangedSubject {
    private Activity mAct;
    private View mHeaderView;
    private boolean editMode = false;
    private String title;
    private List<IKeyWorkChangedObserver> mObservers = new ArrayList<IKeyWorkChangedObserver>();

    /**
     * The lookup goes through the decor view, so the activity's layout must already contain the
     * head view when this runs; otherwise mHeaderView is null and every later call fails.
     */
    public HeadBuilder(Activity act) {
        mAct = act;
        final View parent = act.getWindow().getDecorView();
        mHeaderView = (View) parent.findViewById(R.id.head);

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    setEditMode(false);
                } else {
                    // Finishing depends on the header's context being an Activity; with any other
                    // context a click outside edit mode does nothing.
                    if (mHeaderView.getContext() instanceof Activity) {
                        ((Activity) mHeaderView.getContext()).finish();
                    }
                }
            }
        };

        // 添加返回事件
        setBackClickListener(listener);

        // 添加关闭事件
        setRight1ClickListener(listener);
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
        TextView v = (TextView) mHeaderView.findViewById(R.id.btn_title);
        v.setText(title);
    }

    /**
     * Goes through performClick, so whatever listener is currently on btn_back runs, including one
     * set later with setBackClickListener.
     */
    public void backPressed() {
        mHeaderView.findViewById(R.id.btn_back).performClick();
    }

    private void setVisible(int id, boolean visible) {
        View view = mHeaderView.findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * 设置标志是否被编辑
     *
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        // Leaving edit mode restores the text last given to setTitle, while entering it blanks the
        // title.
        this.editMode = editMode;
        ((TextView) mHeaderView.findViewById(R.id.btn_title)).setText(editMode ? "" : title);
    }

    /**
     * 是否处于编辑模式
     *
     * @return
     */
    public boolean getEditMode() {
        return editMode;
    }

    private void setOnClickListener(int id, OnClickListener listener) {
        View view = mHeaderView.findViewById(id);
        view.setOnClickListener(listener);
    }


    /**
     * 设置返回监听
     *
     * @param listener
     */
    public void setBackClickListener(OnClickListener listener) {
        setOnClickListener(R.id.btn_back, listener);
    }

    /**
     * 设置左侧是否可见
     *
     * @param visible
     */
    public void setBackVisible(boolean visible) {
        setVisible(R.id.btn_back, visible);
    }

    public void setBackIcon(int icon) {
        ImageView image = (ImageView) mHeaderView.findViewById(R.id.btn_back);
        image.setImageResource(icon);
    }

    public void setRight1Icon(int icon) {
        ImageView image = (ImageView) mHeaderView.findViewById(R.id.rightImage);
        image.setImageResource(icon);
    }

    /**
     * 设置右侧1的点击监听
     *
     * @param listener
     */
    public void setRight1ClickListener(OnClickListener listener) {
        setOnClickListener(R.id.rightImage, listener);
    }


    /**
     * 设置右侧可见
     *
     * @param visible
     */
    public void setRightVisible(boolean visible) {
        setVisible(R.id.rightImage, visible);
    }


    @Override
    public void addObserver(IKeyWorkChangedObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void removeObserver(IKeyWorkChangedObserver observer) {
        mObservers.remove(observer);
    }


    /**
     * 通知更新
     */
    public void notifyUpdate() {
        // Observers must not add or remove themselves from inside updateLoading, since changing an
        // ArrayList while it is being iterated throws ConcurrentModificationException.
        for (IKeyWorkChangedObserver observer : mObservers) {
            observer.updateLoading();
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers act on the same
     * observers that notifyUpdate calls.
     */
    public List<IKeyWorkChangedObserver> getChangedObservers() {
        return mObservers;
    }


}
