/*
 * Media-controls overlay that attaches to an anchor ViewGroup at the bottom and shows a seek bar
 * with current and total play time. setAnchorView inflates the controls layout and binds its
 * views; show adds the overlay, requests a progress refresh through handler message 2 and
 * schedules a fade through message 1, while hide detaches it. Key presses and touches drive
 * playback through the player, which is cast to VideoCaptureActivity for its playing state and
 * media player. formatTime relies on the formatter that initControllerView creates, so the
 * controls must be bound before times are formatted.
 */
package app.video

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import app.core.MessageHandler
import com.appspelago.videotophotos.R
import com.appspelago.videotophotos.VideoCaptureActivity
import java.util.Formatter
import java.util.Locale

class VideoControllerView(context: Context) : FrameLayout(context) {

    private var player: MediaPlayerControl? = null

    private var anchor: ViewGroup? = null
    private var controllerView: View? = null
    private var seekBar: SeekBar? = null
    private var totalTimeView: TextView? = null
    private var currentTimeView: TextView? = null

    /**
     * True while the overlay is attached to the anchor, so show never adds it twice.
     */
    var showing: Boolean = false
    /**
     * While true, updateProgress leaves the seek bar and time views untouched.
     */
    var dragging: Boolean = false

    /**
     * The formatter appends into this builder, which formatTime clears before each use.
     */
    var mFormatBuilder : StringBuilder? = null
    var mFormatter : Formatter? = null

    init {
        Log.i("VideoControllerView", "VideoControllerView")
        Log.i("VideoControllerView", "VideoControllerView")
    }

    // Handler messages: 1 fades the controller out, 2 refreshes the progress
    private val handler = MessageHandler(this)
    private val seekListener = SeekListener(this)

    /**
     * v must be non-null. A max of 1000 lets the progress express position in thousandths of the
     * duration.
     */
    fun initControllerView(v: View?) {
        seekBar = v!!.findViewById<View>(R.id.seekbar) as SeekBar
        seekBar!!.setOnSeekBarChangeListener(seekListener)
        seekBar!!.max = 1000

        totalTimeView = v.findViewById<View>(R.id.time) as TextView
        currentTimeView = v.findViewById<View>(R.id.time_current) as TextView
        mFormatBuilder = StringBuilder()
        mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
    }

    fun hide() {
        // Returns with no change when no anchor has been set.
        anchor = anchor ?: return
        try {
            anchor!!.removeView(this)
            handler.removeMessages(2)
        } catch (ex: IllegalArgumentException) {
            Log.w("MediaController", "already removed")
        }
        showing = false
    }

    fun show(timeout: Int) {
        // Progress is refreshed before attaching so the times are current when the overlay first
        // appears.
        if (!showing && anchor != null) {
            updateProgress()
            val tableLp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            anchor!!.addView(this, tableLp)
            showing = true
        }
        // Sent on every call, so an already visible overlay still gets a progress refresh.
        handler.sendEmptyMessage(2)
        val msg = handler.obtainMessage(1)
        // A timeout of 0 schedules no new fade.
        if (timeout != 0) {
            handler.removeMessages(1)
            // E.g. show(3000) replaces a pending fade with one 3000 ms from now.
            handler.sendMessageDelayed(msg, timeout.toLong())
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Without a player, every key event is consumed.
        val video = player ?: return true
        // Only the first down event counts, so holding a key toggles playback once and up events
        // are ignored.
        val uniqueDown = event.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN
        val keyCode = event.keyCode
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
            keyCode == KeyEvent.KEYCODE_SPACE
        ) {
            if (uniqueDown) {
                if ((video as VideoCaptureActivity).isVideoPlaying()) {
                    video.pauseVideo()
                } else {
                    video.playVideo()
                }
                show(0)
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown) {
                if (!(video as VideoCaptureActivity).isVideoPlaying()) {
                    video.playVideo()
                    show(0)
                }
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
            || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
        ) {
            if (uniqueDown) {
                if ((video as VideoCaptureActivity).isVideoPlaying()) {
                    video.pauseVideo()
                    show(0)
                }
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
        ) {
            // Volume keys pass through without showing the controls.
            return super.dispatchKeyEvent(event)
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide()
            }
            return true
        }
        // Any other key shows the controls and is then dispatched normally.
        show(0)
        return super.dispatchKeyEvent(event)
    }

    fun updateProgress(): Int {
        if (player == null || dragging) {
            return 0
        }
        var position = (player as VideoCaptureActivity).mediaPlayer!!.currentPosition
        val duration = (player as VideoCaptureActivity).mediaPlayer!!.duration
        if (seekBar != null) {
            if (duration > 0) {
                // Long math keeps 1000 * position from overflowing Int; e.g. 30000 ms of 120000 ms
                // gives 250. A zero duration skips the update.
                val pos = 1000L * position / duration
                seekBar!!.progress = pos.toInt()
            }
            seekBar!!.secondaryProgress = 0
        }

        if (totalTimeView != null) totalTimeView!!.text = formatTime(duration)
        if (currentTimeView != null) currentTimeView!!.text = formatTime(position)
        // Returns the position in milliseconds, or 0 when skipped.
        return position
    }

    /**
     * E.g. 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
     */
    fun formatTime(_timeMs: Int): String {
        val totalSeconds: Int = _timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes: Int = totalSeconds / 60 % 60
        val hours: Int = totalSeconds / 3600
        mFormatBuilder!!.setLength(0)
        return if (hours > 0) {
            mFormatter!!.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter!!.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // controllerView is only set by setAnchorView, so this binds only if it already ran.
        controllerView?.let { initControllerView(it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        show(0)
        return true
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        show(0)
        // Shows the controls but leaves the event unconsumed.
        return false
    }

    fun setAnchorView(view: ViewGroup?) {
        anchor = view
        val frameParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Clearing first keeps repeated calls from stacking controller layouts.
        removeAllViews()
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        controllerView = inflater.inflate(R.layout.view_media_controls, null)
        initControllerView(controllerView)
        addView(controllerView, frameParams)
    }

    override fun setEnabled(enabled: Boolean) {
        // seekBar is null until the controls are bound.
        seekBar?.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setMediaPlayer(player: MediaPlayerControl?) {
        this.player = player
    }

}
