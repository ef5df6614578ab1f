/*
 * Every test opens a fresh main screen with numbered square shots and feeds the thumbnail grid
 * synthetic touches. The touches move along the grid's scroll axis and carry explicit event times,
 * so velocity depends only on the numbers passed in. Scrolling and timers advance only when the
 * main looper is idled. Positions are found through the grid's own lead, trail, endPad and
 * firstPosition, so the same code works in either orientation, and the land variants repeat the
 * checks under that qualifier.
 */
package gridview;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Parcel;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;
import com.jess.ui.TwoWayGridView;

import java.time.Duration;

import model.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTrace;

/** The thumbnail grid on the main screen: tap, drag, fling, fling check, long press, data, state. */
@RunWith(RobolectricTestRunner.class)
public class TwoWayGridViewTest {
    private VideoCaptureActivity activity;
    private TwoWayGridView grid;

    /**
     * An aspect ratio of 1 makes the cells square, and titles run 0:10, 0:11 and so on; idling 100
     * ms lets the grid lay out its children.
     */
    private void open(int shots) {
        activity = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        activity.thumbnailAdapter.setAspectRatio(1f);
        for (int i = 0; i < shots; i++) {
            activity.thumbnailAdapter.shots.add(new Shot("0:" + (10 + i)));
        }
        activity.thumbnailAdapter.notifyDataSetChanged();
        grid = activity.thumbnailGrid;
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The coordinate along the scroll axis is p and the other one is the grid's centre; all events
     * share downTime 0, and each event is recycled after it is dispatched.
     */
    private void touch(int action, float p, long time) {
        MotionEvent e = grid.vertical ? MotionEvent.obtain(0, time, action, grid.getWidth() / 2f, p, 0)
                : MotionEvent.obtain(0, time, action, p, grid.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The child index is the position minus firstPosition, so the position must be on screen.
     */
    private float mid(int position) {
        View c = grid.getChildAt(position - grid.firstPosition);
        return (grid.lead(c) + grid.trail(c)) / 2f;
    }

    /** Down at from, then steps of step px every 10 ms, up after pause ms. */
    private void drag(float from, int steps, float step, long start, long pause) {
        touch(ACTION_DOWN, from, start);
        for (int i = 1; i <= steps; i++) {
            touch(ACTION_MOVE, from + step * i, start + 10 * i);
        }
        // The extra move at the same point after pause ms means the lift comes long after the last
        // motion.
        if (pause > 0) {
            touch(ACTION_MOVE, from + step * steps, start + 10 * steps + pause);
        }
        touch(ACTION_UP, from + step * steps, start + 10 * steps + pause);
    }

    private void tap(int position) {
        float p = mid(position);
        // Down and up 50 ms apart at the item's centre.
        touch(ACTION_DOWN, p, 0);
        touch(ACTION_UP, p, 50);
        idle(10);
    }

    private static String title(View item) {
        return ((TextView) item.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void tapOpensCropDialogOfTappedShot() {
        open(6);
        // Only shot 2 has a uri, so tapping shot 1 opens nothing and tapping shot 2 opens the crop
        // dialog.
        activity.thumbnailAdapter.shots.get(2).uri = Uri.parse("file:///sdcard/0-12.jpg");
        tap(1);
        assertNull(activity.cropDialog);
        tap(2);
        assertTrue(activity.cropDialog.dialog.isShowing());
    }

    @Test
    public void dragScrollsAndReusesViews() {
        open(20);
        View first = grid.getChildAt(0);
        // Starts 5 px inside the end padding and moves 8 steps of -35 px, 280 px in all, then
        // pauses 2000 ms before lifting, and the grid ends at touchMode -1.
        drag(grid.endPad() - 5, 8, -35, 0, 2000);
        assertEquals(-1, grid.touchMode);
        assertTrue(grid.firstPosition > 0);
        boolean reused = false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A view object that appears again at a later position has been reused, and each title
            // still matches its position.
            reused |= grid.getChildAt(i) == first;
            assertEquals("0:" + (10 + grid.firstPosition + i), title(grid.getChildAt(i)));
        }
        assertTrue(reused);
    }

    @Test
    public void flingRunsToTheEnd() {
        open(12);
        // Three steps of -60 px in 30 ms, lifted with no pause, leave touchMode at 4.
        drag(grid.endPad() - 5, 3, -60, 0, 0);
        assertEquals(4, grid.touchMode);
        // Idles frames of 16 ms while touchMode stays 4, up to 500 of them.
        for (int i = 0; i < 500 && grid.touchMode == 4; i++) {
            idle(16);
        }
        assertEquals(-1, grid.touchMode);
        // The scroll ends with item 11 showing and its trailing edge resting on endPad.
        assertEquals(12, grid.firstPosition + grid.getChildCount());
        assertEquals(grid.endPad(), grid.trail(grid.getChildAt(grid.getChildCount() - 1)));
    }

    @Test
    public void touchDuringFlingKeepsItOnlyForDragTheSameWay() {
        checkDuringFling();
    }

    @Test
    @Config(qualifiers = "land")
    public void touchDuringVerticalFlingKeepsItOnlyForDragTheSameWay() {
        checkDuringFling();
    }

    /** Flings, touches down during the fling and drags the same way: the fling is kept. */
    private float keptFling() {
        ShadowChoreographer.setPaused(true);
        open(40);
        float p = grid.endPad() - 5;
        // After the fling, a new down at 1000 ms and two moves of -40 px in the same direction
        // keep touchMode at 4.
        drag(p, 3, -40, 0, 0);
        touch(ACTION_DOWN, p, 1000);
        touch(ACTION_MOVE, p - 40, 1010);
        touch(ACTION_MOVE, p - 80, 1020);
        idle(50);
        assertEquals(4, grid.touchMode);
        return p;
    }

    private void checkDuringFling() {
        float p = keptFling();
        for (int i = 1; i <= 6; i++) {
            // Six moves of +40 px reverse the direction, from p - 80 to p + 160, and touchMode
            // changes to 3.
            touch(ACTION_MOVE, p - 80 + 40 * i, 1020 + 10 * i);
        }
        idle(50);
        assertEquals(3, grid.touchMode);
    }

    @Test
    public void fastLiftDuringKeptFlingFlingsOnToRest() {
        flingOnAfterKeptFling();
    }

    @Test
    @Config(qualifiers = "land")
    public void fastLiftDuringKeptVerticalFlingFlingsOnToRest() {
        flingOnAfterKeptFling();
    }

    private void flingOnAfterKeptFling() {
        float p = keptFling();
        int first = grid.firstPosition;
        // Lifting 10 ms after a further -40 px keeps the same speed in the same direction, so
        // touchMode stays 4 and the grid goes on scrolling.
        touch(ACTION_UP, p - 120, 1030);
        assertEquals(4, grid.touchMode);
        for (int i = 0; i < 500 && grid.touchMode == 4; i++) {
            idle(16);
        }
        assertEquals(-1, grid.touchMode);
        assertTrue(grid.firstPosition > first);
        // When the scroll stops, no async trace section is left open.
        assertTrue(ShadowTrace.getCurrentAsyncSections().isEmpty());
    }

    @Test
    public void longPressOffersItemContextMenu() {
        open(4);
        activity.thumbnailAdapter.shots.get(1).uri = Uri.parse("file:///sdcard/0-11.jpg");
        // A one-element array lets the lambda store the menu info.
        ContextMenu.ContextMenuInfo[] seen = {null};
        grid.setOnCreateContextMenuListener((menu, v, info) -> {
            seen[0] = info;
            menu.add("Delete");
        });
        float p = mid(1);
        touch(ACTION_DOWN, p, 0);
        // Holding past the long press timeout triggers the context menu before the up arrives.
        idle(ViewConfiguration.getLongPressTimeout() + 10);
        touch(ACTION_UP, p, 1000);
        idle(10);
        // The menu info carries the pressed child, and although shot 1 has a uri, the up after a
        // long press does not open the crop dialog.
        assertSame(grid.getChildAt(1), ((GridContextMenuInfo) seen[0]).view);
        assertNull(activity.cropDialog);
    }

    @Test
    public void addedShotShows() {
        open(3);
        activity.thumbnailAdapter.shots.add(0, new Shot("9:59"));
        activity.thumbnailAdapter.notifyDataSetChanged();
        idle(100);
        assertEquals("9:59", title(grid.getChildAt(0)));
        assertEquals("0:10", title(grid.getChildAt(1)));
    }

    @Test
    public void savedPositionComesBack() {
        open(20);
        drag(grid.endPad() - 5, 6, -35, 0, 2000);
        // The first position and its leading edge are what the restore must bring back.
        int first = grid.firstPosition, lead = grid.lead(grid.getChildAt(0));
        Parcel parcel = Parcel.obtain();
        // The state is written into a Parcel and read back through CREATOR, as a saved state would
        // be; setDataPosition(0) rewinds the parcel before it is read.
        grid.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SavedState state = SavedState.CREATOR.createFromParcel(parcel);
        // A new activity and grid are opened, then restored and laid out during the 100 ms idle.
        open(20);
        grid.onRestoreInstanceState(state);
        idle(100);
        assertEquals(first, grid.firstPosition);
        assertEquals(lead, grid.lead(grid.getChildAt(0)));
    }
}
