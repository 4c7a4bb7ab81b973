/*
 * Turns a string into a QR code bitmap with ZXing, and can draw a logo centered over it.
 * createQrCode encodes the text into a bit matrix and copies it into a pixel array of opaque black
 * and white. It then makes a bitmap from those pixels and, if a logo is given, passes it to
 * mergeBitmaps. mergeBitmaps draws the logo, scaled, onto a new ARGB_8888 copy. Both methods
 * return null instead of throwing when input is empty or drawing fails.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeHelper {

    /**
     * Returns null for a null or empty value. A WriterException is thrown only by encode, before
     * the bitmap is assigned, so that failure also returns null.
     */
    public static Bitmap createQrCode(String value, int width, int height, Bitmap logo) {
        if (value == null || "".equals(value)) {
            return null;
        }

        Bitmap bitmap = null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
        // Level H lets the code still be read when a centered logo covers part of it.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错性
        hints.put(EncodeHintType.MARGIN, 1); // 设置二维码边距
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(value, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row. For example, with width 200, the point x=3, y=2 goes
            // to index 2*200+3 = 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                bitmap = mergeBitmaps(bitmap, logo);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * A null first bitmap gives null; a null second bitmap returns first unchanged. A zero-size
     * first gives null, and a zero-size second returns first as it is.
     */
    public static Bitmap mergeBitmaps(Bitmap first, Bitmap second) {
        if (first == null) {
            return null;
        }

        if (second == null) {
            return first;
        }

        int fw = first.getWidth();
        int fh = first.getHeight();
        int sw = second.getWidth();
        int sh = second.getHeight();

        if (fw == 0 || fh == 0) {
            return null;
        }

        if (sw == 0 || sh == 0) {
            return first;
        }

        // the second bitmap is drawn centered, scaled to a fifth of the first one's width
        float scaleRate = 1.0f * fw / 5f / sw;

        Bitmap newBitmap = Bitmap.createBitmap(fw, fh, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(first, 0, 0, null);
            canvas.scale(scaleRate, scaleRate, fw / 2f, fh / 2f);
            canvas.drawBitmap(second, (fw - sw) / 2f, (fh - sh) / 2f, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            newBitmap = null;
        }

        return newBitmap;
    }
}
