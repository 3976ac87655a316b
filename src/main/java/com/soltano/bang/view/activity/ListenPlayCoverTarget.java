package com.soltano.bang.view.activity;

/**
 * Puts the loaded cover image into the logo view.
 */
class ListenPlayCoverTarget extends com.bumptech.glide.request.target.j<com.bumptech.glide.load.resource.b.b> {
    final ListenPlayActivity activity;

    ListenPlayCoverTarget(ListenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.b.b drawable,
            com.bumptech.glide.request.a.c<? super com.bumptech.glide.load.resource.b.b> animation) {
        // A finishing activity is skipped so its views are not touched. The background resource is
        // cleared before the cover is set.
        if (!activity.isFinishing()) {
            activity.playBg.setImageResource(0);
            activity.playLogoView.setImageDrawable(drawable);
        }
    }
}
