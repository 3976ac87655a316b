/*
 * Opens the word-learning screen for a tapped favorite.
 */
package com.soltano.bang.view.activity;

import android.os.Bundle;

import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.view.adapter.WordsFavoriteAdapater;

class WordsFavoriteItemClickListener implements WordsFavoriteAdapater.OnItemClickListener {
  final WordsFavoriteActivity activity;

  WordsFavoriteItemClickListener(WordsFavoriteActivity wordsFavoriteActivity) {
    this.activity = wordsFavoriteActivity;
  }

  @Override
  public void onItemClick(int i) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", 1);
    // The bundle carries type 1 and the id of the collection entry at the tapped index.
    bundle.putString("id", ((CollectionBean) activity.collections.get(i)).id);
    activity.activityHelper.startLearnWordsActivity(bundle);
  }
}
