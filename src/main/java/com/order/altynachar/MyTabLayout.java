package com.order.altynachar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Class MyTabLayout
 * TabLayout that picks fixed or scrollable mode depending on the width of its tabs
 *
 */
public class MyTabLayout extends TabLayout {
    private static final String TAG = MyTabLayout.class.getSimpleName();

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context,attrs,defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so the tabs and this layout have measured widths to
        // compare.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //use fixed mode when all tabs fit into the layout, scrollable otherwise
        if(getTabCount()== 0)
            return;
        try {
            // Assumes child 0 is the ViewGroup holding the tab views. If it is not, the exception
            // is caught below and the tab mode stays as it was.
            ViewGroup tabContainer = (ViewGroup) getChildAt(0);
            boolean needLayout = false;
            int tabContainerWidth = 0;
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                {
                    // Each tab is measured at its own width: fixed mode stretches the tabs to fill
                    // the layout, so their widths from super.onMeasure always fit.
                    tabContainer.getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                    tabContainerWidth +=tabContainer.getChildAt(i).getMeasuredWidth();
                }
            }
            // Fixed mode applies when the summed tab widths fit. For example, tabs of 100, 120 and
            // 90 px total 310, which fits a 360 px layout and gives fixed mode. A 300 px layout
            // would get scrollable mode.
            if (tabContainerWidth <= getMeasuredWidth()) {
                needLayout = true;
            }
            int tabMode = needLayout ? MODE_FIXED : MODE_SCROLLABLE;
            setTabMode(tabMode);
            // The tabs are measured again for the mode, after their own widths were taken above.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
