/*
 * Stand-in for com.amap.api.maps.AMap (AMap map SDK, a native renderer not served), written from
 * the project's callers. It keeps the camera, markers, lines and the device's position for its
 * TextureMapView, which draws them on a plain background (no map tiles). Camera changes take
 * effect at once; onCameraChange is told at once and onCameraChangeFinish right after, on the main
 * looper. Dragging pans, pinching zooms; a tap on a marker goes to the marker listener, any other
 * tap to the map click listener. With my-location enabled, the location source is activated and
 * the positions it reports are drawn.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * TextureMapView hands its touches and drawing to this class. Each touch goes to the scale
 * detector first. A pinch adds log2 of the scale factor to the zoom, so a factor of 2 adds one
 * level, kept between 3 and 19. A drag recentres the camera on the screen point shifted against
 * the finger. Drawing puts lines first, then the position circle, then markers on top.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MAX_ZOOM = 19;
    private static final float MIN_ZOOM = 3;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private Location mMyLocation;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapLoadedListener mOnMapLoadedListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    AMap(TextureMapView view) {
        mView = view;
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mUiSettings.isZoomGesturesEnabled()) return false;
                float zoom = mCamera.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                setCamera(new CameraPosition(mCamera.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), 0, 0));
                mMoved = true;
                return true;
            }
        });
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /** The stand-in has one map type. */
    public void setMapType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
        invalidate();
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled || mLocationSource == null) return;
        mMyLocationEnabled = enabled;
        if (enabled) {
            mLocationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mMyLocation = location;
                    invalidate();
                }
            });
        } else {
            mLocationSource.deactivate();
            mMyLocation = null;
            invalidate();
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(mCamera, mView.getWidth(), mView.getHeight(), MAX_ZOOM));
        finishCamera();
    }

    /**
     * The library's animateCamera moves the camera gradually; here it jumps at once, like
     * moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        invalidate();
        return polyline;
    }

    /** Removes the markers and lines; the device's position stays. */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        invalidate();
    }

    /** The markers inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker marker : mMarkers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            if (point.x >= 0 && point.y >= 0 && point.x <= mView.getWidth() && point.y <= mView.getHeight()) {
                markers.add(marker);
            }
        }
        return markers;
    }

    public void invalidate() {
        mView.invalidate();
    }

    // ---- for TextureMapView ----

    void create() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnMapLoadedListener != null) mOnMapLoadedListener.onMapLoaded();
            }
        });
    }

    void destroy() {
        if (mMyLocationEnabled && mLocationSource != null) mLocationSource.deactivate();
        mMyLocationEnabled = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void setCamera(CameraPosition camera) {
        mCamera = camera;
        invalidate();
        if (mOnCameraChangeListener != null) mOnCameraChangeListener.onCameraChange(camera);
    }

    private void finishCamera() {
        final CameraPosition camera = mCamera;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) mOnCameraChangeListener.onCameraChangeFinish(camera);
            }
        });
    }

    boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (event.getPointerCount() > 1 || !mUiSettings.isScrollGesturesEnabled()) break;
                if (!mMoved && Math.hypot(dx, dy) < mTouchSlop) break;
                mMoved = true;
                Point center = new Point((int) (mView.getWidth() / 2f - dx), (int) (mView.getHeight() / 2f - dy));
                setCamera(new CameraPosition(getProjection().fromScreenLocation(center), mCamera.zoom, 0, 0));
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    finishCamera();
                } else {
                    tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        float reach = 24 * mView.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Point point = projection.toScreenLocation(mMarkers.get(i).getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= reach && mOnMarkerClickListener != null
                    && mOnMarkerClickListener.onMarkerClick(mMarkers.get(i))) {
                return;
            }
        }
        if (mOnMapClickListener != null) mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xfff2efe9);
        Projection projection = getProjection();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : mPolylines) {
            PolylineOptions options = polyline.getOptions();
            List<LatLng> points = options.getPoints();
            mPaint.setStrokeWidth(options.getWidth());
            for (int i = 0; i + 1 < points.size(); i++) {
                Bitmap texture = bitmap(options.getTexture(i));
                mPaint.setColor(texture != null ? texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2) : 0xff3388ff);
                Point a = projection.toScreenLocation(points.get(i));
                Point b = projection.toScreenLocation(points.get(i + 1));
                canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
            }
        }
        if (mMyLocation != null) {
            Point point = projection.toScreenLocation(new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude()));
            float radius = (float) (mMyLocation.getAccuracy() / metresPerPixel(mMyLocation.getLatitude()));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mMyLocationStyle.getRadiusFillColor());
            canvas.drawCircle(point.x, point.y, radius, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mMyLocationStyle.getStrokeWidth());
            mPaint.setColor(mMyLocationStyle.getStrokeColor());
            canvas.drawCircle(point.x, point.y, radius, mPaint);
            drawIcon(canvas, bitmap(mMyLocationStyle.getMyLocationIcon()), point, 0.5f);
        }
        for (Marker marker : mMarkers) {
            drawIcon(canvas, bitmap(marker.getIcon()), projection.toScreenLocation(marker.getPosition()), 1f);
        }
    }

    private double metresPerPixel(double latitude) {
        return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, mCamera.zoom);
    }

    private Bitmap bitmap(BitmapDescriptor descriptor) {
        return descriptor == null ? null : descriptor.getBitmap(mView.getContext());
    }

    // Draws the icon centred on x with its point at the given height fraction, or a dot.
    private void drawIcon(Canvas canvas, Bitmap icon, Point point, float anchorY) {
        if (icon != null) {
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight() * anchorY, null);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xffe84c3d);
            canvas.drawCircle(point.x, point.y, 6 * mView.getResources().getDisplayMetrics().density, mPaint);
        }
    }
}
