/*
 * Robolectric tests for InitTask, EventRunnable and FrontendThreadFactory. InitTask's integer kind
 * decides what call returns. The last argument of EventRunnable decides which event is recorded,
 * and the factory's kind decides the thread name.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import adservices.AdLoader;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import com.google.android.gms.internal.ads.eq0;
import com.google.android.gms.internal.ads.f60;
import com.google.android.gms.internal.ads.ih1;
import com.google.android.gms.internal.ads.lf0;
import com.google.android.gms.internal.ads.o8;
import com.google.android.gms.internal.ads.zf1;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import signals.SignalProvider;

@RunWith(RobolectricTestRunner.class)
public class AdTasksTest {

    @Test
    public void initTaskAdKinds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Uri.parse("http://localhost/a"),
                new InitTask(2, Uri.parse("HTTP://localhost/a")).call());
        // Kind 3 is checked through the result against the key k joined to the package name by a
        // colon.
        o8 data = (o8) new InitTask(3, new AdLoader(context, "k")).call();
        assertEquals("k:" + context.getPackageName(), data.b.h(context));
        View view = new View(context);
        // Kind 7 reports the laid-out size as width x height, so the view is laid out at 30 by 20
        // first.
        view.layout(0, 0, 30, 20);
        assertEquals("30x20", new InitTask(7, new SignalProvider(view)).call());
    }

    @Test
    public void eventRunnableDispatches() {
        zf1 player = new zf1();
        // Each run adds one entry to the recorded list, with a code and an event in the second and
        // third slots.
        new EventRunnable(new f60(player), null, 0, 0, 1).run();
        new EventRunnable(new eq0(player), "text", 0, 0, 2).run();
        List<Object[]> sent = player.i.p_3.sent;
        assertEquals(2, sent.size());
        assertEquals(1008, sent.get(0)[1]);
        assertEquals(ih1.class, sent.get(0)[2].getClass());
        assertEquals(1016, sent.get(1)[1]);
        lf0 event = (lf0) sent.get(1)[2];
        assertEquals("text", event.text);
        // The event keeps the given text and holds the same time object as the entry's first slot.
        assertSame(sent.get(1)[0], event.time);
    }

    @Test
    public void frontendThreadsAreNamed() {
        // Kind 0 gives threads the name ScionFrontendApi.
        assertEquals("ScionFrontendApi", new FrontendThreadFactory(0).newThread(() -> { }).getName());
    }
}
