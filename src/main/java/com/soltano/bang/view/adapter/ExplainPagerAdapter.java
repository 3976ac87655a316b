/*
 * Pages through a list of questions, making one ExplainFragment per page with the question and a
 * list type of 1 in its arguments.
 */
package com.soltano.bang.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.view.fragment.ExplainFragment;

import java.util.List;

public class ExplainPagerAdapter extends FragmentPagerAdapter {


    private List<ExerQuestionBean> questions;

    public ExplainPagerAdapter(FragmentManager fm , List<ExerQuestionBean> questions) {
        super(fm);
        this.questions = questions;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // each page keeps the question it was created with.
        ExplainFragment fragment = new ExplainFragment();
        Bundle argument = new Bundle();
        argument.putInt("Type_List", 1);
        argument.putSerializable("Argment_Data" , questions.get(position));
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return questions == null ? 0 : questions.size();
    }
}
