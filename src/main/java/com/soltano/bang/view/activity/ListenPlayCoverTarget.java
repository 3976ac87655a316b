/*
 * Glide target that shows a loaded cover image on the play screen.
 */
package com.soltano.bang.view.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ListenPlayCoverTarget extends SimpleTarget<GlideDrawable> {
    final ListenPlayActivity activity;

    ListenPlayCoverTarget(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable,
            GlideAnimation<? super GlideDrawable> animation) {
        // The load finishes asynchronously, so views are left alone once the activity is
        // finishing; otherwise resource 0 clears the background before the cover goes on the logo
        // view.
        if (!activity.isFinishing()) {
            activity.playBg.setImageResource(0);
            activity.playLogoView.setImageDrawable(drawable);
        }
    }
}
