/*
 * Stand-in for com.facebook.drawee.view.SimpleDraweeView (Fresco, replaced here: see Fresco.java):
 * a drawee view that loads the image at a uri. An empty uri shows the placeholder only.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;

public class SimpleDraweeView extends GenericDraweeView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(uri == null || TextUtils.isEmpty(uri.toString()) ? null
                : Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }
}
