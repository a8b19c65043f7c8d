// Stand-in for the library com.santalu.autoviewpager (AutoViewPager), written for this project
// because no reachable registry serves it. Holds only what the app calls.
package com.santalu.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager that, once started, moves to the next page every few seconds, wrapping to the first. */
public class AutoViewPager extends ViewPager {

    private static final long INTERVAL_MS = 3000;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts turning the pages; calling it again restarts the interval. */
    public void start() {
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
