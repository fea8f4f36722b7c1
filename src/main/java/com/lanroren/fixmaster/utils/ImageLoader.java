/*
 * Loads images into ImageViews with Glide. The path is either used as given or appended to a fixed
 * base URL. intoFor120 and intoFor125 each try one host first and load the same path from a second
 * host if that request fails.
 */
package com.lanroren.fixmaster.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanroren.fixmaster.io.api.FixController;

public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final String BASE_URL_120 = "http://203.0.113.20/maintain/";
    private static final String BASE_URL_125 = FixController.BASE_URL_PHP;

    public static void into(Context context, String path, ImageView imageView) {
        // Only this method skips null or empty paths and a null view. The other methods pass the
        // path straight to Glide after prefixing it.
        if (path == null || path.isEmpty() || imageView == null) {
            return;
        }
        Glide.with(context).load(path).into(imageView);
    }

    public static void into2(Context context, String path, ImageView imageView) {
        Glide.with(context).load("http://api.mainhost.example/maintain/" + path).into(imageView);
    }

    public static void intoFor120(Context context, String path, ImageView imageView) {
        Glide.with(context).load("http://api.mainhost.example/maintainMall/" + path)
                .error(Glide.with(context).load("http://203.0.113.10/maintainMall/" + path))
                .into(imageView);
    }

    public static void intoFor125(Context context, String path, ImageView imageView) {
        Glide.with(context).load("http://api.mainhost.example/maintain/" + path)
                .error(Glide.with(context).load("http://203.0.113.10/maintain/" + path))
                .into(imageView);
    }
}
