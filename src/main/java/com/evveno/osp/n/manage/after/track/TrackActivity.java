/*
 * Shows a maintenance order's tracks on an AMap map and refreshes them when the user asks. getData
 * requests the track for the stored uuid and the intent's "maintenanceOrderId". Its observer
 * clears the map, then either marks only the intent's "endPoint" or draws one textured polyline
 * with markers for each returned list and zooms to fit them. addPolylineToMap picks the line
 * colour, addMakerAndPolylineOptions labels the points and fills markers, vertices and texture
 * indexes together, and zoomToSpan with getLatLngBounds frames every point plus the end point.
 * Each lifecycle call of the activity is forwarded to the map view.
 */
package com.evveno.osp.n.manage.after.track;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.after.entities.TrackEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 工程师位置
 */

public class TrackActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.map)
    TextureMapView mMapView;
    /**
     * Taken from mMapView once in onCreate; every drawing method below uses it.
     */
    private AMap mAMap;
    /**
     * Observer of the latest getData call; each refresh replaces it, so only the last one is
     * cancelled in onDestroy.
     */
    private BaseObserver<TrackEntity> mObserver;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        // throttleFirst keeps the first refresh tap and drops further taps for 500 ms, so rapid
        // taps start one request instead of several.
        RxMenuItem.clicks(menu.findItem(R.id.action_refresh))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getData();
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("工程师位置");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_track;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getMap and before the map lifecycle calls below; mMapView has to be
        // bound by this point.
        mMapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。
        // The null check keeps a single AMap instance and a single gesture setup per activity.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setAllGesturesEnabled(true);// 设置是否全部手势可用
        }
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // First load of the track; later loads come from the refresh menu item.
        getData();
    }

    private void getData() {
        mObserver = new BaseObserver<TrackEntity>() {
            @Override
            public void onNext(TrackEntity trackEntity) {
                // Clearing first removes the markers and lines of the previous response, so a
                // refresh redraws instead of stacking.
                mAMap.clear();
                // With no track lists the map shows only the end point, zoomed to two levels under
                // the maximum; with no end point either, it stays empty.
                if (trackEntity.getData() == null || trackEntity.getData().size() == 0) {
                    if (getIntent() == null || getIntent().getParcelableExtra("endPoint") == null) {
                        return;
                    }
                    LatLng endPoint = getIntent().getParcelableExtra("endPoint");
                    mAMap.addMarker(new MarkerOptions().position(endPoint)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_end)));
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(endPoint, mAMap.getMaxZoomLevel() - 2));
                    return;
                }
                // The list position picks the line colour: positions 0 and 1 get their own
                // textures, and every later list shares a third.
                for (int i=0;i<trackEntity.getData().size();i++) {
                    addPolylineToMap(trackEntity.getData().get(i),i);
                }
                // The bounds cover all lists plus the end point.
                zoomToSpan(trackEntity);
            }
        };
        // A request is sent on each call; the observer built above receives its response.
        RxRequest.request(HttpUtil.getInstance().getTrack(
                mPreferenceUtils.getStringParam("uuid"),
                getIntent().getStringExtra("maintenanceOrderId")), mObserver);
    }

    private void addPolylineToMap(List<TrackEntity.DataBean> tracks,int index) {
        // Position 0 holds the shared ic_map_line_d texture and position 1 the colour chosen by
        // index; the values in texture_index refer to these two positions.
        List<BitmapDescriptor> texture_list = new ArrayList<BitmapDescriptor>();

        texture_list.add(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_line_d));
        if (index==0){
            texture_list.add(BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_line_n));
        } else if (index==1){
            texture_list.add(BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_line_n2));
        } else {
            texture_list.add(BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_line_n3));
        }


        List<Integer> texture_index = new ArrayList<Integer>();

        PolylineOptions options = new  PolylineOptions();
        addMakerAndPolylineOptions(tracks,texture_index,options);
        // The line width is 40, and AMap polyline widths are in pixels.
        options.width(40);
        options.setCustomTextureList(texture_list);
        options.setCustomTextureIndex(texture_index);
        mAMap.addPolyline(options);
    }

    private void addMakerAndPolylineOptions(List<TrackEntity.DataBean> poiItems,List<Integer> texture_index,PolylineOptions options){

        // The types set here overwrite any the server sent. One point becomes CURRENT, and two
        // points become START and CURRENT. With three or more, the first is START, the last
        // CURRENT and the rest THROUGH. An empty list gets no types and no points.
        if (poiItems.size()==1){
            poiItems.get(0).setType("CURRENT");
        }

        if (poiItems.size()==2){
            poiItems.get(0).setType("START");
            poiItems.get(1).setType("CURRENT");
        }

        if (poiItems.size()>=3){
            for (int i=0;i<poiItems.size();i++){
                if (i==0){
                    poiItems.get(0).setType("START");
                } else if (i==poiItems.size()-1){
                    poiItems.get(i).setType("CURRENT");
                } else {
                    poiItems.get(i).setType("THROUGH");
                }
            }
        }

        // Each point adds one texture index, one polyline vertex and one marker, so texture_index
        // stays as long as the vertex list. START and THROUGH select texture 1; CURRENT and END
        // select texture 0. Example: three points plus an end point give START, THROUGH, CURRENT,
        // indexes [1, 1, 0, 0] and four vertices.
        for (TrackEntity.DataBean info : poiItems) {
            int res;
            switch (info.getType()) {
                case "START":
                    res = R.drawable.ic_map_start;
                    texture_index.add(1); //需要绑定纹理index
                    break;
                case "END":
                    res=R.drawable.ic_map_end;
                    texture_index.add(0); //需要绑定纹理index
                    break;
                case "CURRENT":
                    res = R.drawable.ic_map_current;
                    texture_index.add(0); //需要绑定纹理index
                    break;
                case "THROUGH":
                    res = R.drawable.ic_map_passed;
                    texture_index.add(1); //需要绑定纹理index
                    break;
                default:
                    res = 0;
                    break;
            }

            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
            options.add(latLng);
            mAMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(res)));
        }

        // The end point is added to every polyline, so each route ends there, and it gets its own
        // marker each time.
        if (getIntent()!= null) {
            if (getIntent().getParcelableExtra("endPoint") != null) {
                texture_index.add(0);
                LatLng endPoint = getIntent().getParcelableExtra("endPoint");
                options.add(endPoint);
                mAMap.addMarker(new MarkerOptions().position(endPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_end)));
            }
        }
    }


    /**
     * 延时缩放地图以显示全部轨迹点
     */

    public void zoomToSpan(final TrackEntity trackEntity) {
        // There is nothing to frame before the map exists.
        if (mAMap == null) {
            return;
        }
        try {
            // The bounds are built before the timer and inside the try, so a failure there is
            // printed and no camera move is scheduled.
            final LatLngBounds bounds = getLatLngBounds(trackEntity);
            // The camera move runs on the main thread 500 ms later; an exception inside that
            // callback is outside this try.
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                                    bounds, getResources().getDimensionPixelSize(R.dimen.map_bounds_padding)));
                        }
                    });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected LatLngBounds getLatLngBounds(TrackEntity trackEntity) {
        LatLngBounds.Builder b = LatLngBounds.builder();

        // Every point of every list is included, the same points addMakerAndPolylineOptions drew.
        for(List<TrackEntity.DataBean> trackList : trackEntity.getData()){
            for (TrackEntity.DataBean trackEntityData : trackList) {
                b.include(new LatLng(trackEntityData.getLatitude(), trackEntityData.getLongitude()));
            }
        }

        if(getIntent() != null){
            if (getIntent().getParcelableExtra("endPoint") != null){
                LatLng endPoint = getIntent().getParcelableExtra("endPoint");
                b.include(endPoint);
            }
        }
        return b.build();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, and the latest request's observer is
        // cancelled.
        mMapView.onDestroy();
        if (mObserver != null) {
            mObserver.cancel();
        }
        super.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This keeps the map view's state in the same bundle that onCreate later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
