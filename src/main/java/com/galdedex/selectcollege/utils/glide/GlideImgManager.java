/*
 * Loads a remote image into an ImageView through Glide, showing the default background drawable
 * both while loading and on failure. The second overload adds a circle or rounded-corner transform
 * chosen by tag.
 */
package com.galdedex.selectcollege.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdedex.selectcollege.R;

public class GlideImgManager {
    public static void glideLoader(Context context, String url, ImageView iv) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_bg);
        options.error(R.drawable.default_bg);
        Glide.with(context)
                .load(url)
                .apply(options).into(iv);
    }

    /**
     * @param tag id=0为圆形,=1为圆角
     */
    public static void glideLoader(Context context, String url, ImageView iv, int tag) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_bg);
        options.error(R.drawable.default_bg);
        // Tag 0 crops to a circle and tag 1 rounds the corners with radius argument 10. Any other
        // tag starts no load, so the view keeps its current image.
        if (0 == tag) {
            options.transform(new GlideCircleTransform(context));
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(iv);
        } else if (1 == tag) {
            options.transform(new GlideRoundTransform(context, 10));
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(iv);
        }
    }
}
