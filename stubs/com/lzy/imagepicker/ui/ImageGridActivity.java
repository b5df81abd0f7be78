// Stand-in for ImagePicker (com.lzy.imagepicker.ui.ImageGridActivity): the screen where the user
// picks photos from the device's MediaStore.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * A grid of the device's images. In single mode a tap returns that image; in multi mode taps mark
 * up to the select limit and "完成" returns them. The result is RESULT_CODE_ITEMS with the
 * ArrayList of ImageItem under EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends Activity {
    /** Extra: the images already picked, shown marked. */
    public static final String EXTRAS_IMAGES = "IMAGES";

    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView done;
    private BaseAdapter grid;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (given != null && picker.isMultiMode()) selected.addAll(given);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new TextView(this);
        done.setGravity(Gravity.END);
        done.setPadding(24, 24, 24, 24);
        done.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(v -> finishWith(selected));
        root.addView(done);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(grid = new Cells());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(images.get(position));
            }
        });
        root.addView(gridView);
        setContentView(root);
        showCount();
    }

    /**
     * The stub reads every image in one synchronous MediaStore query on the main thread, newest
     * first, with no grouping into folders. The library loads images through a loader and lets the
     * user switch between folders.
     */
    private void loadImages() {
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c == null) return;
        while (c.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = c.getString(0);
            item.name = c.getString(1);
            item.mimeType = c.getString(2);
            images.add(item);
        }
        c.close();
    }

    private int indexOfSelected(ImageItem item) {
        for (int i = 0; i < selected.size(); i++) {
            if (item.path != null && item.path.equals(selected.get(i).path)) return i;
        }
        return -1;
    }

    private void pick(ImageItem item) {
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            finishWith(one);
            return;
        }
        int i = indexOfSelected(item);
        if (i >= 0) {
            selected.remove(i);
        } else if (selected.size() < picker.getSelectLimit()) {
            selected.add(item);
        } else {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        }
        showCount();
        grid.notifyDataSetChanged();
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
    }

    private void finishWith(ArrayList<ImageItem> items) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private class Cells extends BaseAdapter {
        @Override
        public int getCount() {
            // The library's grid can put a camera cell first and shows it by default. This grid
            // has images only, so a position is always an index into images.
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = (int) (110 * getResources().getDisplayMetrics().density);
            ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(6, 6, 6, 6);
            ImageItem item = images.get(position);
            cell.setBackgroundColor(indexOfSelected(item) >= 0 ? Color.RED : Color.TRANSPARENT);
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, cell, size, size);
            }
            return cell;
        }
    }
}
