/*
 * Declares resource lookups by id (drawable, string, dimension as a Float, and color);
 * AppNavigator implements them with a Context.
 */
package com.soltano.bang.view;

import android.graphics.drawable.Drawable;

public abstract class ResourceProvider {

    public abstract Drawable getDrawable(int resId);

    public abstract String getString(int resId);

    public abstract Float getDimension(int resId);

    public abstract  int getColor(int resId);

}
