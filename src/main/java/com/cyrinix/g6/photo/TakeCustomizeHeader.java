package com.cyrinix.g6.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.cyrinix.MainActivity;
import com.cyrinix.utils.AsObject;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Picks or shoots a picture, crops it to 400x400 and saves it as FILE_NAME under photoPath, then
 * tells Unity.
 */
public class TakeCustomizeHeader {
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 2;// 拍照
	public static final int PHOTO_CROP = 3;// 剪切
	public static final int CHOOSE_PICTURE = 4;// 选择图片

	/**
	 * photoPath and FILE_NAME are shared static state; startCamera and startAlbum overwrite them,
	 * and the crop step later reads them.
	 */
	public static String photoPath = "/mnt/sdcard/DCIM/Camera/";
	public static String FILE_NAME = "image.jpg"; // 截图后裁剪名称
	public static String TEMP_NAME = "temp.jpg"; // 相机拍照、相册图片暂存的名称

	private static Uri albumUri;// 相册中选取图片路径

	private static Uri imageUri;// 照片裁剪URI

	/**
	 * Album requests use code 1; camera and crop use PHOTOHRAPH (2) and PHOTO_CROP (3), so one
	 * handler tells them apart.
	 */
	private static final int PHOTO_REQUEST_CODE = 1;// 请求码，用于相册请求

	private static final String IMAGE_UNSPECIFIED = "image/*";

	public static void startCamera(String path, String picName) {
		// 调用系统的拍照功能
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photoPath = path;
		FILE_NAME = picName;

		// 指定调用相机拍照后照片的存储路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(photoPath, TEMP_NAME)));

		// 判断在拍照后，将结果返回到onActivityResult()中
		MainActivity.mainActivity.startActivityForResult(intent, PHOTOHRAPH);
	}

	public static void startAlbum(String path, String picName) {// 从相册中取图片
		photoPath = path;
		FILE_NAME = picName;

		albumUri = Uri.parse("file://" + photoPath + "/" + TEMP_NAME);

		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.putExtra("return-data", false);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, albumUri);
		MainActivity.mainActivity.startActivityForResult(intent,
				PHOTO_REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i("Unity", "onActivityResult start requestCode:" + requestCode);
		// resultCode 0 is a cancel, so nothing is done and Unity gets no message.
		if (resultCode == NONE)
			return;

		// 相册
		if (PHOTO_REQUEST_CODE == requestCode) {
			if (data == null)
				return;

			String picPath = getImagePath(data.getData());
			Log.i("Unity", "imagePath--------------:" + picPath);
			startPhotoZoom(data.getData());
		}
		// 通过拍照获取的路径
		if (requestCode == PHOTOHRAPH) {
			File picture = new File(photoPath, TEMP_NAME);
			startPhotoZoom(Uri.fromFile(picture));
		}

		// Unity gets takePicturesFinish even if imageUri was null and nothing was saved.
		if (PHOTO_CROP == requestCode) {
			Log.i("Unity", "do PHOTO_CROP");
			try {
				Bitmap photo = null;
				if (imageUri != null) {
					photo = decodeUriAsBitmap(imageUri); // 解析修剪后的图片
					saveBitmap(photo, photoPath, FILE_NAME);
				} else {
					Log.i("Unity", "imageUri = null");
				}
				AsObject resultData = new AsObject();
				resultData.put("method", "takePicturesFinish");
				UnityPlayer.UnitySendMessage("NativeObject", "NativeCallback",
						resultData.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private static Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try (InputStream in = MainActivity.mainActivity.getContentResolver()
				.openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * If the stream cannot be opened, nothing is saved.
	 */
	public static void saveBitmap(Bitmap bm, final String path,
			final String fileName) {

		FileOutputStream fOut = null;
		try {
			File desDir = new File(path);
			if (!desDir.exists()) {
				desDir.mkdirs();
			}
			fOut = new FileOutputStream(path + "/" + fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		Log.i("Unity", "bitmap saveBitmap : " + bm.toString());
		// Quality 100 is the highest JPEG quality.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			Log.i("Unity", e.getMessage());
			e.printStackTrace();

		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("Unity", e.getMessage());
			}
		}
	}

	public static void saveBitmap(Bitmap bitmap) {
		String filePath = "/mnt/sdcard/DCIM/";
		String fName = System.currentTimeMillis() + ".jpg";

		saveBitmap(bitmap, filePath, fName);
	}

	public static void startPhotoZoom(Uri uri) {
		Log.i("Unity", "startPhotoZoom 1");

		// The crop writes to photoPath/FILE_NAME, which the PHOTO_CROP branch reads back.
		imageUri = Uri.parse("file://" + photoPath + "/" + FILE_NAME);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "false");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY : 裁剪图片宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		MainActivity.mainActivity.startActivityForResult(intent, PHOTO_CROP);
		Log.i("Unity", "startPhotoZoom 9");
	}

	private static String getImagePath(Uri uri) {
		String path = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme == null) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				// content URIs are not resolved; path stays null
				String[] projection = { MediaStore.Images.Media.DATA };
			}

		}
		return path;
	}

	/**
	 * Moves the picture at strPath into the camera folder under a name with a timestamp (the source
	 * is deleted only once copied), then asks the media scanner to index it.
	 */
	public void RefreshPic(String strPath) {
		photoPath = "/mnt/sdcard/DCIM/Camera/";

		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		FILE_NAME = "p" + sDateFormat.format(new Date()) + ".png";

		if (copyFile(strPath, photoPath, null)) {
			myDeleteFile(strPath);
		}

		Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		Uri uri = Uri.fromFile(new File(photoPath + FILE_NAME));

		intent.setData(uri);

		MainActivity.mainActivity.sendBroadcast(intent);

	}

	/**
	 * Copies the file only if it exists; a null fName uses FILE_NAME. Any error is printed and false
	 * is returned.
	 */
	public static boolean copyFile(String oldPath, String newPath, String fName) {
		try {
			int bytesum = 0;
			int byteread = 0;

			File oldfile = new File(oldPath);
			File newfile = new File(newPath);
			if (!newfile.exists())// 判断文件夹是否存在
			{
				newfile.mkdirs();
			}

			if (oldfile.exists()) { // 文件存在时
				String fileName = fName;
				if (fileName == null) {
					fileName = FILE_NAME;
				}

				try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
						FileOutputStream fs = new FileOutputStream(newPath + "/"
								+ fileName)) {
					byte[] buffer = new byte[1024];
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; // 字节数 文件大小

						fs.write(buffer, 0, byteread);
					}
				}
				Log.i("Unity", "success!");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean myDeleteFile(String deletePath) {
		File file = new File(deletePath);
		boolean flag = false;
		if (file.exists()) { // 判断文件是否存在
			file.delete(); // 删除文件
			flag = true;
		}
		return flag;
	}

	/**
	 * Integer division runs before Math.round, so a 300-pixel side gives 300/128 = 2; sides under
	 * 128 give 0.
	 */
	private static int getSuitableSize(int width, int height) {
		final int MAX_DIMMENTION = 128; // 缩小比例
		int ssizeW = 1;
		int ssizeH = 1;

		if (width > height) {
			ssizeW = Math.round(width / MAX_DIMMENTION);
			return ssizeW;
		}

		if (height > width) {
			ssizeH = Math.round(height / MAX_DIMMENTION);
			return ssizeH;
		}

		ssizeW = Math.round(width / MAX_DIMMENTION);

		return ssizeW;
	}

}
