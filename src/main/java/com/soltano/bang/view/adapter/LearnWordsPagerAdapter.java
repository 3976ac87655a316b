/*
 * Pages through words with one LearnWordFragment per word, and in every mode except 1 adds a
 * finish page after the last word.
 */
package com.soltano.bang.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.soltano.bang.model.bean.kj_word;
import com.soltano.bang.presenter.util.LogUtil;
import com.soltano.bang.view.fragment.LearnWordFragment;
import com.soltano.bang.view.fragment.LearnWordsFinishFragement;

import java.util.List;

public class LearnWordsPagerAdapter extends FragmentStatePagerAdapter{


    private List<kj_word> words;

    private int mode = 0;


    public LearnWordsPagerAdapter(FragmentManager fm, List<kj_word> words, int mode) {
        super(fm);
        this.words = words;
        this.mode = mode;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        LogUtil.log("下标"+position);
        // Equals words.size() only when getCount has added the extra page; for example, 5 words in
        // mode 0 give pages 0 to 5, and page 5 is the finish fragment.
        if(position == words.size()){
            fragment = new LearnWordsFinishFragement();
        }else {
            fragment = new LearnWordFragment();
            kj_word w = words.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("word",w);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
        // changes to the caller's words list, which is kept by reference, show after a refresh.
        return POSITION_NONE;
    }



    @Override
    public int getCount() {
        // every mode except 1 adds a trailing finish page
        if(mode != 1) {
            return words.size() + 1;
        }else{
            return words.size();
        }
    }


}
