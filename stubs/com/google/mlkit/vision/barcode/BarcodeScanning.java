// Stand-in for ML Kit's barcode scanning entry point (com.google.mlkit:barcode-scanning), whose detector is native
// code built for Android devices and doesn't load on the JVM hosts this project runs on. The scanner it gives hands
// the decoding on to ZXing (com.google.zxing:core): it reads the image's luminance (a bitmap, an NV21/YV12 buffer or
// the Y plane of a camera image) and reports each barcode found, of any format ZXing reads (the callers only ask for
// FORMAT_ALL_FORMATS).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                try {
                    return Tasks.forResult(decode(luminance(image)));
                } catch (RuntimeException e) {
                    return Tasks.forException(e);
                }
            }

            @Override
            public void close() {
            }
        };
    }

    private static List<Barcode> decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result r : new GenericMultipleBarcodeReader(reader).decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)))) {
                Rect box = null;
                for (ResultPoint p : r.getResultPoints()) {
                    if (p == null) continue;
                    if (box == null) box = new Rect((int) p.getX(), (int) p.getY(), (int) p.getX(), (int) p.getY());
                    else box.union((int) p.getX(), (int) p.getY());
                }
                barcodes.add(new Barcode(r.getText(), box));
            }
        } catch (NotFoundException e) {
            // no barcode in the image
        }
        return barcodes;
    }

    private static LuminanceSource luminance(InputImage image) {
        int width = image.getWidth(), height = image.getHeight();
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        ByteBuffer buffer = image.getByteBuffer();
        int rowStride = width;
        Image media = image.getMediaImage();
        if (buffer == null && media != null) {
            Image.Plane y = media.getPlanes()[0];
            buffer = y.getBuffer();
            rowStride = y.getRowStride();
        }
        if (buffer == null) throw new IllegalArgumentException("Unsupported image");
        byte[] data = new byte[buffer.remaining()];
        buffer.duplicate().get(data);
        // NV21, YV12 and YUV_420_888 all start with the full-size luminance (Y) plane
        return new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false);
    }
}
