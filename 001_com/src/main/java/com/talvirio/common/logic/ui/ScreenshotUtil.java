package com.talvirio.common.logic.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.talvirio.common.utils.XHHDLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

	/**
	 * Renders the view off-screen, writes it under DCIM/Camera, asks the media scanner to index
	 * the file so it shows in the gallery, then tells the user. If the file cannot be written,
	 * neither the scan nor the message happens.
	 */
	public static void screenshot(Context context, View view) {
		Bitmap bitmap = getViewBitmap(view);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		String imageName = "examplegame_view_screen.jpg";
		String appDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
		XHHDLogger.getInstance().d("saveImageToGallery==" + appDir);
		File file = new File(appDir);
		if (!file.exists()) {
			file.mkdir();
		}
		XHHDLogger.getInstance().d("appDir=2=");
		// The millisecond prefix keeps successive screenshots from overwriting each other, e.g.
		// "<millis>examplegame_view_screen.jpg".
		imageName = System.currentTimeMillis() + imageName;
		File fileAaddName = new File(file, imageName);
		FileOutputStream outputStream;
		try {
			outputStream = new FileOutputStream(fileAaddName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (FileNotFoundException exception) {
			exception.printStackTrace();
			return;
		} catch (IOException exception) {
			exception.printStackTrace();
			return;
		}
		// 通知媒体库扫描，使截图出现在相册中
		Uri uri = Uri.fromFile(fileAaddName);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		Toast.makeText(context, "您的账号截图保存，请到照片查看", Toast.LENGTH_LONG).show();
	}

	/**
	 * UNSPECIFIED specs let the view take its full content size, even when detached or larger than
	 * the screen.
	 */
	public static Bitmap getViewBitmap(View addViewContent) {
		addViewContent.setDrawingCacheEnabled(true);
		addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Layout must follow measure so the drawing cache gets the measured, non-zero bounds.
		addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
		addViewContent.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(addViewContent.getDrawingCache());
		return bitmap;
	}

}
