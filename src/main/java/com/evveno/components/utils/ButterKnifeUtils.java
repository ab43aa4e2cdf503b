/*
 * Null-safe helper that releases a ButterKnife binding, calling unbind only when an Unbinder is
 * passed.
 */
package com.evveno.components.utils;

import butterknife.Unbinder;

public class ButterKnifeUtils {
    /**
     * 根据绑定的ButterKnife注解，在onDestroy方法中调用此方法，
     * 解除注解的绑定
     * @param unbinder 注解绑定对象
     */
    public static void unbind(Unbinder unbinder){
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
