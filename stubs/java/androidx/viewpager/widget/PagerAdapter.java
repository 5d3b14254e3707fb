/*
 * Stand-in for androidx.viewpager.widget.PagerAdapter (the library ships only as an Android
 * archive): a small working replacement with the members the app calls. It supplies the pages
 * that ViewPager (the stand-in beside it) shows.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /** the number of pages; may be Integer.MAX_VALUE, so nothing iterates over it */
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page for the position to the container; answers the key object of that page. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem not overridden");
    }

    /** Removes the page for the position from the container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem not overridden");
    }
}
