/*
 * RecyclerView decoration that paints the listen_decoration drawable as a divider under each
 * visible item, across the list's width minus its side padding.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltano.bang.R;

public class ListenDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public ListenDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.listen_decoration);
    }

    // draws the divider below each child
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only attached children are counted, so dividers are painted for visible rows, not for
        // the whole data set.
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // Example: a child ending at 200 with a bottom margin of 4 and a 2-pixel drawable gets
            // the divider from 204 to 206.
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
