package com.evveno.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class IntentUtils {

    /**
     * Opens file in an app that shows its type (from the name's extension) and returns the
     * intent used. From Android 7 the file goes out as a content uri of the FileProvider
     * authority.
     */
    public static Intent getOpenFileIntent(Context context, File file, String authority) {
        Uri uri = Build.VERSION.SDK_INT > 23 ? FileProvider.getUriForFile(context, authority, file) : Uri.fromFile(file);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return intent;
    }
}
