/*
 * Stores a WordLevelDataCallBack at construction, but setLevel and init have empty bodies. None of
 * its methods reads the stored callback or sends any request.
 */
package com.soltano.bang.model.datasupport;

import com.soltano.bang.model.dataaction.WordLevelDataAction;
import com.soltano.bang.model.datacallback.WordLevelDataCallBack;

public class WordLevelDataSupport extends BaseDataSupport implements WordLevelDataAction {
    private static final String TAG = WordLevelDataSupport.class.getSimpleName();
    private WordLevelDataCallBack mWordLevelDataCallBack;

    public WordLevelDataSupport(WordLevelDataCallBack wordLevelDataCallBack) {
        this.mWordLevelDataCallBack = wordLevelDataCallBack;
    }

    @Override
    public void setLevel(String name) {

    }


    @Override
    public void init() {

    }
}
