/*
 * Robolectric test that RxPermissions emits one Boolean per request, true only when every
 * permission asked for is granted. The plain request on the camera, already granted through the
 * shadow application, emits true. ensure turns each upstream item into a request for both
 * permissions. That request goes through the RxPermissionsFragment that RxPermissions registers
 * under TAG. The test then answers it itself by calling onRequestPermissionsResult, as the system
 * would. Both answers go into one list in order, so the expected list is [true, false].
 */
package com.evveno.rx.permissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Camera, storage and location jobs go on only when RxPermissions emits true, and show the
 * settings dialog when it emits false.
 */
@RunWith(RobolectricTestRunner.class)
public class RxPermissionsTest {

    @Test
    public void emitsWhetherEveryPermissionWasGranted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();
        Consumer<Boolean> collect = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                results.add(granted);
            }
        };
        // Built on the activity's support fragment manager, where the fragment that handles the
        // requests is registered under RxPermissions.TAG.
        RxPermissions rxPermissions = new RxPermissions(activity.getSupportFragmentManager());

        // Granted ahead, so the camera request below answers true without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(collect);

        // Asked on each click; the system answers one of the two with a refusal.
        Observable.just("click").compose(rxPermissions.ensure(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(collect);
        RxPermissionsFragment fragment = (RxPermissionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RxPermissions.TAG);
        // Feeds the system's answer: camera granted, storage denied. One denial makes ensure emit
        // false for the click.
        fragment.onRequestPermissionsResult(RxPermissionsFragment.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList(true, false), results);
    }
}
