package com.zy.cowa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zy.cowa.R;

/**
 * A ListView with a pull-down header as its one header row. With a refresh listener set, pulling
 * the top of the list down past the header's height and letting go shows the loading header and
 * calls onRefresh; the screen calls showHeaderDone when its load has finished.
 */
public class RefreshListView extends ListView {
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * The header moves one pixel for every two pixels of finger movement.
     */
    private static final int PULL_RATIO = 2;

    private View headerView;
    private ProgressBar progressBar;
    private TextView hintText;
    private int headerHeight;
    private int state = STATE_DONE;
    private boolean tracking;
    private float startY;
    private OnRefreshListener refreshListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        hintText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        addHeaderView(headerView, null, false);
        showHeaderDone();
    }

    public void setHeaderRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Shows the header with the loading text and spinner.
     */
    public void showHeaderLoading() {
        state = STATE_REFRESHING;
        setHeaderTop(0);
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText(R.string.pull_to_refresh_refreshing_label);
    }

    /**
     * Hides the header again after a load.
     */
    public void showHeaderDone() {
        state = STATE_DONE;
        setHeaderTop(-headerHeight);
        progressBar.setVisibility(View.GONE);
        hintText.setText(R.string.refresh_down_text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener != null && state != STATE_REFRESHING) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    startTracking(ev);
                }
                if (tracking) {
                    int offset = (int) ((ev.getY() - startY) / PULL_RATIO);
                    if (offset > 0 && getFirstVisiblePosition() == 0) {
                        setHeaderTop(offset - headerHeight);
                        setPullState(offset >= headerHeight ? STATE_RELEASE : STATE_PULL);
                    } else if (state != STATE_DONE) {
                        showHeaderDone();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (state == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
                    showHeaderLoading();
                    refreshListener.onRefresh();
                } else if (state != STATE_DONE) {
                    showHeaderDone();
                }
                break;
            default:
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A pull is followed only when it starts with the first row in view.
     */
    private void startTracking(MotionEvent ev) {
        if (getFirstVisiblePosition() == 0) {
            tracking = true;
            startY = ev.getY();
        }
    }

    private void setPullState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        hintText.setText(newState == STATE_RELEASE ? R.string.refresh_release_text : R.string.refresh_down_text);
    }

    private void setHeaderTop(int top) {
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
                headerView.getPaddingBottom());
    }

    /**
     * Called when the user lets go of a pull far enough to refresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
