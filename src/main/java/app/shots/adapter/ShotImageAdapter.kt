/*
 * Adapts a list of Shot items for a TwoWayGridView, giving each cell a title and an image sized
 * from the grid's measured size and a shared aspect ratio. getView reuses inflated cells through a
 * ShotViewHolder kept in the view's tag. It then computes pixel sizes for the orientation, applies
 * them to the ImageView, and either loads the shot's uri with Picasso or shows a progress bar.
 * removeShot edits the shared list and notifies the grid to redraw.
 */
package app.shots.adapter

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.appspelago.videotophotos.R
import com.jess.ui.TwoWayGridView
import com.squareup.picasso.Picasso
import model.Shot

class ShotImageAdapter(private val context: Context, @JvmField val shots: ArrayList<Shot>, private val gridView: TwoWayGridView) : BaseAdapter() {

    /**
     * Width divided by height: landscape divides the computed width by it, portrait multiplies the
     * computed height by it.
     */
    var aspectRatio: Float = 0.toFloat()

    fun removeShot(shot: Shot) {
        shots.remove(shot)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Shot {
        return shots[position]
    }

    override fun getCount(): Int {
        return shots.size
    }

    override fun getItemId(position: Int): Long {
        // Returns the index of the first equal shot, so with duplicates a later position reports
        // an earlier id.
        return shots.indexOf(getItem(position)).toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var _convertView = convertView
        val holder: ShotViewHolder

        // Only a fresh inflation builds a holder; recycled views reuse the one stored in their
        // tag.
        if (convertView == null) {
            val vi = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _convertView = vi.inflate(R.layout.shot_grid_item, parent, false)

            holder = ShotViewHolder()
            holder.title = _convertView!!.findViewById(R.id.title) as TextView
            holder.image = _convertView.findViewById(R.id.image) as ImageView
            holder.progress = _convertView.findViewById(R.id.progress_circular) as ProgressBar

            _convertView.tag = holder
        } else {
            holder = convertView.tag as ShotViewHolder
        }
        // Title
        holder.title?.text = getItem(position).title
        val titleMargin = context.resources.getDimensionPixelSize(R.dimen.quarter_margin)
        val orientation = context.resources.configuration.orientation

        var imageWidth: Int
        var imageHeight: Int

        // Example: grid width 1000, margin 10 and ratio 1.6 give width 640, height 400, title 50
        // and image height 350.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Width of 65% of the grid's width, minus the title margin.
            imageWidth = (gridView.measuredWidth * 0.65f).toInt() - titleMargin
            imageHeight = (imageWidth.toFloat() / aspectRatio).toInt()

            // The title takes an eighth of the image height and is also used as the text size in
            // pixels.
            val titleHeight = (imageHeight.toFloat() / 8).toInt()
            imageHeight -= titleHeight // Removes text height from top.

            holder.title!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight.toFloat())
        } else {
            // Height of 85% of the grid's height, minus the title margin.
            imageHeight = (gridView.measuredHeight * 0.85f).toInt() - titleMargin

            val titleHeight = (imageHeight.toFloat() / 8).toInt()
            imageHeight -= titleHeight // Removes text height from top.

            imageWidth = (imageHeight.toFloat() * aspectRatio).toInt()

            holder.title!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleHeight.toFloat())
        }

        // Image size is then set manually based on aspect ratio.
        val image = holder.image as ImageView
        // Sizes are written into the existing params, so the layout must give the ImageView
        // params.
        val params = image.layoutParams
        params.height = imageHeight
        params.width = imageWidth
        image.layoutParams = params

        // Load image into ImageView.
        val shot = getItem(position)
        if (shot.uri != null) {
            holder.progress!!.visibility = View.GONE
            image.visibility = View.VISIBLE
            // fit() resizes to the ImageView's dimensions set above, then centerCrop fills them.
            Picasso.with(context).load(getItem(position).uri).fit().centerCrop().into(image)
        } else {
            // INVISIBLE keeps the image's space, so the cell size stays fixed while the progress
            // bar shows.
            image.visibility = View.INVISIBLE
            holder.progress!!.visibility = View.VISIBLE
        }

        return _convertView!!
    }
}
