/*
 * Stand-in for com.youth.banner.loader.ImageLoader (no registry here serves the banner library):
 * the app's code puts one banner image into an ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
