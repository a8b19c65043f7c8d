/*
 * Supplies the fragments for the login screen's tab pager, with the page count taken from the
 * constructor. The page set depends on App.getLoginorder(). When it is 1, page 0 is login and page
 * 1 is register. Otherwise page 0 is the guest fragment, page 1 login and page 2 register. Each
 * getItem call creates the fragment for the requested page and writes it into the shared
 * App.fragments map under a slot number. It then fills the other slots with new fragments only
 * where a slot is still empty.
 */
package com.order.altynachar.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.order.altynachar.App;
import com.order.altynachar.Fragments.LoginFragment;
import com.order.altynachar.Fragments.RegisterFragment;
import com.order.altynachar.Fragments.WithOutRegisterGragment;

public class LoginTabsAdapter extends FragmentStatePagerAdapter {
    int numOfTabs;
    Context mContext;


    public LoginTabsAdapter(FragmentManager fm, int NumberOfTabs, Context context) {
        super(fm);
        this.numOfTabs = NumberOfTabs;
        mContext=context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state without calling getItem.
        // This override only logs when that fragment is a RegisterFragment and returns it
        // unchanged.
        Object createdFragment = super.instantiateItem(container, position);
        if (createdFragment instanceof RegisterFragment) {
            Log.d("MyLog","Register Fragment gorundi");

    }
        return createdFragment;
    }


    @Override
    public Fragment getItem(int position) {

        Fragment fragment =null;

        // The order is read on every call, so a change in App affects pages created after it.
        int order = ((App)mContext.getApplicationContext()).getLoginorder();

        switch (position) {
            case 0:

                if(order==1){
                    fragment =new LoginFragment ();
                    ((App)mContext.getApplicationContext()).fragments.put(0, fragment);

                    // With order 1 only slots 0 and 1 are filled, matching the two pages of that
                    // layout.
                    putIfEmpty(1, new RegisterFragment ());

                }else
                {

                    putIfEmpty(1, new LoginFragment ());

                    putIfEmpty(2, new RegisterFragment ());

                    fragment =new WithOutRegisterGragment ();
                    ((App)mContext.getApplicationContext()).fragments.put(0, fragment);


                }

                return fragment;

            case 1:

                if(order==1){

                    fragment =new RegisterFragment ();
                    ((App)mContext.getApplicationContext()).fragments.put(1, fragment);

                    putIfEmpty(0, new LoginFragment ());

                } else {
                    fragment =new LoginFragment ();
                    ((App)mContext.getApplicationContext()).fragments.put(1, fragment);

                    putIfEmpty(2, new RegisterFragment ());

                    putIfEmpty(0, new WithOutRegisterGragment ());

                };

                return fragment;

            case 2:

                // With order 1 the fragment made for page 2 is stored in slot 0, not in slot 2.
                if(order==1){
                    fragment =new LoginFragment ();
                    ((App)mContext.getApplicationContext()).fragments.put(0, fragment);

                    putIfEmpty(1, new RegisterFragment ());

                }else
                {
                    putIfEmpty(1, new LoginFragment ());

                    fragment =new RegisterFragment ();
                    ((App)mContext.getApplicationContext()).fragments.put(2, fragment);

                    putIfEmpty(0, new WithOutRegisterGragment ());

                }

                return fragment;

            // Any position above 2 yields no fragment.
            default: return null;
        }




    }
    /** Fills a slot of the shared map only while it is empty, so a shown page's fragment stays. */
    private void putIfEmpty(int position, Fragment fragment) {
        if (!((App)mContext.getApplicationContext()).fragments.containsKey(position)) {
            ((App)mContext.getApplicationContext()).fragments.put(position, fragment);
        }
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, not from the login order. It has to agree with the
        // layout chosen above: 2 pages for order 1 and 3 otherwise.
        return numOfTabs;
    }
}
