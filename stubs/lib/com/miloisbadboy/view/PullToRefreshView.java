// Stand-in for the PullToRefreshView of the com.miloisbadboy.view library, which no registry
// serves: a vertical LinearLayout around an AdapterView that calls its header listener when the
// list is pulled down at its top, and its footer listener when it is pulled up at its end.
package com.miloisbadboy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Draws no header or footer of its own: a pull only slides the list by half the drag, whereas the
 * library's view shows its own header and footer views while pulling and refreshing.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    /** How far a drag must go for its release to refresh. */
    private final int refreshDistance;
    private int downY;
    private int pullState = PULL_NONE;
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /**
     * Only clears the flag, since nothing is shown during a refresh here; in the library this call
     * also hides the header again.
     */
    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                pullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - downY;
                if (Math.abs(deltaY) > touchSlop && isRefreshViewScroll(deltaY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch: keep the gesture to watch it.
                downY = y;
                pullState = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - downY;
                if (pullState == PULL_NONE && Math.abs(deltaY) > touchSlop) {
                    isRefreshViewScroll(deltaY);
                }
                setListOffset(pullState == PULL_DOWN ? Math.max(deltaY, 0) / 2
                        : pullState == PULL_UP ? Math.min(deltaY, 0) / 2 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int distance = y - downY;
                int state = pullState;
                pullState = PULL_NONE;
                setListOffset(0);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (state == PULL_DOWN && distance >= refreshDistance) {
                        headerRefreshing = true;
                        headerListener.onHeaderRefresh(this);
                    } else if (state == PULL_UP && -distance >= refreshDistance) {
                        footerRefreshing = true;
                        footerListener.onFooterRefresh(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Whether a drag of deltaY (positive pulls down) belongs to this view rather than the list:
     * down at the list's top with a header listener, or up at its end with a footer listener.
     * Records the direction of the pull.
     */
    public boolean isRefreshViewScroll(int deltaY) {
        if (headerRefreshing || footerRefreshing) {
            return false;
        }
        // Looks only for an AdapterView child, whereas the library's view also works around a
        // ScrollView.
        AdapterView<?> list = findAdapterView();
        if (list == null) {
            return false;
        }
        int children = list.getChildCount();
        if (deltaY > 0 && headerListener != null) {
            if (children == 0 || (list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop())) {
                pullState = PULL_DOWN;
                return true;
            }
        } else if (deltaY < 0 && footerListener != null) {
            if (children == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(children - 1).getBottom() <= list.getHeight() - list.getPaddingBottom())) {
                pullState = PULL_UP;
                return true;
            }
        }
        return false;
    }

    private AdapterView<?> findAdapterView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView) {
                return (AdapterView<?>) child;
            }
        }
        return null;
    }

    private void setListOffset(int offset) {
        AdapterView<?> list = findAdapterView();
        if (list != null) {
            list.setTranslationY(offset);
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
