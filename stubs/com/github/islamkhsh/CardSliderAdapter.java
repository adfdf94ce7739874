// Stand-in for com.github.islamkhsh.CardSliderAdapter (IslamKhSh CardSlider library).
package com.github.islamkhsh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Adapter of a {@link CardSliderViewPager}: subclasses create pages as usual and bind them in {@link #bindVH}. */
public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void bindVH(@NonNull VH holder, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindVH(holder, position);
    }
}
