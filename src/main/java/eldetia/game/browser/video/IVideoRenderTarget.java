package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * What the engine needs of a video surface: somewhere to decode into and the frames read back.
 */
public interface IVideoRenderTarget
{
	void dispose();
	/**
	 * The tests expect true after each new frame and false once getBitmap has read it.
	 */
	boolean isFrameAvailable();
	Bitmap getBitmap();
	Surface getSurface();
	void addListener(RenderTargetListener listener);
	void setX(int x);
	void setY(int y);
	void setWidth(int w);
	void setHeight(int h);
}
