/*
 * Takes a VideoRenderTarget in the game layout through its whole life. View setup is posted to the
 * UI thread, and the texture callback creates the surface and tells the listeners. Reading a
 * bitmap clears the frame flag and an update sets it again, bitmap size follows the set width and
 * height, and dispose removes the view.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.widget.AbsoluteLayout;

import com.xnhd.apk.R;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoRenderTargetTest {
    @Test
    public void engineGetsSurfaceAndFramesUntilDispose() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AbsoluteLayout gameLayout = activity.findViewById(R.id.game_layout);
        VideoRenderTarget target = new VideoRenderTarget(activity, gameLayout);
        // An array, so the lambda can change the count.
        final int[] created = {0};
        target.addListener(() -> created[0]++);
        // Runs the posted SetupViewRunnable, which adds the TextureView.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gameLayout.getChildCount());
        assertSame(target.textureView, gameLayout.getChildAt(0));

        SurfaceTexture texture = new SurfaceTexture(0);
        // Calling the callback directly must create the surface and tell each listener once.
        target.onSurfaceTextureAvailable(texture, 320, 240);
        assertEquals(1, created[0]);
        assertNotNull(target.getSurface());
        // A new surface counts as a frame; getBitmap uses it up until the next update.
        assertTrue(target.isFrameAvailable());
        target.getBitmap();
        assertFalse(target.isFrameAvailable());
        target.onSurfaceTextureUpdated(texture);
        assertTrue(target.isFrameAvailable());

        target.setWidth(640);
        assertEquals(640, target.getBitmap().getWidth());
        target.setHeight(360);
        assertEquals(360, target.getBitmap().getHeight());

        target.dispose();
        // Dispose only posts the removal, so the layout is empty only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, gameLayout.getChildCount());
    }
}
