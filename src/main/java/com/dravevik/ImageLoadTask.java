/*
 * Loads ad images into an ImageView through a file cache under the app's files directory.
 * loadImage sets the cache root once. It then shows a cached bitmap at once, or starts a task that
 * downloads the image to a file named by the MD5 of its URL and decodes that file into the view on
 * the UI thread. Files shorter than 10 bytes count as missing, and a failed download deletes its
 * file, so the view then receives a null bitmap.
 */
package com.dravevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask {
	
	private Context context;
	private String imageUrl;
	private ImageView imageView;
	public static String imagesDir = "";
	/**
	 * Static and set by the first loadImage call, so getCachedBitmap and downloadImage rely on
	 * loadImage having run in this process.
	 */
	public static boolean imagesDirInitialized = false;
	
	public static void loadImage(Context context, ImageView imageView, String imageUrl) {

		//load images directory first...
		if (!imagesDirInitialized) {
			imagesDir = context.getFilesDir().toString();
			imagesDirInitialized = true;
		}
		
		Bitmap bitmap = getCachedBitmap(imageUrl);
		if (bitmap != null) {
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
		else {
			// On a cache miss the view is set later in onPostExecute; passing a null view only
			// fills the cache.
			new ImageLoadTask(context, imageView, imageUrl).execute();
		}
	}

	private ImageLoadTask(Context context, ImageView imageView, String imageUrl) {
		this.context = context;
		this.imageView = imageView;
		this.imageUrl = imageUrl; 
	}

	private Void downloadImage() {

		try 
		{
			HttpURLConnection urlConnection = null;
			FileOutputStream fileOutput = null;  
			InputStream inputStream = null;
			File outputFile = null;
			
			try {
				// mkdirs returns false rather than throwing when the directory already exists, so
				// repeated calls are harmless.
				new File(imagesDir, "/images/").mkdirs();
			} catch (Exception ignore) { }
			
			try {

				// The same URL always maps to the same hash-named file; the .png suffix does not
				// matter because BitmapFactory detects the format from the content.
				outputFile = new File(imagesDir + "/images/", Md5Util.md5(imageUrl) + ".png");

				// The FileOutputStream below creates or truncates the file in either case, so an
				// existing file is overwritten by the new download.
				if (!outputFile.exists() || outputFile.length() < 10) {
					outputFile.createNewFile();
				}

				URL url = new URL(imageUrl);

				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(false);
				urlConnection.connect();
				fileOutput = new FileOutputStream(outputFile);
				inputStream = urlConnection.getInputStream();  
				byte[] buffer = new byte[1024];     
				int bufferLength;

				// read returns -1 at end of stream, which ends the copy loop.
				while ((bufferLength = inputStream.read(buffer)) > 0 ) {  
					fileOutput.write(buffer, 0, bufferLength);  
				}

			} catch(Exception e) {
				// a failed download leaves no part of the image in the cache
				try { outputFile.delete(); } catch (Exception ignore) { }
			}

			// These closes run whether or not the download succeeded; a null left by an early
			// failure throws into its own catch.
			try { fileOutput.close(); } catch (Exception ignore) { }  
			try { inputStream.close(); } catch (Exception ignore) { }  
			try { urlConnection.disconnect(); } catch (Exception ignore) { }  

		} catch(Exception e) {

		}
		return null;
	}
	
	private static Bitmap getCachedBitmap(String url) {

		try {
			final String filename = Md5Util.md5(url) + ".png";
			File f = new File(imagesDir + "/images/", filename);  

			// A file under 10 bytes, such as a 0-byte file from createNewFile before a failed
			// connect, is treated as not cached.
			if (!f.exists() || f.length() < 10) {
				return null;
			}

			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// ARGB_8888 keeps the alpha channel at 4 bytes per pixel.
			bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			FileInputStream fileInputStream = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, bmOptions);
			fileInputStream.close();

			return bitmap;

		} catch (Exception e) {
			// A decode or I/O failure returns null, which loadImage treats as a miss and
			// onPostExecute passes to setImageBitmap, clearing the view.
			return null;
		}  
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// Re-decodes the file just written rather than keeping the bytes from the download, so the
		// view shows exactly what the cache holds.
		Bitmap bitmap = getCachedBitmap(imageUrl);
		
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return downloadImage();
	}
}
