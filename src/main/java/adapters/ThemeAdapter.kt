/*
 * Shows each theme drawable in a cell a third of the screen wide and one and a half times as tall.
 * The cell whose index matches the PowerPreference value "theme" (0 when unset) gets the highlight
 * frame. That index is read on every bind, so the frame moves only when rows are bound again after
 * a new index is stored.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.preference.PowerPreference
import interfaces.ThemeClickListener

/** The door thumbnails; the chosen one is framed. */
class ThemeAdapter(private val context: Context, private val themes: ArrayList<Int>, private val listener: ThemeClickListener) :
    RecyclerView.Adapter<ThemeAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.displayMetrics.widthPixels / 3
        return Holder(ImageView(context).apply {
            // For example, a 1080-pixel-wide screen gives cells 360 by 540 pixels, which fills a
            // three-column grid exactly.
            layoutParams = RecyclerView.LayoutParams(size, size * 3 / 2)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setPadding(12, 12, 12, 12)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(themes[position])
        val chosen = position == PowerPreference.getDefaultFile().getInt("theme", 0)
        // The 12-pixel padding lets the background colour show as a frame around the image.
        // Unchosen cells are reset to transparent so recycled views lose an old frame.
        holder.image.setBackgroundColor(if (chosen) Color.parseColor("#FFB300") else Color.TRANSPARENT)
        holder.image.isSelected = chosen
        holder.image.setOnClickListener { listener.onThemeClick(holder.adapterPosition) }
    }

    override fun getItemCount() = themes.size
}
