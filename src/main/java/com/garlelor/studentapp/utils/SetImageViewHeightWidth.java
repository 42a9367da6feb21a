/*
 * Fits a view to a bitmap by writing width and height into the view's LayoutParams, keeping the
 * bitmap's aspect ratio, with limits taken from the given width and height.
 */
package com.garlelor.studentapp.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class SetImageViewHeightWidth {
	public static void setHeghtWidth(View view, Bitmap bitmap, int width,
			int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		Log.e("width", bWidth + "");
		Log.e("height", bHeight + "");
		double aspectRatio;
		// Landscape bitmaps wider than half of width shrink to a third of it: with width 1080, 800
		// x 600 becomes 360 x 270; smaller ones keep their own size.
		if (bWidth > bHeight) {

			aspectRatio = Double.valueOf(bHeight) / Double.valueOf(bWidth);
			if (bWidth > (width / 2)) {
				params.width = width / 3;
				params.height = (int) (params.width * aspectRatio);
			} else {
				params.width = bWidth;
				params.height = (int) (params.width * aspectRatio);
			}

		}
		// Portrait bitmaps are capped at a quarter of height, the width following the ratio.
		if(bHeight>bWidth){
			aspectRatio=Double.valueOf(bWidth)/Double.valueOf(bHeight);
			if(bHeight>(height/4)){
				params.height=height/4;
				params.width=  (int) (params.height*aspectRatio);
			}else{
				params.height=bHeight;
				params.width=(int) (params.height*aspectRatio);
			}
		}
		// Square bitmaps are tested against half of height but sized to a third of width.
		if(bWidth==bHeight){
			if(bWidth>=height/2){
				params.height=width/3;
				params.width=width/3;
			}else{
				params.height=bHeight;
				params.width=bWidth;
			}
		}
	}
}
