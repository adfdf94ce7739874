package com.dorvarex.door.lock.screen.free.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The lock-type grid: each item shows its picture, and the checked one is framed in the accent colour. */
public class DoorTypeGridAdapter extends ArrayAdapter<DoorTypeGridmodel> {
    private final Activity activity;
    private final int layout;

    public DoorTypeGridAdapter(Activity context, int layout, ArrayList<DoorTypeGridmodel> items, Activity activity) {
        super(context, layout, items);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layout, parent, false));
        DoorTypeGridmodel item = getItem(position);
        view.setImageResource(item.getImage());
        view.setBackgroundColor(item.isCheck() ? Color.parseColor("#FFB300") : Color.TRANSPARENT);
        view.setSelected(item.isCheck());
        return view;
    }
}
