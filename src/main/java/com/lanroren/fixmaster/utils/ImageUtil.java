/*
 * Decodes and re-encodes bitmaps. compressBitmap halves each dimension and writes a JPEG to a
 * file. decodeBitmapSafety decodes a stream or raw resource and retries with larger sampling after
 * OutOfMemoryError, rewinding the stream through rewind each time.
 */
package com.lanroren.fixmaster.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtil {

    public static void compressBitmap(String imgPath, File desFile) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 2 halves width and height, so a 4000x3000 image decodes to 2000x1500.
        // Quality 100 below keeps the JPEG encoding at its highest setting.
        opts.inSampleSize = 2;
        Bitmap src = BitmapFactory.decodeFile(imgPath, opts);
        // An unreadable or missing source returns without creating desFile.
        if (src == null)
            return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try (FileOutputStream fos = new FileOutputStream(desFile)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param res
     * @param id
     * @param inputStream
     * @param opts
     * @return
     */
    public static Bitmap decodeBitmapSafety(Resources res, int id, InputStream inputStream, BitmapFactory.Options opts) {
        Bitmap result = null;

        int times = 1;

        if (opts == null)
            opts = new BitmapFactory.Options();

        // Only a stream opened here from the resource id is closed at the end. A caller's stream
        // stays open.
        boolean ownStream = inputStream == null;
        if (ownStream) {
            inputStream = res.openRawResource(id);
        }
        // The mark lets rewind return to the start before each retry, so a retry decodes from byte
        // zero.
        inputStream.mark(Integer.MAX_VALUE);

        while (true) {
            try {
                // opts keeps the previous sample size, so the factor compounds. Sample sizes go 1,
                // then 1*2=2, then 2*4=8, then 8*8=64, and so on while times stays at most 32.
                opts.inSampleSize = Math.max(1, opts.inSampleSize) * times;

                result = BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (Exception ex) {
                ex.printStackTrace();
                continue;
            } catch (OutOfMemoryError error) {
                // on out-of-memory retry with a larger sample factor, up to 32
                times *= 2;
                // If times exceeds 32 or the stream cannot be reset, the loop breaks and result
                // stays null.
                if (times <= 4 * 8 && rewind(inputStream)) {
                    continue;
                }
            }
            break;
        }
        if (ownStream) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns false when reset fails, for example on a stream without mark support, which ends the
     * retries.
     */
    private static boolean rewind(InputStream in) {
        try {
            in.reset();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 安全地解析BitMap
     *
     * @param res         资源对象
     * @param id          id 号
     * @param inputStream 输入流
     * @return Bitmap
     */
    public static Bitmap decodeBitmapSafety(Resources res, int id, InputStream inputStream) {
        // Passes null options, so a fresh BitmapFactory.Options with default sampling is used.
        return decodeBitmapSafety(res, id, inputStream, null);
    }

}
