/*
 * Lets the user pick an address and its coordinates on an AMap map, then returns them to the
 * caller as the result extras "schoolAddress", "latitude" and "longitude". A one-shot location fix
 * centres the map and pins a marker at the screen centre. Each time the camera stops, that
 * marker's position is reverse-geocoded, and the result refreshes the shared fields
 * mSchoolAddress, mLatitude and mLongitude and the nearby-POI list. Picking a search tip or a
 * nearby POI overwrites the same fields and animates the camera there. When the launch intent has
 * flag=true, the coordinates it passes seed those fields and replace the first camera target.
 */
package com.evveno.osp.n.common.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 地图设置页
 */

public class MapActivity extends ToolbarActivity implements LocationSource, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, TextWatcher, Inputtips.InputtipsListener {
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_nearby)
    TextView mTvNearby;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.mv_map)
    TextureMapView mMapView;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.rl_search_view)
    RelativeLayout mRlSearchView;
    @BindView(R.id.map_container)
    RelativeLayout mMapContainer;
    @BindView(R.id.iv_map_clear)
    ImageView mIvMapClear;
    @BindView(R.id.iv_map_back)
    ImageView mIvMapBack;
    @BindView(R.id.actv_text)
    AutoCompleteTextView mAutoCompleteTextView;

    private GeocodeSearch mGeocodeSearch;//地址与经纬度相互转换查询
    private AMap mAMap;
    private UiSettings mUiSettings;
    //定位相关
    private AMapLocationClient mLocationClient;
    //经纬度
    private String mLatitude;
    private String mLongitude;
    private AMapLocation mAMapLocation;//位置信息
    /**
     * Set by activate() and cleared by deactivate(); onLocationChanged ignores every fix while
     * this is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Index-aligned with mPoiStringLists, so a wheel position chosen in getNearby indexes both
     * lists.
     */
    private List<PoiItem> mPoiItems;
    private List<String> mPoiStringLists;
    private String mSchoolAddress;
    /**
     * Latest successful input-tip result, replaced on each rCode 1000 reply; the dropdown click
     * handler searches it by name to get coordinates.
     */
    private List<Tip> mTipList;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_locate;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_map));
    }

    /**
     * 保存所选地址及经纬度并返回
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        MenuItem menuSave = menu.findItem(R.id.action_save);
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap sets the
        // result and calls finish() once.
        addDisposable(RxMenuItem.clicks(menuSave)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent resultIntent = new Intent();
                        // Returns whatever the three fields hold at tap time, so they stay null if
                        // no intent extras, geocode or pick has set them yet.
                        resultIntent.putExtra("schoolAddress", mSchoolAddress);
                        resultIntent.putExtra("latitude", mLatitude);
                        resultIntent.putExtra("longitude", mLongitude);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With flag=true the caller's saved address and coordinates preload the fields, and the
        // first camera move and first reverse geocode use them instead of the device fix.
        if (getIntent().getBooleanExtra("flag", false)) {
            mSchoolAddress = getIntent().getStringExtra("schoolAddress");
            mLatitude=getIntent().getStringExtra("latitude");
            mLongitude=getIntent().getStringExtra("longitude");
        }
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mUiSettings.setAllGesturesEnabled(true);//打开所有手势并更新地图
        }
        // 创建一个圆形样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_search_location));
        // A colour of 0 is fully transparent ARGB, so the accuracy circle's border and fill are
        // not visible even though the width is 1.
        myLocationStyle.strokeColor(0);//自定义精度范围的圆形边框颜色
        myLocationStyle.radiusFillColor(0);//设置圆形的填充颜色
        myLocationStyle.strokeWidth(1);//自定义精度范围的圆形边框宽度
        mAMap.setMyLocationStyle(myLocationStyle);
        // Registers this class as the location provider; the map calls activate() and deactivate()
        // on it as the my-location layer is turned on and off.
        mAMap.setLocationSource(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
        });
        // The built-in locate button is hidden; the iv_location view takes its role in onClick.
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Turning on the my-location layer after setLocationSource makes the map call activate(),
        // which starts the one-time fix.
        mAMap.setMyLocationEnabled(true);
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        mUiSettings.setLogoPosition(2);//Logo放在右下角
        mUiSettings.setScaleControlsEnabled(true); // 设置比例尺控件是否显示
        mUiSettings.setZoomControlsEnabled(false);//设置是否显示地图缩放控件
        mUiSettings.setCompassEnabled(false);//设置指南针是否显示
        mUiSettings.setScrollGesturesEnabled(true);//设置滑动手势是否打开
        mUiSettings.setZoomGesturesEnabled(true);//设置双指缩放手势是否打开
        // Each text change can send an input-tip request; see onTextChanged.
        mAutoCompleteTextView.addTextChangedListener(this);// 添加文本输入框监听事件
        mAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtils.closeKeyboard(mAutoCompleteTextView, MapActivity.this);
                try{
                    LatLonPoint point = null;
                    // The dropdown shows tip names only, so the selected name is matched back to
                    // the first tip in mTipList with an equal name to recover its point.
                    String name = String.valueOf(parent.getItemAtPosition(position));
                    for (Tip tip : mTipList) {
                        if (name.equals(tip.getName())) {
                            point = tip.getPoint();
                            break;
                        }
                    }
                    // A tip with no point, or a name with no match, leaves the fields and camera
                    // unchanged.
                    if (point == null) {
                        return;
                    }
                    // The box already holds the chosen name, so it becomes the shown and returned
                    // address.
                    mTvLocation.setText(mAutoCompleteTextView.getText());
                    mSchoolAddress=mAutoCompleteTextView.getText().toString();
                    mLatitude=point.getLatitude() + "";
                    mLongitude=point.getLongitude() + "";
                    // When this animation stops, onCameraChangeFinish reverse-geocodes the centre,
                    // and the reply replaces mSchoolAddress and the box text with the formatted
                    // address.
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(),
                            point.getLongitude()), mAMap.getMaxZoomLevel()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Stores the map's callback on every call, but builds and starts a client only when none
        // exists, so repeated activation does not stack clients.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 是否需要显示地址信息
            mLocationOption.setNeedAddress(true);
            // 表示定位一次
            mLocationOption.setOnceLocation(true);
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // With setOnceLocation(true) one start gives one fix; onActivityResult calls
            // startLocation again to get another.
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix a no-op; the client is destroyed and
        // nulled so the next activate() builds a fresh one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The TextureMapView needs the activity lifecycle forwarded to it, here and in onPause,
        // onSaveInstanceState and onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the base class finishes destroying the activity.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Takes the first marker on screen, which after onLocationChanged cleared the map is the
        // centre pin; until a fix adds it, the list can be empty and nothing is queried.
        List<Marker> markerList = mAMap.getMapScreenMarkers();
        if (markerList != null && markerList.size() > 0) {
            Marker marker = markerList.get(0);
            LatLng latLng = marker.getPosition();
            // While flag is still true the stored caller coordinates are queried instead of the
            // pin, so the first camera change keeps the passed address; search radius is 200
            // metres in AMap coordinates.
            RegeocodeQuery query = getIntent().getBooleanExtra("flag",false)?new RegeocodeQuery(new LatLonPoint(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude)), 200, GeocodeSearch.AMAP) :
                    new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
            // The reply arrives asynchronously in onRegeocodeSearched.
            mGeocodeSearch.getFromLocationAsyn(query); // 设置异步逆地理编码请求
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the success code also checked in onGetInputtips; any other code or a missing
        // address leaves all fields unchanged.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        mSchoolAddress=result.getRegeocodeAddress().getFormatAddress();
        mPoiItems=result.getRegeocodeAddress().getPois();
        // Rebuilt on each reply with one label per POI in the same order, which keeps it aligned
        // with mPoiItems.
        mPoiStringLists = new ArrayList<>(mPoiItems.size());
        for (PoiItem item:mPoiItems){
            mPoiStringLists.add(String.valueOf(item.toString()));
        }
        // Coordinates come from the query point, not the address, so they equal exactly what was
        // sent: the pin position or the stored caller values.
        mLatitude = result.getRegeocodeQuery().getPoint().getLatitude() + "";
        mLongitude = result.getRegeocodeQuery().getPoint().getLongitude() + "";
        mTvLocation.setText(result.getRegeocodeAddress().getFormatAddress());
        // Setting the box text fires onTextChanged, which sends an input-tip request for the new
        // address.
        mAutoCompleteTextView.setText(result.getRegeocodeAddress().getFormatAddress());
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate(), or null fixes, are dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                // The maximum zoom is applied before the later animation, which keeps the same
                // zoom level.
                CameraUpdate amapZoom = CameraUpdateFactory.zoomTo(mAMap.getMaxZoomLevel());//设置最大缩放等级
                mAMap.moveCamera(amapZoom);
                // Clearing the map removes the previous centre pin, so getMapScreenMarkers finds
                // only the new one.
                mAMap.clear();
                MarkerOptions maerOptions = new MarkerOptions();//创建位置图标
                maerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point));//设置位置图标
                // The pin is fixed to a screen pixel instead of a coordinate, so it stays at the
                // view centre as the map moves; a 1080 by 1600 view puts it at pixel (540, 800).
                mAMap.addMarker(maerOptions).setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                mListener.onLocationChanged(amapLocation);// 显示系统图标
                // The animation waits 1000 ms after the fix is handed to the map before it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // On the first pass with flag=true the camera goes to the caller's
                        // coordinates instead of the device fix.
                        if (getIntent().getBooleanExtra("flag",false)){
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude)), mAMap.getMaxZoomLevel()));
                            // Writing false into the activity's own intent makes later fixes and
                            // onCameraChangeFinish use the device position and the centre pin.
                            getIntent().putExtra("flag",false);
                        }else {
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), mAMap.getMaxZoomLevel()));
                        }
                    }
                }, 1000);
            } else {
                // Non-zero error codes go to resolveAmapError.
                resolveAmapError(amapLocation);
            }
        }
    }

    /**
     * Maps known location error codes to toasts; code 12 opens the settings dialog instead, and
     * any other code is only logged with its error info.
     */
    private void resolveAmapError(AMapLocation amapLocation) {
        switch (amapLocation.getErrorCode()) {
            case 2:
                ToastUtil.show(this, "定位失败,由于仅扫描到单个wifi,且没有基站信息,请重新尝试");
                break;
            case 4:
                ToastUtil.show(this, "请求服务器过程中的异常，多为网络情况差，链路不通导致");
                break;
            case 5:
                ToastUtil.show(this, "请求被恶意劫持，定位结果解析失败");
                break;
            case 6:
                ToastUtil.show(this, "定位服务返回定位失败");
                break;
            case 9:
                ToastUtil.show(this, "定位初始化时出现异常,请重新启动定位");
                break;
            case 11:
                ToastUtil.show(this, "定位时的基站信息错误");
                break;
            case 12:
                showLocationPermissionDialog();
                break;
            case 13:
                ToastUtil.show(this, "定位失败,由于未获得WIFI列表和基站信息,且GPS当前不可用");
                break;
            case 14:
                ToastUtil.show(this, "当前 GPS 状态差,建议持设备到相对开阔的露天场所再次尝试");
                break;
            case 15:
                ToastUtil.show(this, "定位结果被模拟导致定位失败");
                break;
            case 16:
                ToastUtil.show(this, "当前POI检索条件、行政区划检索条件下，无可用地理围栏");
                break;
            case 18:
                ToastUtil.show(this, "建议手机关闭飞行模式,并打开WIFI开关");
                break;
            case 19:
                ToastUtil.show(this, "定位失败,由于手机没插sim卡且WIFI功能被关闭");
                break;
            default:
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                break;
        }

    }

    /**
     * The confirm button opens the system location settings for a result; cancel only closes the
     * dialog.
     */
    private void showLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("获取到的基站为空,并且获取WIFI权限被禁用,请在安全软件中打开应用的定位权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The request code brings control back to onActivityResult, which restarts
                // location.
                startActivityForResult(intent, REQUEST_CODE_ENABLE_LOCATION);
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Request code used to recognise the return from the location settings screen.
     */
    static final int REQUEST_CODE_ENABLE_LOCATION = 12;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location restarts no matter what resultCode the settings screen returns, but only while
        // a client exists, that is, between activate() and deactivate().
        if (requestCode == REQUEST_CODE_ENABLE_LOCATION) {
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        }
    }

    @OnClick({R.id.tv_nearby, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nearby:
                //获取附近
                getNearby();
                break;

            case R.id.iv_location:
                //定位到自身位置
                if (null == mAMapLocation)
                    return;
                // Recentres on the stored fix; the finished camera move then reverse-geocodes that
                // spot and refreshes the address.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), mAMap.getMaxZoomLevel()));
                break;
            default:
                break;
        }
    }

    /**
     * 选择
     */
    private void getNearby() {
        // No picker is shown before a reverse geocode has returned at least one POI.
        if (null == mPoiStringLists
                || mPoiStringLists.size() == 0) {
            return;
        }
        WheelPicker wheelLeft = new WheelPicker(this);
        wheelLeft.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The wheel opens on the first POI.
        wheelLeft.setSelectedItemPosition(0);
        wheelLeft.setData(mPoiStringLists);
        wheelLeft.setBackgroundColor(Color.WHITE);
        // Unselected items are drawn in opaque grey and the selected item in black.
        wheelLeft.setItemTextColor(0xffa5a5a5);
        wheelLeft.setSelectedItemTextColor(Color.BLACK);
        wheelLeft.setCurved(false);
        wheelLeft.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        wheelLeft.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));

        ListPickerDialog dialog = new ListPickerDialog(this);
        dialog.setContentView(wheelLeft);
        dialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl() {
            // position indexes both mPoiStringLists and mPoiItems because the two are filled in
            // the same order.
            @Override
            public void current(int position) {
                mAutoCompleteTextView.setText(mPoiStringLists.get(position));
                mTvLocation.setText(mPoiStringLists.get(position));
                mSchoolAddress=mPoiStringLists.get(position);
                mLatitude = mPoiItems.get(position).getLatLonPoint().getLatitude() + "";
                mLongitude = mPoiItems.get(position).getLatLonPoint().getLongitude() + "";
                // After this animation, onCameraChangeFinish reverse-geocodes the new centre,
                // whose formatted address then replaces the POI label in the box and in
                // mSchoolAddress.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPoiItems.get(position).getLatLonPoint().getLatitude(), mPoiItems.get(position).getLatLonPoint().getLongitude()), mAMap.getMaxZoomLevel()));
            }
        });
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Trimmed text that is empty or only spaces sends no request, so clearing the box is
        // silent.
        String newText = arg0.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            // A new query and Inputtips object are built for every change, and the full box text
            // is passed as the second constructor argument.
            InputtipsQuery inputquery = new InputtipsQuery(newText, mAutoCompleteTextView.getText().toString());
            Inputtips inputTips = new Inputtips(MapActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            // The names fed to the adapter below are matched against this list when a dropdown
            // item is clicked.
            mTipList=tipList;
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            // Setting a new adapter replaces the dropdown entries with the names of this reply, in
            // the same order.
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString);
            mAutoCompleteTextView.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        } else {
            // Failed replies keep the old mTipList and adapter; each listed code shows its
            // message, and any other code is ignored.
            switch (rCode) {
                case 1001:
                    ToastUtil.show(this, "开发者签名未通过");
                    break;
                case 1002:
                    ToastUtil.show(this, "用户key不正确或过期");
                    break;
                case 1003:
                    ToastUtil.show(this, "没有权限使用相应的接口");
                    break;
                case 1008:
                    ToastUtil.show(this, "MD5安全码未通过验证");
                    break;
                case 1009:
                    ToastUtil.show(this, "请求key与绑定平台不符");
                    break;
                case 1012:
                    ToastUtil.show(this, "权限不足，服务请求被拒绝");
                    break;
                case 1013:
                    ToastUtil.show(this, "该key被删除");
                    break;
                case 1100:
                    ToastUtil.show(this, "引擎服务响应错误");
                    break;
                case 1101:
                    ToastUtil.show(this, "引擎返回数据异常");
                    break;
                case 1102:
                    ToastUtil.show(this, "高德服务端请求链接超时");
                    break;
                case 1103:
                    ToastUtil.show(this, "读取服务结果返回超时");
                    break;
                case 1200:
                    ToastUtil.show(this, "请求参数非法");
                    break;
                case 1201:
                    ToastUtil.show(this, "请求条件中，缺少必填参数");
                    break;
                case 1202:
                    ToastUtil.show(this, "服务请求协议非法");
                    break;
                case 1203:
                    ToastUtil.show(this, "服务端未知错误");
                    break;
                case 1800:
                    ToastUtil.show(this, "服务端新增错误");
                    break;
                case 1801:
                    ToastUtil.show(this, "协议解析错误");
                    break;
                case 1802:
                    ToastUtil.show(this, "socket 连接超时");
                    break;
                case 1803:
                    ToastUtil.show(this, "url异常");
                    break;
                case 1804:
                    ToastUtil.show(this, "未知主机");
                    break;
                case 1806:
                    ToastUtil.show(this, "http或socket连接失败");
                    break;
                case 1900:
                    ToastUtil.show(this, "未知错误");
                    break;
                case 1901:
                    ToastUtil.show(this, "参数无效");
                    break;
                case 1902:
                    ToastUtil.show(this, "IO 操作异常");
                    break;
                case 1903:
                    ToastUtil.show(this, "空指针异常");
                    break;
                case 2000:
                    ToastUtil.show(this, "Tableid格式不正确");
                    break;
                case 2001:
                    ToastUtil.show(this, "数据ID不存在");
                    break;
                case 2002:
                    ToastUtil.show(this, "云检索服务器维护中");
                    break;
                case 2003:
                    ToastUtil.show(this, "key对应的tableID不存在");
                    break;
                case 2100:
                    ToastUtil.show(this, "找不到对应的userid信息");
                    break;
                case 2101:
                    ToastUtil.show(this, "App key未开通“附近”功能");
                    break;
                case 2200:
                    ToastUtil.show(this, "在开启自动上传功能的同时对表进行清除或者开启单点上传的功能");
                    break;
                case 2201:
                    ToastUtil.show(this, "USERID非法");
                    break;
                case 2202:
                    ToastUtil.show(this, "NearbyInfo对象为空");
                    break;
                case 2203:
                    ToastUtil.show(this, "两次单次上传的间隔低于7秒");
                    break;
                case 2204:
                    ToastUtil.show(this, "Point为空，或与前次上传的相同");
                    break;
                case 3000:
                    ToastUtil.show(this, "规划点（包括起点、终点、途经点）不在中国陆地范围内");
                    break;
                case 3001:
                    ToastUtil.show(this, "规划点（包括起点、终点、途经点）附近搜不到路");
                    break;
                case 3002:
                    ToastUtil.show(this, "路线计算失败，通常是由于道路连通关系导致");
                    break;
                case 3003:
                    ToastUtil.show(this, "步行算路起点、终点距离过长导致算路失败");
                    break;
                case 4000:
                    ToastUtil.show(this, "短串分享认证失败");
                    break;
                case 4001:
                    ToastUtil.show(this, "短串请求失败");
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.iv_map_back, R.id.iv_map_clear, R.id.tv_location})
    public void onClickSearchView(View view) {
        // tv_location and the search bar swap places: tapping the location text shows the search
        // bar and iv_map_back hides it again.
        switch (view.getId()) {
            case R.id.tv_location:
                //显示搜索框
                mTvLocation.setVisibility(View.GONE);
                mRlSearchView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_map_back:
                //收起搜索框
                mTvLocation.setVisibility(View.VISIBLE);
                mRlSearchView.setVisibility(View.GONE);
                break;
            case R.id.iv_map_clear:
                // Emptying the box sends no tip request, because onTextChanged skips empty text.
                mAutoCompleteTextView.setText(null);
                break;
            default:
                break;
        }
    }
}
