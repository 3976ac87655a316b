/*
 * Opens a collection from the user's list, or shows a toast when it holds nothing.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.view.adapter.MineCollectionAdapater;

class MineCollectionItemClickListener implements MineCollectionAdapater.OnItemClickListener {
    final MineCollectionActivity activity;

    MineCollectionItemClickListener(MineCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos) {
        // nums is parsed as an int, so a count of "0" only shows the toast, and a non-numeric
        // count throws NumberFormatException.
        if (Integer.parseInt(((CollectionBean) activity.collections.get(pos)).nums) == 0) {
            activity.showToast("请您先去收藏");
        } else {
            Bundle bundle = new Bundle();
            // The entry with id "2" opens the exercise list with Type_List 4; any other, such as
            // id "5", opens the word favorites with its id and name. Each branch tracks its own
            // event.
            if (TextUtils.equals(((CollectionBean) activity.collections.get(pos)).id, "2")) {
                EventTracker.trackEvent("my_question_coll", null);
                bundle.putInt("Type_List", 4);
                activity.navigator.startExercisesListActivity(bundle);
            } else {
                EventTracker.trackEvent("my_word_coll", null);
                bundle.putString("id", ((CollectionBean) activity.collections.get(pos)).id);
                bundle.putString("name", ((CollectionBean) activity.collections.get(pos)).name);
                activity.navigator.startWordsFavoriteActivity(bundle);
            }
        }
    }
}
