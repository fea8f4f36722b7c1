// Stand-in for ImagePreview: only the members this app calls.
package cc.shinichi.library;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture (URL or path) full screen in a Dialog, loaded with Glide. It grows into
 * place over the zoom transition duration; close and download buttons and tap-to-close are
 * optional. Back always closes it.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String image;
    private int duration = 200;
    private boolean showDownButton;
    private boolean clickClose = true;
    private boolean showCloseButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int millis) {
        duration = millis;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enable) {
        clickClose = enable;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showCloseButton = show;
        return this;
    }

    /** Opens the preview; the context must be an Activity. */
    public void start() {
        final Context ctx = context;
        final String url = image;
        context = null;
        // Shows the picture in a full-screen Dialog over the calling Activity, where the library
        // starts its own preview Activity.
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(ctx);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        if (clickClose) imageView.setOnClickListener(close);
        if (showCloseButton) addButton(root, "\u2715", Gravity.TOP | Gravity.END).setOnClickListener(close);
        if (showDownButton) {
            addButton(root, "\u2193", Gravity.BOTTOM | Gravity.END).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(ctx, url);
                }
            });
        }
        dialog.setContentView(root);
        Glide.with(ctx).load(url).into(imageView);
        // There is no pinch or double-tap zoom here: the zoom transition duration only times this
        // grow from half size to full size.
        imageView.setScaleX(0.5f);
        imageView.setScaleY(0.5f);
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(duration);
        dialog.show();
    }

    private static TextView addButton(FrameLayout root, String text, int gravity) {
        TextView button = new TextView(root.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(24);
        int pad = (int) (16 * root.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** Saves a web picture to the public Pictures folder with the system DownloadManager. */
    private static void download(Context ctx, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null || uri.getLastPathSegment() == null) return;
        try {
            dm.enqueue(new DownloadManager.Request(uri)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment())
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Not an http(s) picture, or no external storage: nothing to save.
        }
    }
}
