/*
 * Supplies the two tab fragments to the ViewPager and keeps a reference to each one so the
 * activity can forward refresh and search calls. References are stored both when getItem creates a
 * fragment and when instantiateItem hands one out. Each forwarding method does nothing while its
 * reference is null.
 */
package com.dorvavo.projecttemplate;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class PagerAdapter extends FragmentStatePagerAdapter {
    //integer to count number of tabs
    int mNumOfTabs;
    TabFragmentAppList tabFragmentAppList;
    TabFragmentAppFrozen tabFragmentAppFrozen;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        //Returning the current tabs
        switch (position) {
            case 0:
                tabFragmentAppList = new TabFragmentAppList();
                return tabFragmentAppList;
            case 1:
                tabFragmentAppFrozen = new TabFragmentAppFrozen();
                return tabFragmentAppFrozen;
            default:
                // Positions past 1 have no fragment and return null.
                return null;
        }
    }

    /**
     * Also keeps the fragments that the fragment manager restores when the activity is recreated,
     * as it does so without calling getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The casts depend on position 0 always holding a TabFragmentAppList and position 1 a
        // TabFragmentAppFrozen.
        if (position == 0)
            tabFragmentAppList = (TabFragmentAppList) fragment;
        else if (position == 1)
            tabFragmentAppFrozen = (TabFragmentAppFrozen) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    public void refreshAppList() {
        if (tabFragmentAppList != null)
            tabFragmentAppList.refresh();
    }

    /**
     * Search reaches only the app list tab; the disabled app tab never receives a query.
     */
    public void search(String query) {
        if (tabFragmentAppList != null)
            tabFragmentAppList.search(query);
    }

    public void refreshAppFrozen() {
        if (tabFragmentAppFrozen != null)
            tabFragmentAppFrozen.refresh();
    }
}
