/*
 * Copies video frames drawn into a TextureView into a reusable bitmap the size of the display. The
 * constructor takes width, height and the ARGB bitmap from the default display metrics, then posts
 * view setup to the UI thread. When the surface texture becomes available, a Surface is wrapped
 * around it and every listener registered so far is told the target exists. Each texture update
 * raises the available flag, and getBitmap clears it while copying the current frame, so callers
 * poll isFrameAvailable before fetching.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoRenderTarget implements TextureView.SurfaceTextureListener, IVideoRenderTarget
{
	TextureView textureView;
	Context context;
	Surface surface;
	int width;
	int height;
	/**
	 * Set by the texture callbacks and cleared by getBitmap; it starts false so no frame is
	 * reported before a surface exists.
	 */
	private boolean available;
	Bitmap bitmap;
	private ArrayList<RenderTargetListener> listeners = new ArrayList<RenderTargetListener>();
	AbsoluteLayout layout = null;
	
	public VideoRenderTarget(Context context, AbsoluteLayout aLayout)
	{
		this.context = context;
		layout = aLayout;	
		available = false;
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
		height = dm.heightPixels;
		// Four bytes per pixel, so a 1080x1920 display allocates 1080*1920*4 = 8,294,400 bytes.
		bitmap = Bitmap.createBitmap(dm.widthPixels,dm.heightPixels, Bitmap.Config.ARGB_8888);
		
        ((Activity)context).runOnUiThread(new SetupViewRunnable(this, this));
	}
		
	// Override Listener Functions
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int w, int h)
	{
		// Listeners added after this callback are not notified, so they must be registered before
		// the texture becomes available.
		surface = new Surface(texture);		
		available = true;
		for(int i = 0;i<listeners.size();i++) {
			listeners.get(i).onRenderTargetCreated();
		}
	}	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int w, int h)
	{	
	}	
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
	{
		return false;
	}	
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture)
	{
		available = true;
	}		
	
	//interface Functions	
	@Override
	public void dispose()
	{	
		Log.i("LayaVideo", "[Debug][Video] dispose");		
		((Activity)context).runOnUiThread(new DisposeRunnable(this));	
	}

	@Override
	public boolean isFrameAvailable() {
		return available;
	}
	
	@Override
	public Bitmap getBitmap() {
		available = false;
		// TextureView.getBitmap(Bitmap) draws the current frame into the existing bitmap, scaled
		// to that bitmap's size, instead of allocating a new one.
		textureView.getBitmap(bitmap);
		return bitmap;
	}

	@Override
	public Surface getSurface() {
		return surface;
	}
	
	@Override
	public void addListener(RenderTargetListener listener) {
		listeners.add(listener);
	}
	
	@Override
	public void setX(int x) {
	}
	
	@Override
	public void setY(int y) {
	}
	
	@Override
	public void setWidth(int w) {
		if(this.width != w)
		{
			this.width = w;
			// Uses the current height, so changing both width and height allocates the bitmap
			// twice.
			bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		}
	}	
	
	@Override
	public void setHeight(int h) {
		if(this.height != h)
		{
			this.height = h;
			bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		}
	}
	
}
