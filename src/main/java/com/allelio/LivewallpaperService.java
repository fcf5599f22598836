/*
 * Live wallpaper whose engine decodes one bitmap resource when it is built and draws it, unscaled,
 * at the canvas origin each time the wallpaper offsets change. Each frame locks the surface
 * canvas, draws the bitmap and posts the canvas from a finally block.
 */
package com.allelio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.welralor.happyworldof.R;

public class LivewallpaperService extends  WallpaperService{

	@Override
	public Engine onCreateEngine() {
		
		return new myWallpaper();
	}

	
	public class myWallpaper extends Engine{
		public Bitmap wallpaper;
		myWallpaper(){
			// Each call to onCreateEngine builds a new engine, so the bitmap is decoded again for
			// each one.
			wallpaper=BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
		}
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
		
			super.onCreate(surfaceHolder);
		}
		void drawFrame(){
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c=null;
			try{
				c=holder.lockCanvas();
				if(c!=null){
					c.drawBitmap(wallpaper, 0, 0, null);
					
					
				}
			}
			finally{
				// The canvas is posted only when the lock gave one, so a frame that could not lock
				// the surface posts nothing.
				if(c!=null)
					holder.unlockCanvasAndPost(c);
			}
		}
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			
			// The offset values are ignored, so the same picture is redrawn at the origin whatever
			// the scroll position.
			drawFrame();
		}
	

	}


	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
}
