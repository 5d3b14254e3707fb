package com.ralvelia.oa.android.ui.mycase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ralvelia.oa.android.AppTestSupport;

import java.util.ArrayList;

/** Helpers of the case tests: list rows, taps on them, a pull-to-refresh gesture. */
public abstract class CaseTestSupport extends AppTestSupport {

    /** the text of each row's views, one string per row */
    static ArrayList<String> rowTexts(ListView list) {
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows(list); i++) {
            texts.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** how many views under root show the text */
    static int count(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    static boolean shows(View root, String text) {
        return count(root, text) > 0;
    }

    /** Clicks the child row showing the text in an expandable list. */
    static void clickChild(ExpandableListView list, String text) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (texts(row).contains(text)) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(row, flat, adapter.getChildId(g, c));
                    return;
                }
            }
        }
        throw new AssertionError("no child row shows " + text);
    }

    /** Clicks the view showing the text, or the nearest parent that takes clicks. */
    static void click(View root, String text) {
        View v = viewWithText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the row and lets it lay out (which tells its scroll listener). */
    static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Pulls the view down from its top and lets go. */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {5, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
