/*
 * Stand-in for androidx.viewpager.widget.ViewPager (the library ships only as an Android archive):
 * a small working replacement with the members the app calls. A horizontal pager that keeps the
 * current page and its two neighbours instantiated through its PagerAdapter, shows the current
 * one, follows a horizontal drag and turns to the next or previous page when the drag passes a
 * third of its width. It tells its listener of each page selected and of each scroll, as the
 * library does (onPageScrolled also on every settled page).
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** one instantiated page: its position and the adapter's key object */
    private static class Item {
        final int position;
        final Object object;

        Item(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private final List<Item> items = new ArrayList<Item>();
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        for (Item item : items) {
            this.adapter.destroyItem(this, item.position, item.object);
        }
        items.clear();
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Jumps straight to the page without animation, unlike the library's setCurrentItem(int),
     * which scrolls smoothly once the pager has been laid out.
     */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
        if (listener != null) {
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    /** Keeps current-1 .. current+1 instantiated, destroying the pages outside that range. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, current - 1);
        int last = (int) Math.min((long) adapter.getCount() - 1, (long) current + 1);
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.position < first || item.position > last) {
                items.remove(i);
                adapter.destroyItem(this, item.position, item.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (itemAt(position) == null) {
                items.add(new Item(position, adapter.instantiateItem(this, position)));
            }
        }
        requestLayout();
    }

    private Item itemAt(int position) {
        for (Item item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    private Item itemFor(View child) {
        for (Item item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    /** Each page sits beside the current one, a page width per position. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Item item = itemFor(child);
            int left = getPaddingLeft() + (item == null ? 0 : (item.position - current) * width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(dx) > touchSlop) {
                startDrag();
            }
            if (dragging) {
                // The drag is not held within the first and last pages, unlike the library, which
                // stops scrolling at those edges.
                scrollTo((int) -dx, 0);
                if (listener != null && getWidth() > 0) {
                    int page = dx > 0 ? current - 1 : current;
                    int offset = dx > 0 ? getWidth() - (int) dx : (int) -dx;
                    listener.onPageScrolled(page, offset / (float) getWidth(), offset);
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrollTo(0, 0);
            if (dragging) {
                dragging = false;
                // Only the drag distance decides a page turn here; the library also turns on a
                // fast fling.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                    setCurrentItem(dx < 0 ? current + 1 : current - 1);
                } else if (listener != null) {
                    listener.onPageScrolled(current, 0f, 0);
                }
                if (listener != null) {
                    // Goes straight to IDLE, with no SCROLL_STATE_SETTLING in between as the
                    // library reports while a released page settles.
                    listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
            }
            return true;
        default:
            return true;
        }
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }
}
