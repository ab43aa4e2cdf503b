/*
 * A bottom sheet that offers driving routes to a place in whichever map apps are installed.
 * newInstance stores the coordinates and place name as arguments. onCreateView builds one
 * deep-link URI per app from them. bindMap hides the row of an absent app, or makes its tap open
 * that URI in that package and close the sheet. onStart stretches the window across the bottom of
 * the screen.
 */
package com.evveno.components.widgets;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evveno.components.R;
import com.evveno.lib.utils.AppUtils;

/**
 * 选择用哪个地图应用导航到目的地（高德、百度、腾讯，只列出已安装的），坐标为国测局(GCJ-02)坐标
 */
public class SelectMapDialogFragment extends DialogFragment {

    /**
     * These package names are checked for installation and pinned on each intent.
     */
    private static final String AMAP = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";

    public static SelectMapDialogFragment newInstance(String latitude, String longitude, String address) {
        SelectMapDialogFragment fragment = new SelectMapDialogFragment();
        Bundle args = new Bundle();
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("address", address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ComponentsBottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.components_select_map_dialog, container, false);
        // The coordinates go into the URIs exactly as given, unencoded; only the place name is
        // URI-encoded, and a missing or null name counts as empty.
        String lat = getArguments().getString("latitude");
        String lng = getArguments().getString("longitude");
        String name = Uri.encode(getArguments().getString("address", ""));
        // The app's own package name is sent as the source or referer in each link.
        String source = getContext().getPackageName();
        bindMap(view.findViewById(R.id.tv_map_amap), AMAP,
                "amapuri://route/plan/?sourceApplication=" + source + "&dlat=" + lat + "&dlon=" + lng
                        + "&dname=" + name + "&dev=0&t=0");
        // Baidu's link states coord_type=gcj02 so it reads the coordinates in the same system as
        // the other two; the name follows the "|" in the destination.
        bindMap(view.findViewById(R.id.tv_map_baidu), BAIDU,
                "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + name
                        + "&coord_type=gcj02&mode=driving&src=" + source);
        bindMap(view.findViewById(R.id.tv_map_tencent), TENCENT,
                "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + lat + "," + lng
                        + "&referer=" + source);
        view.findViewById(R.id.tv_map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Shows the row only when that map app is installed; a tap opens its route to the place.
     */
    private void bindMap(View row, final String packageName, final String uri) {
        // The check runs each time the view is built, so the rows match the apps installed when
        // the sheet opens.
        if (!AppUtils.isInstallApp(getContext(), packageName)) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // setPackage sends the intent only to that app; if no activity there accepts the
                // URI, startActivity throws ActivityNotFoundException.
                intent.setPackage(packageName);
                startActivity(intent);
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is set up here, after it exists, so the sheet sits at the bottom at
        // full width with its height wrapping the rows.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
