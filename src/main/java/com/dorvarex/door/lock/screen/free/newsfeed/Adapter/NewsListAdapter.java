package com.dorvarex.door.lock.screen.free.newsfeed.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvarex.door.lock.screen.free.R;
import com.dorvarex.door.lock.screen.free.newsfeed.Model.NewsData;

import java.util.ArrayList;

/** A row per news item: its picture and title. */
public class NewsListAdapter extends ArrayAdapter<NewsData> {
    private final int layout;

    public NewsListAdapter(Context context, int layout, ArrayList<NewsData> news) {
        super(context, layout, news);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        NewsData news = getItem(position);
        ((TextView) row.findViewById(R.id.tvNewsTitle)).setText(news.getTitle());
        Glide.with(getContext()).load(news.getImage()).placeholder(R.drawable.loading_spinner)
                .centerCrop().into((ImageView) row.findViewById(R.id.ivNewsImage));
        return row;
    }
}
