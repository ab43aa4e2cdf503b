/*
 * Stand-in for me.dm7.barcodescanner.zxing.CustomZXingScannerView, a modified dm7 scanner view
 * that is not published. Built on the served dm7 BarcodeScannerView: it decodes camera preview
 * frames with ZXing inside the mask rectangle (setMask, in view coordinates; the area outside it
 * is dimmed) and hands each read to the ResultHandler on the main thread. After a read, decoding
 * stays off until resumeCameraPreview(handler).
 *
 * The camera is a device the host does not have, so the host can hand a decoded text in with
 * decodeText(String): it reaches the handler the same way a camera read does, while the camera is
 * started and decoding is on.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;

public class CustomZXingScannerView extends BarcodeScannerView {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler mResultHandler;
    private Rect mMask;
    private boolean mStarted;

    public CustomZXingScannerView(Context context) {
        super(context);
    }

    public CustomZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler handler) {
        mResultHandler = handler;
    }

    /** Turns decoding back on after a read, reporting to the given handler. */
    public void resumeCameraPreview(ResultHandler handler) {
        mResultHandler = handler;
        super.resumeCameraPreview();
    }

    /** The area to decode in, in this view's coordinates. */
    public void setMask(int left, int top, int right, int bottom) {
        mMask = new Rect(left, top, right, bottom);
        invalidate();
    }

    @Override
    public void startCamera() {
        mStarted = true;
        super.startCamera();
    }

    @Override
    public void stopCamera() {
        mStarted = false;
        super.stopCamera();
    }

    /** Host hook: hands in a text as if the camera had read it. */
    public void decodeText(String text) {
        if (mStarted) deliver(new Result(text, null, new ResultPoint[0], BarcodeFormat.QR_CODE));
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        return new ViewFinderView(context) {
            @Override
            public Rect getFramingRect() {
                return mMask != null ? mMask : super.getFramingRect();
            }

            @Override
            public void onDraw(Canvas canvas) {
                if (mMask != null) drawViewFinderMask(canvas);
            }
        };
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mResultHandler == null) return;
        Result result = null;
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            int width = size.width;
            int height = size.height;
            if (getRotationCount() % 2 == 1) {
                width = size.height;
                height = size.width;
            }
            Rect rect = getFramingRectInPreview(width, height);
            if (rect != null) {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(getRotatedData(data, camera),
                        width, height, rect.left, rect.top, rect.width(), rect.height(), false);
                result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            }
        } catch (ReaderException | RuntimeException e) {
            // No code in this frame.
        } finally {
            mReader.reset();
        }
        if (result != null) {
            final Result read = result;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(read);
                }
            });
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }

    // One read per resumeCameraPreview: the handler is dropped until decoding is turned back on.
    private void deliver(Result result) {
        ResultHandler handler = mResultHandler;
        mResultHandler = null;
        if (handler == null) return;
        stopCameraPreview();
        handler.handleResult(result);
    }
}
