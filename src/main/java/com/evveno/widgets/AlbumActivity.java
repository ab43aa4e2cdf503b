/*
 * Lists the gallery's images and videos in a four-column grid, lets the user tick up to a limit,
 * and returns the ticked ones. A background query fills mItems once; each tap goes through toggle,
 * which updates mSelected, the count on the done button and every cell's mark. Confirming copies
 * the selection to a background task that attaches thumbnails, then sets the result and finishes.
 * Both background tasks are held in mDisposables and dropped in onDestroy.
 */
package com.evveno.widgets;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.widgets.model.entities.MediaInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks photos and videos from the device's gallery, newest first, up to the extra
 * "set_max_select". "完成" returns them as "result_select_info" (a list of {@link MediaInfo}) with
 * the result code 2561; videos come with a thumbnail saved in the cache folder. The caller's
 * "album_type" 0 (photos and videos) is the only kind of album there is.
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * Sent as the result code instead of RESULT_OK, so the caller must test for this value.
     */
    public static final int RESULT_SELECT = 2561;

    /**
     * Every gallery entry, newest first; appended on the main thread once the query ends.
     */
    private final List<Item> mItems = new ArrayList<>();
    /**
     * Ticked items in the order they were ticked; an item's place here plus one is the number
     * shown on its cell.
     */
    private final ArrayList<Item> mSelected = new ArrayList<>();
    /**
     * Cleared in onDestroy, so a query or thumbnail task that ends after the screen is gone does
     * not touch its views or set a result.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private RecyclerView.Adapter<Cell> mAdapter;
    private TextView mDone;
    private int mMaxSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 9 when the caller gives no limit.
        mMaxSelect = getIntent().getIntExtra("set_max_select", 9);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#38adff"));
        TextView title = barText("相册");
        mDone = barText("");
        // Weight 1 lets the title take the spare width and pushes the done button to the right
        // edge.
        bar.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
        bar.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(bar);
        RecyclerView grid = new RecyclerView(this);
        // Four columns; each cell's height is set to a quarter of the grid's width, so cells come
        // out roughly square.
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Called before any tick so the button reads 完成(0/9) with the default limit.
        updateDone();
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping done with nothing ticked does nothing.
                if (!mSelected.isEmpty()) {
                    finishWithSelection();
                }
            }
        });
        // The content provider is read on the io scheduler; only the hand-off to the adapter runs
        // on the main thread.
        mDisposables.add(Observable.fromCallable(new Callable<List<Item>>() {
            @Override
            public List<Item> call() {
                return queryMedia();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Item>>() {
            @Override
            public void accept(List<Item> items) {
                mItems.addAll(items);
                mAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The grid stays empty when the gallery cannot be read.
            }
        }));
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Images first, then videos, then one sort on the time added, newest first. Collections.sort
     * is stable, so an image and a video added in the same second keep the image first.
     */
    private List<Item> queryMedia() {
        List<Item> items = new ArrayList<>();
        query(items, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaInfo.TYPE_IMAGE, null);
        query(items, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaInfo.TYPE_VIDEO, MediaStore.Video.VideoColumns.DURATION);
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                // Arguments swapped to put larger times, the newer ones, first.
                return Long.compare(b.added, a.added);
            }
        });
        return items;
    }

    private void query(List<Item> items, Uri uri, int type, String durationColumn) {
        // The order of columns must match the indexes read below: 0 path, 1 display name, 2 time
        // added, 3 duration for videos only.
        String[] columns = durationColumn == null
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED, durationColumn};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        // A null cursor adds nothing; the rest of the list is still built.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Item item = new Item();
                item.info.setPath(cursor.getString(0));
                item.info.setName(cursor.getString(1));
                item.info.setMediaType(type);
                // MediaStore stores the time added in seconds; it is only used for sorting.
                item.added = cursor.getLong(2);
                if (durationColumn != null) {
                    // Video duration in milliseconds, later shown as minutes and seconds.
                    item.info.setDuration(cursor.getLong(3));
                }
                items.add(item);
            }
        } finally {
            // Closed in finally so a read that throws still frees the cursor; the exception then
            // reaches the error consumer and the grid stays empty.
            cursor.close();
        }
    }

    private void finishWithSelection() {
        // A copy, so taps made while thumbnails are being saved do not change the list being
        // processed.
        final List<Item> selected = new ArrayList<>(mSelected);
        mDisposables.add(Observable.fromCallable(new Callable<ArrayList<MediaInfo>>() {
            @Override
            public ArrayList<MediaInfo> call() {
                ArrayList<MediaInfo> result = new ArrayList<>();
                for (Item item : selected) {
                    // Images use their own file as thumbnail; videos get a saved frame, or null
                    // when none could be made.
                    item.info.setThumb(item.info.getMediaType() == MediaInfo.TYPE_VIDEO
                            ? videoThumb(item.info.getPath()) : item.info.getPath());
                    // The MediaInfo objects are the ones held by the grid items, now with thumb
                    // set.
                    result.add(item.info);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<MediaInfo>>() {
            @Override
            public void accept(ArrayList<MediaInfo> result) {
                // The list travels as parcelables under result_select_info.
                setResult(RESULT_SELECT, new Intent().putParcelableArrayListExtra("result_select_info", result));
                finish();
            }
        }));
    }

    /**
     * A frame of the video saved as a JPEG in the cache folder; null when none can be had.
     */
    private String videoThumb(String path) {
        // MINI_KIND asks for the smaller thumbnail size; null when no frame can be decoded.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The hash of the full path in hex plus the file name, so the same video always maps to
        // the same cache file and overwrites it, while same-named videos in different folders
        // usually differ.
        File file = new File(getCacheDir(), Integer.toHexString(path.hashCode()) + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 85.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file.getPath();
        } catch (IOException e) {
            // A failed write gives a null thumb; the item is still returned.
            return null;
        }
    }

    /**
     * Unticking is always allowed; ticking is refused with a toast once mMaxSelect items are
     * ticked. The whole grid is redrawn because unticking shifts the numbers of later picks: with
     * A, B, C ticked as 1, 2, 3, unticking A makes B 1 and C 2.
     */
    private void toggle(Item item) {
        // Item does not override equals, so contains, remove and indexOf match the same object,
        // not the same path.
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() < mMaxSelect) {
            mSelected.add(item);
        } else {
            Toast.makeText(this, "最多选择" + mMaxSelect + "个", Toast.LENGTH_SHORT).show();
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // Shows ticked and allowed counts, e.g. 完成(3/9).
        mDone.setText(String.format(Locale.getDefault(), "完成(%d/%d)", mSelected.size(), mMaxSelect));
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        return view;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Pairs the MediaInfo that is returned with the time added, which only the sort needs.
     */
    private static class Item {
        final MediaInfo info = new MediaInfo();
        long added;
    }

    private static class Cell extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView mark;

        Cell(FrameLayout frame, SimpleDraweeView image, TextView mark) {
            super(frame);
            this.image = image;
            this.mark = mark;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<Cell> {

        @NonNull
        @Override
        public Cell onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            // Height is a quarter of the grid's width at the time the cell is made, matching one
            // column's width.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 4));
            frame.setPadding(dp(1), dp(1), dp(1), dp(1));
            SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setPadding(dp(4), dp(2), dp(4), dp(2));
            frame.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            return new Cell(frame, image, mark);
        }

        @Override
        public void onBindViewHolder(@NonNull Cell cell, int position) {
            final Item item = mItems.get(position);
            cell.image.setImageURI(Uri.fromFile(new File(item.info.getPath())));
            // -1 when the item is not ticked.
            int index = mSelected.indexOf(item);
            String duration = item.info.getMediaType() == MediaInfo.TYPE_VIDEO
                    ? String.format(Locale.getDefault(), "%d:%02d ", item.info.getDuration() / 60000, item.info.getDuration() / 1000 % 60) : "";
            // A ticked video reads e.g. "2:05 ✓1"; an unticked image shows no text.
            cell.mark.setText(index >= 0 ? duration + "✓" + (index + 1) : duration);
            cell.mark.setBackgroundColor(index >= 0 ? Color.parseColor("#38adff") : Color.TRANSPARENT);
            // Set on every bind because cells are reused for other items; the listener must point
            // at the item now shown.
            cell.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
