package eldetia.game.browser.video;

/**
 * Runs on the UI thread: takes the target's TextureView out of its layout and releases its Surface.
 */
final class DisposeRunnable implements Runnable
{
	private final VideoRenderTarget target;

	DisposeRunnable(VideoRenderTarget target)
	{
		this.target = target;
	}

	@Override
	public void run()
	{
		target.layout.removeView(target.textureView);
		// The view is removed either way. The Surface is released only if one exists.
		if(target.surface != null)
			target.surface.release();
	}
}
