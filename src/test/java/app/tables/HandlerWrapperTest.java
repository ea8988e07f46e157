/*
 * Checks that HandlerWrapper posts Runnables only once it holds an Android Handler, and that
 * postAtFront queues work ahead of post on the same Looper.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerWrapperTest {
    @Test
    public void withoutAHandlerNothingIsPosted() {
        HandlerWrapper wrapper = new HandlerWrapper(null);
        assertFalse(wrapper.hasHandler());
        assertNull(wrapper.getHandler());
        // Without a handler, post reports false instead of throwing.
        assertFalse(wrapper.post(() -> { }));
    }

    @Test
    public void withAHandlerTasksRunOnItsLooper() {
        List<String> ran = new ArrayList<>();
        HandlerWrapper wrapper = new HandlerWrapper(null);
        wrapper.setHandler(new Handler(Looper.getMainLooper()));
        assertTrue(wrapper.hasHandler());
        assertTrue(wrapper.post(() -> ran.add("posted")));
        assertTrue(wrapper.postAtFront(() -> ran.add("front")));
        // The main looper runs queued tasks only when idled, so both posts are still waiting here
        // and their order shows the front placement.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("front", "posted"), ran);
    }

}
