package com.soltano.bang.view.fragment;

import android.view.View;

/**
 * 点击下载文件
 */
class WordFragment$2 implements View.OnClickListener{
    final WordFragment this$0;
    WordFragment$2(WordFragment this$0){
        this.this$0=this$0;
    }
    @Override
    public void onClick(View view) {
        // Uses the fragment's navigator, which exists only after initData has run.
        this$0.navigator.startWordsDownloadActivity();
    }
}
