/*
 * Builds each category cell in code, with no XML layout: a 160-pixel image above a centred name.
 * Each cell is bound from the shared categories list, and its highlight comes only from that
 * model's selected flag. A tap hands the whole list and the tapped index to the listener. The
 * adapter never changes the flags itself, so whatever code changes them must call refresh to
 * redraw the highlight.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.door_lock.data.models.WallpaperModal
import listeners.CategoryClickListener

/** The wallpaper categories in a row; the selected one is highlighted. */
class CategoryAdapter(private val context: Context, private val categories: ArrayList<WallpaperModal>, private val listener: CategoryClickListener) :
    RecyclerView.Adapter<CategoryAdapter.Holder>() {

    /**
     * The holder keeps the image and name views so binding doesn't have to search the cell.
     */
    class Holder(val item: LinearLayout, val image: ImageView, val name: TextView) : RecyclerView.ViewHolder(item)

    /**
     * Rebinds every row. It is needed after selected flags change, because binding is the only
     * place the highlight is drawn.
     */
    fun refresh() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(context).apply { layoutParams = LinearLayout.LayoutParams(160, 160) }
        val name = TextView(context).apply { gravity = Gravity.CENTER }
        val item = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(16, 16, 16, 16)
            addView(image)
            addView(name)
        }
        return Holder(item, image, name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        // cate_img is used as a drawable resource id.
        holder.image.setImageResource(category.cate_img)
        holder.name.text = category.cate_name
        holder.item.isSelected = category.selected
        // Both branches set the background, so a recycled cell that was highlighted loses the
        // colour when it is bound to an unselected category.
        holder.item.setBackgroundColor(if (category.selected) Color.parseColor("#FFB300") else Color.TRANSPARENT)
        // adapterPosition is read when the tap happens, not when the row is bound, so the listener
        // gets the row's current index even if rows moved after binding.
        holder.item.setOnClickListener { listener.onCategoryClick(categories, holder.adapterPosition) }
    }

    override fun getItemCount() = categories.size
}
