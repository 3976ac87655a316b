package com.soltano.bang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.soltano.bang.presenter.analytics.EventTracker;

/**
 * 点击选择计划
 */
class WordFragment$1 implements View.OnClickListener{
    /**
     * Holds the fragment so the click can reach its navigator, which is created in initData.
     */
    final WordFragment this$0;
    WordFragment$1(WordFragment this$0){
        this.this$0=this$0;
    }
    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("user_plan",null);
        Bundle bundle=new Bundle();
        // The plan screen is always opened with "type" 0 from this entry.
        bundle.putInt("type",0);
        this$0.navigator.startLearnWordsPlanActivity(bundle);
    }
}
