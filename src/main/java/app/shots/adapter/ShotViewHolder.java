/*
 * Three public view fields and no behaviour; whatever builds a grid item fills them in.
 */
package app.shots.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one grid item, kept as its tag.
 */
public final class ShotViewHolder {
    public TextView title;
    public ImageView image;
    public ProgressBar progress;
}
