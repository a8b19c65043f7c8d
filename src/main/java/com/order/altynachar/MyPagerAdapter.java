package com.order.altynachar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.athbk.ultimatetablayout.IFTabAdapter;
import com.order.altynachar.Classes.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Class MyPagerAdapter
 * Viewpager adapter for fragment
 */
class MyPagerAdapter extends FragmentPagerAdapter implements IFTabAdapter {
    App myApp;
    List<Category> categories = new ArrayList<>();

    /**
     * MyPagerAdapter constructor
     * @param fm
     * @param cat
     */
    public MyPagerAdapter(FragmentManager fm, List<Category> cat) {
        super(fm);
        // Keeps the caller's list itself, not a copy. Changes the caller makes to it change the
        // page count, and notifyDataSetChanged must follow them.
        this.categories = cat;
    }

    @Override
    public Fragment getItem(int position) {

        // Category ids are held as strings. Integer.valueOf throws NumberFormatException for a
        // non-numeric id.
        Fragment fragment = CategoryActivity.MyFragment.newInstance(Integer.valueOf(categories.get(position).getIdCategory()));

        System.out.println("sany " + position) ;

        return fragment;
    }

    /**
     * The category id names the page's fragment, so a page whose category changed gets a new
     * fragment from getItem instead of the old one.
     */
    @Override
    public long getItemId(int position) {
        return Integer.valueOf(categories.get(position).getIdCategory());
    }

    @Override
    public int getCount() {
        return categories.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
       return  categories.get(position).getName();
    }

    @Override
    public String getTitle( int position ) {
        return categories.get(position).getName();
    }

    @Override
    public int getIcon( int position ) {
        return 0;
    }

    /**
     * Because every fragment is reported as gone, each notifyDataSetChanged rebuilds all pages,
     * even when the categories are unchanged.
     */
    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return POSITION_NONE;
    }
}
