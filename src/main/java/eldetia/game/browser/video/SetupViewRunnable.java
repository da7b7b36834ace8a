package eldetia.game.browser.video;

import android.view.TextureView;

/**
 * Runs on the UI thread: creates the target's TextureView and adds it to the target's layout.
 */
final class SetupViewRunnable implements Runnable
{
	private final VideoRenderTarget target;
	private final TextureView.SurfaceTextureListener listener;

	SetupViewRunnable(VideoRenderTarget target, TextureView.SurfaceTextureListener listener)
	{
		this.target = target;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// Other code can use target.textureView only after this has run on the UI thread.
		target.textureView = new TextureView(target.context);
		// The listener is set before addView, so the available callback, which comes after the
		// view is attached, is not missed.
		target.textureView.setSurfaceTextureListener(listener);
		target.layout.addView(target.textureView);
	}
}
