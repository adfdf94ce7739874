/*
 * Lists sound titles as plain text rows. The chosen row gets a check mark and green text when its
 * index equals the stored set_sound_POs value, which defaults to 0, so the first sound shows as
 * chosen when nothing is stored. The stored index is read again on every bind, so the mark follows
 * whatever the listener saves.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.door_lock.data.models.Sounds
import listeners.SoundSelectListener
import session.SessionManager

/** The unlock sounds; the chosen one is marked. */
class SoundAdapter(private val context: Context, private val sounds: ArrayList<Sounds>, private val listener: SoundSelectListener) :
    RecyclerView.Adapter<SoundAdapter.Holder>() {

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(48, 40, 48, 40)
        textSize = 18f
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The choice is matched by position, not by title, so reordering sounds moves the mark to
        // a different title.
        val chosen = position == SessionManager(context).preferences.getInt("set_sound_POs", 0)
        holder.title.text = if (chosen) "✓ " + sounds[position].title else sounds[position].title
        holder.title.setTextColor(if (chosen) Color.parseColor("#2E7D32") else Color.BLACK)
        holder.title.setOnClickListener {
            listener.onSoundSelected(holder.adapterPosition, sounds[holder.adapterPosition].title)
            // Rebinds all rows after the listener runs, so the check moves to the newly stored
            // index. If the listener stores nothing, the mark stays where it was.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = sounds.size
}
