// Stand-in for MultiImageSelector: only the members this app calls.
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts the device's own image picker for result (with the camera offered beside it when
 * showCamera is on). The picked pictures come back in the result Intent's data / ClipData.
 */
public class MultiImageSelector {
    private boolean multi;
    private boolean showCamera = true;
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (multi && count > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent intent = pick;
        if (showCamera) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
