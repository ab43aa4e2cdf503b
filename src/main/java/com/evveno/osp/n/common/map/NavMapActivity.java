/*
 * Shows a map that centres on the device's position and, when the starting intent carries a
 * destination, marks that point and offers navigation to it. onCreate reads the extras, configures
 * the map and registers the activity as its location source, and the map then calls activate,
 * which starts a high-accuracy client that delivers one fix. Each fix reaches onLocationChanged,
 * which zooms in, redraws the destination marker and passes the fix to the map. One second later
 * it pans to the destination the first time the flag is set, and to the device otherwise. Clicks
 * toggle the camera between the two points or open a navigation dialog, and the map view receives
 * the activity's lifecycle calls.
 */
package com.evveno.osp.n.common.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.widgets.MyDialog;
import com.evveno.components.widgets.SelectMapDialogFragment;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;

public class NavMapActivity extends ToolbarActivity implements
        LocationSource, AMap.OnCameraChangeListener, AMapLocationListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.mv_map)
    TextureMapView mMvMap;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    public static final String LATITUDE = "39.908692";
    public static final String LONGITUDE = "116.397477";

    // 高德地图
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed in deactivate; it is null between those calls, and
     * activate relies on that to avoid starting a second client.
     */
    private AMapLocationClient mLocationClient;
    private AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * True initially and after each pan to the destination; the locate button reads it to
     * alternate between the device's fix and the destination.
     */
    private boolean isSwitch = true;
    /**
     * Latest successful fix; it stays null until the first one, and the locate button does nothing
     * while it is null.
     */
    private AMapLocation mAMapLocation;
    private String mSchoolAddress;
    /**
     * Destination coordinates as decimal strings from the intent; both stay null when the flag
     * extra is false, which suppresses the marker and makes switchPosition return early.
     */
    private String mLatitude, mLongitude;
    /**
     * Runs the delayed camera move after each fix; onDestroy clears its queue so no pending run
     * touches a destroyed map.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // Fills the title template with the intent's title extra.
        mToolbarTitle.setText(getString(R.string.tool_bar_title_map_nav, getIntent().getStringExtra("title")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Destination extras are read only when the flag is true; otherwise the address and
        // coordinates stay null.
        if (getIntent().getBooleanExtra(ExtraMap.FLAG, false)) {
            mSchoolAddress = getIntent().getStringExtra(ExtraMap.SCHOOL_ADDRESS);
            mTvLocation.setText(mSchoolAddress);
            mLatitude = getIntent().getStringExtra(ExtraMap.LATITUDE);
            mLongitude = getIntent().getStringExtra(ExtraMap.LONGITUDE);
        }
        // The map view gets onCreate with the saved state before its map is fetched; the lifecycle
        // methods below forward the activity's other callbacks in the same way.
        mMvMap.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMvMap.getMap();
            mUiSettings = mAMap.getUiSettings();
            mUiSettings.setAllGesturesEnabled(true);
        }

        // 初始化 LocationStyle
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Swaps the default location dot for a drawable and hides the accuracy circle by making
        // its stroke and fill transparent.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_search_location));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1.0f);
        mAMap.setMyLocationStyle(myLocationStyle);

        // With the activity set as source, enabling the my-location layer a few steps below makes
        // the map call activate.
        mAMap.setLocationSource(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            }
        });
        // The built-in locate button is hidden; the layout's own iv_location button handles
        // recentering instead.
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.setMyLocationEnabled(true);
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_CENTER);

        //开启缩放比例尺
        mUiSettings.setScaleControlsEnabled(true);
        //关闭缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        //关闭指南针
        mUiSettings.setCompassEnabled(false);

        mUiSettings.setScrollGesturesEnabled(true);
        //地图可以缩放
        mUiSettings.setZoomGesturesEnabled(true);
    }

    /**
     * Both camera callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every activation, even when a client already exists.
        mListener = listener;
        // The null check keeps one client per activation; deactivate nulls it so the next activate
        // builds a fresh one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // With once-location set, this delivers a single fix to onLocationChanged rather than
            // a stream.
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any fix that arrives after
        // deactivation.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // The client is stopped before it is destroyed, then dropped so that activate can
            // recreate it.
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onDestroy() {
        // Pending delayed camera moves are dropped before the map view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mMvMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvMap.onSaveInstanceState(outState);
    }

    /**
     * 定位
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once the map has deactivated the source and mListener is null.
        if (mListener != null && amapLocation != null) {
            // Error code 0 marks a successful fix; any other code goes to resolveAmapError.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                // 让定位后的图层撑满地图
                CameraUpdate cu = CameraUpdateFactory.zoomTo(mAMap.getMaxZoomLevel());
                // Zooms straight to the maximum level before the marker is placed and before the
                // delayed pan.
                mAMap.moveCamera(cu);
                // clear() removes the previous marker, so each fix leaves at most one destination
                // marker.
                mAMap.clear();
                MarkerOptions options = new MarkerOptions();
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point));
                // The marker is added only when both destination strings were supplied;
                // parseDouble throws NumberFormatException if either one is not a number.
                if (mLatitude != null && mLongitude != null) {
                    mAMap.addMarker(options).setPosition(new LatLng(Double.parseDouble(mLatitude),Double.parseDouble(mLongitude)));
                }
                // Hands the fix to the map so that it draws the my-location icon.
                mListener.onLocationChanged(amapLocation);

                // After one second the camera pans to the destination on the first run when the
                // flag extra is set, and to the fix otherwise.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 判断有没有传值进来
                        if (getIntent().getBooleanExtra(ExtraMap.FLAG, false)) {
                            switchPosition();
                            // The flag is cleared in the intent, so later fixes pan to the
                            // device's position instead of the destination.
                            getIntent().putExtra(ExtraMap.FLAG, false);
                        } else {
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), mAMap.getMaxZoomLevel()));
                        }
                    }
                }, 1000);
            } else {
                // Reached only for non-zero error codes, since null fixes were filtered out above.
                resolveAmapError(amapLocation);
            }
        }
    }

    /**
     * Shows a toast for each listed non-zero code, asks the user to open location settings for
     * code 12, and only logs any other code together with its error info.
     */
    private void resolveAmapError(AMapLocation amapLocation) {
        // 解析错误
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
                Log.e("AmapErr" , "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo());
                break;
        }
    }

    /**
     * Dialog for code 12; its confirm button opens the system location settings with request code
     * 12, which onActivityResult uses to restart location.
     */
    private void showLocationPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("获取到的基站为空,并且获取WIFI权限被禁用,请在安全软件中打开应用的定位权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 启动手机设置的界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 12);
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings restarts the existing client; if deactivate has already nulled
        // it, nothing restarts.
        if (requestCode == 12) {
            if (null != mLocationClient) {
                mLocationClient.startLocation();//启动定位
            }
        }
    }

    @OnClick({R.id.fab_nav,R.id.iv_location, R.id.tv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_nav:
                // 启动导航
                boolean isAmap = AppUtils.isInstallApp(NavMapActivity.this, "com.autonavi.minimap");
                boolean isBaidu = AppUtils.isInstallApp(NavMapActivity.this, "com.baidu.BaiduMap");
                boolean isTencent = AppUtils.isInstallApp(NavMapActivity.this, "com.tencent.map");
                if (isAmap || isBaidu || isTencent) {
                    SelectMapDialogFragment selectMapDialogFragment = SelectMapDialogFragment.newInstance(mLatitude, mLongitude, mSchoolAddress);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(selectMapDialogFragment, "selectMapDialogFragment");
                    // commitAllowingStateLoss lets the dialog be added even after the activity
                    // state was saved, at the cost of losing it on restore.
                    ft.commitAllowingStateLoss();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Tip dialog shown when none of the three apps is installed; both of its
                    // buttons just dismiss it.
                    MyDialog customDialog = MyDialog.newInstance(getString(R.string.string_tips), getString(R.string.string_map_nav), getString(R.string.string_ok), "dialog.style.third",
                            new MyDialog.OnclickListener() {
                                @Override
                                public void leftClick(MyDialog customDialog) {
                                    customDialog.dismiss();
                                }

                                @Override
                                public void rightClick(MyDialog customDialog) {
                                    customDialog.dismiss();
                                }

                                @Override
                                public void dismiss() {
                                }
                            });
                    ft.add(customDialog, "myDialog");
                    ft.commitAllowingStateLoss();
                }
                break;
            case R.id.iv_location:
                // Without a fix there is nothing to centre on.
                if (mAMapLocation == null) {
                    return;
                }
                // Alternates between the two points: with isSwitch true it pans to the device and
                // clears the flag, otherwise switchPosition pans to the destination and sets it
                // again. For example, the first press goes to the device, the second to the
                // destination and the third back to the device.
                if (isSwitch) {
                    isSwitch = false;
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), mAMap.getMaxZoomLevel()));
                } else {
                    switchPosition();
                }
                break;
            // Tapping the address text pans to the destination, if one was given.
            case R.id.tv_location:
                switchPosition();
                break;
        }
    }

    /**
     * Pans to the destination at maximum zoom and sets isSwitch; when either coordinate is missing
     * it returns without changing isSwitch.
     */
    private void switchPosition() {
        if (mLatitude == null || mLongitude == null) {
            return;
        }
        isSwitch = true;
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLatitude),Double.parseDouble(mLongitude)), mAMap.getMaxZoomLevel()));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_locate_nav;
    }
}
