/*
 * Stand-in for me.dm7.barcodescanner.zxing.CustomZXingScannerView, a modified dm7 scanner view
 * that is not published. Built on the served dm7 ZXingScannerView, which decodes camera preview
 * frames with ZXing inside the framing rectangle and hands each read to the ResultHandler on the
 * main thread; after a read, decoding stays off until resumeCameraPreview(handler). This view sets
 * that rectangle with setMask (in view coordinates; the area outside it is dimmed).
 *
 * The camera is a device the host does not have, so the host can hand a decoded text in with
 * decodeText(String): it reaches the handler the same way a camera read does, while the camera is
 * started and decoding is on.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;

public class CustomZXingScannerView extends ZXingScannerView {

    // The superclass keeps its handler private; decodeText needs it too.
    private ResultHandler mResultHandler;
    private Rect mMask;
    private boolean mStarted;

    public CustomZXingScannerView(Context context) {
        super(context);
    }

    public CustomZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setResultHandler(ResultHandler handler) {
        mResultHandler = handler;
        super.setResultHandler(handler);
    }

    @Override
    public void resumeCameraPreview(ResultHandler handler) {
        mResultHandler = handler;
        super.resumeCameraPreview(handler);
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

    /** Host hook: hands in a text as if the camera had read it (one read per resumeCameraPreview). */
    public void decodeText(String text) {
        ResultHandler handler = mResultHandler;
        if (!mStarted || handler == null) return;
        setResultHandler(null);
        stopCameraPreview();
        handler.handleResult(new Result(text, null, new ResultPoint[0], BarcodeFormat.QR_CODE));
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
}
