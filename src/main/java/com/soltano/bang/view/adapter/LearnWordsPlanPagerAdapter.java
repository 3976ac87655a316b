/*
 * Builds one LearnWordsPlanFragment per tab, passing the tab's position as its "type" argument;
 * tab titles and the page count both come from the titles list.
 */
package com.soltano.bang.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.soltano.bang.view.fragment.LearnWordsPlanFragment;

import java.util.List;

public class LearnWordsPlanPagerAdapter extends FragmentStatePagerAdapter {

    List<String> titles = null;

    /**
     * The raw List is stored unchecked as List<String>, and its elements are returned as page
     * titles; a null list throws on getCount.
     */
    public LearnWordsPlanPagerAdapter(FragmentManager fm,List titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new LearnWordsPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
