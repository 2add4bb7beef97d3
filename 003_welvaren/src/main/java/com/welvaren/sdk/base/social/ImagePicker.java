/*
 * Lets a caller pick an image from the gallery, take a photo or crop an image through system
 * activities, and reports the result to an SsjjHaiWaiListener; it can also upload an image to the
 * SDK server and download an image by URL. Each pick method stores the activity, listener and
 * output path in fields of one shared instance, asks for storage permission and starts an activity
 * with one of three request codes. The host activity must pass its onActivityResult arguments to
 * handleActivityResult, which reads those same fields to build the callback. The fields hold one
 * pending request, so a new pick before the previous result arrives replaces its listener and
 * paths. Listener codes are 0 for success, 1 for failure and 2 for user cancel.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.SsjjBaseListener;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.base.thread.pool.TaskRunner;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.permission.PermissionHelper;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.errors.coded.CodedException;
import com.welvaren.sdk.util.common.file.FileUtils;
import com.welvaren.sdk.util.common.file.mediastore.FileFactory;
import com.welvaren.sdk.util.common.file.mediastore.FileHandle;
import com.welvaren.sdk.util.common.file.mediastore.MediaStoreHelper;
import com.welvaren.sdk.util.common.storage.check.IoUtils;
import com.welvaren.sdk.util.common.storage.file.dirs.DirNames;
import com.welvaren.sdk.util.common.toast.ToastUtil;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.http.RequestParams2;
import com.welvaren.xutils.d.b.e;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>Title: 选图图片类</p>
 */
public class ImagePicker{

	public final static String TAG = "ssjjImg";
	
	/**
	 * Compared with the "code" field of the upload response JSON; any other value is reported as
	 * failure.
	 */
	public static final String REQUEST_SUCCESS="1";
	
	/**
	 * Created lazily by getInstance; its fields carry state from the pick methods to
	 * handleActivityResult.
	 */
	private static ImagePicker mImagePicker = null;
	
	/**
	 * Used for permission requests, starting activities, toasts and media scanner broadcasts; set
	 * by setActivity or by any pick method, and uploadImage uses whatever value is here.
	 */
	Activity mActivity = null;
	
	/**
	 * Passed to startActivityForResult and matched in handleActivityResult; results with any other
	 * request code produce no callback.
	 */
	public static final int REQUEST_CODE_CAMERA = 439910000;
	public static final int REQUEST_CODE_LOCAL = 439910001;
	public static final int REQUEST_CODE_CROP = 439910002;
	
	/**
	 * Starts as the caller's requested path and is replaced by the path of the created file handle
	 * before capture; this is what the camera callback reports.
	 */
	String mImagePathForCamera = "";
	
	/**
	 * Same role for the crop output: replaced by the created file's path, then reported or
	 * uploaded on the crop result.
	 */
	String mImagePathForCrop = "";
	
	/**
	 * Static flag set by pickAndUploadImage; cleared when a crop result arrives or in
	 * onUserCancel.
	 */
	private static boolean mAutoUpload = false;
	
	/**
	 * <p>Description: 取得单例对象</p>
	 * @return
	 */
	public static ImagePicker getInstance() {
		// The second check inside the lock stops two threads that both saw null from each creating
		// an instance.
		if(mImagePicker == null) {
			synchronized (ImagePicker.class) {
				if(mImagePicker == null) {
					mImagePicker = new ImagePicker();
				}
			}
		}
		return mImagePicker;
	}
	
	/**
	 * <p>Description: 设置activity</p>
	 * @param activity
	 */
	public void setActivity(Activity activity){	
		// uploadImage takes no activity argument and relies on the value stored here or by a pick
		// method.
		this.mActivity = activity;
	}
	
	/**
	 * URIs of the files created for camera and crop output; sent as EXTRA_OUTPUT, scanned on
	 * success and deleted on cancel.
	 */
	Uri cameraUri;
    Uri cropUri;
	/**
	 * Listener of the most recent request; activity results and upload responses are all reported
	 * to it.
	 */
	SsjjHaiWaiListener mlistener; 
	/**
	 * <p>Description: 从本地选择图片</p>
	 * @param activity
	 * @param listener
	 */
	public void pickImageFromLocal(Activity activity, SsjjHaiWaiListener listener) {
		// Stored before the permission request because both the permission callback and the later
		// activity result read these fields.
		this.mActivity = activity;
		this.mlistener = listener;
		//判断SD卡读写权限
		PermissionHelper.requestStoragePermission(mActivity,
				StringRes.getString("打開相冊功能需要授予SD卡讀寫權限"), new SsjjHaiWaiListener() {
					@Override
					public void onCallback(int resultCode, String msg,
							SsjjHaiWaiParams params) {
						// A permission result of 0 means granted; otherwise only a toast is shown
						// and the listener is never called.
						if(resultCode == 0){
							Intent intent;
							// Below API 19 an openable JPEG is requested with GET_CONTENT; from 19
							// on ACTION_PICK accepts any image type. Either way the result returns
							// under REQUEST_CODE_LOCAL.
							if (Build.VERSION.SDK_INT < 19) {
								//Android 4.4之前
								intent = new Intent(Intent.ACTION_GET_CONTENT); 
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								intent.setType("image/jpeg");   
							} else {
								intent = new Intent(Intent.ACTION_PICK);
								intent.setType("image/*");
							}
							mActivity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
						}else{				 
							SdkUtil.showToast(mActivity,StringRes.getString("权限缺失"));
						}
					}
				 
		});
			
	}
	
	/**
	 * <p>Description: 拍照</p>
	 * @param activity
	 */
	public void pickImageFromCamera(final Activity activity, String outputPath, 
			final SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		// With a null activity the call returns without any callback.
		if(activity == null)
			return;
		// A blank path or unmounted external storage only logs a warning; no fields change and the
		// listener is not called.
		if(checkTakePhotoOk(outputPath)){
			this.mActivity = activity;
			this.mlistener = listener;
			this.mImagePathForCamera = outputPath;
			//判断SD卡读写权限
			PermissionHelper.requestStoragePermission(mActivity,
					StringRes.getString("打開相機功能需要授予SD卡讀寫權限"), new SsjjHaiWaiListener(){
						@Override
						public void onCallback(int resultCode, String msg,
								SsjjHaiWaiParams data) {
							if(resultCode == 0){
								String filetype = null;
								// The directory type defaults to DirNames.pictures(); a supplied
								// hw_param_camera_fileType is used only when MediaStoreHelper maps
								// it to a non-empty type.
								if(params == null){
									filetype = DirNames.pictures();
								}else{
									filetype = params.get("hw_param_camera_fileType");
									if(SdkUtil.isEmpty(MediaStoreHelper.getFileType(filetype)))
										filetype = DirNames.pictures();
									else
										filetype = MediaStoreHelper.getFileType(filetype);
								}
								// Reset so a failed create leaves null rather than the previous
								// request's URI; with null no capture activity starts and only a
								// warning is logged.
								cameraUri = null;
								try {

									// The file is created before capture so the camera app writes
									// into it, and the stored path becomes the handle's path,
									// which may differ from the requested one.
									FileHandle fileHandle = FileFactory.ofFileInDir(mActivity, mImagePathForCamera, filetype).create();
									cameraUri = fileHandle.getUri();
									mImagePathForCamera = fileHandle.getPath();
								} catch (CodedException e) {
									SdkUtil.logInfo(TAG, e);
								}
								if(cameraUri == null){
									SdkUtil.logWarn("获得Uri为空");
								}else{
									// With EXTRA_OUTPUT the camera app writes the image to
									// cameraUri, which is why the result handler reports the
									// stored path instead of reading the returned intent.
									Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
									intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			
									mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
								}
							}else{	
								SdkUtil.showToast(activity,StringRes.getString("权限缺失"));
							}
						}
				 
			});
		}
	}
	
	/**
	 * <p>Description: 裁剪图片</p>
	 * @param activity
	 * @param inputPath
	 * @param outputPath
	 * @param params
	 * @param listener
	 */
	public void pickImageFromCrop(final Activity activity, final String inputPath, String outputPath,
			final SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
		if(activity == null)
			return;
		// Fails on a blank input or output path, or when storage is not mounted, and returns
		// without calling the listener.
		if(this.checkCropOk(inputPath, outputPath)){
			this.mlistener = listener;
			this.mActivity = activity;
			this.mImagePathForCrop = outputPath;
			//判断SD卡读写权限
			PermissionHelper.requestStoragePermission(mActivity,
					StringRes.getString("打開相冊功能需要授予SD卡讀寫權限"), new SsjjHaiWaiListener() {
						@Override
						public void onCallback(int resultCode, String msg,
								SsjjHaiWaiParams data) {
							if(resultCode == 0){
								// The input is passed as a file URI; whichever app answers the
								// crop action does the cropping.
								Uri uri = Uri.fromFile(new File(inputPath));
								Intent intent = new Intent();
								// crop为true是设置在开启的intent中设置显示的view可以剪裁
								intent.setAction("com.android.camera.action.CROP");
								intent.setDataAndType(uri, "image/*");
								// "crop" turns on the selection frame and the two scale extras let
								// a smaller image be enlarged to the output size; parseCropParams
								// adds aspect and size only when supplied.
								intent.putExtra("crop", "true");
								intent.putExtra("scale", true);
								intent.putExtra("scaleUpIfNeeded",true);
								parseCropParams(intent, params);
								intent.putExtra("noFaceDetection", true);
								// set return-data true to directly return the bitmap data.
								intent.putExtra("return-data", false);
								
								// Resolved the same way as the camera file type, but from the
								// hw_param_crop_fileType key.
								String filetype = null;
								if(params == null){
									filetype = DirNames.pictures();
								}else{
									filetype = params.get("hw_param_crop_fileType");
									if(SdkUtil.isEmpty(MediaStoreHelper.getFileType(filetype)))
										filetype = DirNames.pictures();
									else
										filetype = MediaStoreHelper.getFileType(filetype);
								}
								// Reset before creation; if it stays null the crop activity is not
								// started and the listener is not called.
								cropUri = null;
								try {
									FileHandle fileHandle = FileFactory.ofFileInDir(mActivity, mImagePathForCrop, filetype).create();
									cropUri = fileHandle.getUri();
									mImagePathForCrop = fileHandle.getPath();
								} catch (CodedException e) {
									SdkUtil.logInfo(TAG, e);
								}
								if(cropUri != null){
									intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
									// The crop app is asked to write JPEG into cropUri rather than
									// return bitmap data.
									intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
									mActivity.startActivityForResult(intent, REQUEST_CODE_CROP);
								}
							}else{					 
								SdkUtil.showToast(activity,StringRes.getString("权限缺失"));
							}
						}
					 
					});
		}
	}
	
	/**
	 * <p>Description: 选取图片并开启自动上传</p>
	 * @param activity
	 * @param outputPathForCamera
	 * @param type
	 * @param listener
	 */
	public void pickAndUploadImage(Activity activity, String outputPathForCamera,
			String type, SsjjHaiWaiListener listener) {
		// Type must match exactly; for any other value no picker starts and the auto upload flag
		// stays true until a crop result or a cancel clears it.
		this.mActivity = activity;
		this.mlistener = listener;
		mAutoUpload = true;
		if("pickImageFromLocal".equals(type)) {
			this.pickImageFromLocal(activity, listener);
		} else if("pickImageFromCamera".equals(type)) {
			this.pickImageFromCamera(activity, outputPathForCamera, null, listener);
		}
		
	}
	
	/**
	 * <p>Description: 上传图片</p>
	 * @param imagePath 文件路径
	 * @param imageBytes 字节数组
	 * @param type
	 * @param customSize 尺寸
	 * @param isCompress 是否压缩
	 * @param listener
	 */
	public void uploadImage(final String imagePath, final byte[] imageBytes, 
			final String type, final SsjjHaiWaiParams customSize,
			final boolean isCompress, SsjjHaiWaiListener listener) {
		// Replaces the listener of any pending pick request, so later activity results also report
		// to this one.
		mlistener = listener;
		PermissionHelper.requestStoragePermission(mActivity,
				StringRes.getString("上傳圖片功能需要授予SD卡讀寫權限"), new SsjjHaiWaiListener() {
					@Override
					public void onCallback(int resultCode, String msg,
							SsjjHaiWaiParams data) {
						if(resultCode == 0){
							Bitmap bmp = null;
							final SsjjHaiWaiParams params = new SsjjHaiWaiParams();
							// 是否压缩
							if(isCompress) {
								int width = 200;
								int height = 200;
								if(customSize != null){
									try {
										if(customSize.get("imgWidth") != null
												&& customSize.get("imgHeight") != null) {
											if(Integer.parseInt(customSize.get("imgWidth")) < 10)
												width = 200;
											else
												width = Integer.parseInt(customSize.get("imgWidth"));
											
											if(Integer.parseInt(customSize.get("imgHeight")) < 10)
												height = 200;
											else
												height = Integer.parseInt(customSize.get("imgHeight"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// The path is tried first; the byte array is used only when the
								// path is empty.
								if(!SdkUtil.isEmpty(imagePath))
									bmp = coverToBitmap(imagePath, width, height);
								else if(imageBytes != null && imageBytes.length > 0)
									bmp =coverToBitmap(imageBytes, width, height);
							} else {
								if(!SdkUtil.isEmpty(imagePath))
									bmp = coverToBitmap(imagePath);
								else if(imageBytes != null && imageBytes.length > 0)
									bmp =coverToBitmap(imageBytes);
							}
							
							if(bmp != null)
								SdkUtil.logInfo(TAG, "width = " + bmp.getWidth() + 
										", height = " + bmp.getHeight());
							// Any exception while encoding or building the request, including when
							// no bitmap was decoded, ends in callback 1 with "无法找到图片".
							try {
								ByteArrayOutputStream output = new ByteArrayOutputStream();
							    // Re-encoded as PNG whatever the source format; PNG is lossless,
							    // so the quality value 100 has no effect.
							    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
							    byte[] b2 = output.toByteArray();
								InputStream inputStream = new ByteArrayInputStream(b2);
								
								// Multipart upload: use_type defaults to "1", and the stream is
								// sent under "input_upload_file", the same name given in file_key.
								String url = SdkConfig.apiBaseUrl + "sdk/game/upload_img";
								RequestParams2 requestParams = new RequestParams2();
								requestParams.put("client_id", WelvarenSDK.clientId);
								if(SdkUtil.isEmpty(type))
									requestParams.put("use_type", "1");
								else
									requestParams.put("use_type", type);
								requestParams.put("file_key", "input_upload_file");
								requestParams.put("name", "1"); 
								requestParams.put("oauth_token", 
										LoginManager.getInstance().getCurrentUser().accessToken);
								requestParams.put("public", "yes");
								requestParams.putStream("input_upload_file", inputStream, b2.length);
								
								HttpRequester httpRequester = new HttpRequester();
								httpRequester.request(mActivity,
										e.POST, url, requestParams, new SsjjBaseListener() {
										
									@Override
									public void onCallback(int code, String msg, SsjjHaiWaiParams response) {
								    	// Success needs code 0 from the requester, a JSON code
								    	// equal to REQUEST_SUCCESS and a non-empty content string.
								    	// Content is itself JSON whose user_img_id and url become
								    	// imageId and url in params. The raw response is the
								    	// message.
								    	if(code == 0){
									    	String result = response.get("result");
								    		try {
								    			JSONObject json = new JSONObject(result);
												// getString throws JSONException when a key is
												// missing, which the catch below turns into callback
												// 1.
												if(REQUEST_SUCCESS.equals(json.getString("code"))&&!"".equals(json.getString("content"))){
													String content=json.getString("content");
													JSONObject res=new JSONObject(content);
													String imageId = res.getString("user_img_id");
													String url = res.getString("url");
													params.add("imageId", imageId);
													params.add("url", url);
													SdkUtil.logInfo(TAG, "url = " + url);
													if(mlistener != null) {
														mlistener.onCallback(0, result, params);
													}
												} else {
													if(mlistener != null)
														mlistener.onCallback(1, result, params);
												}
											} catch (JSONException e) {
												if(mlistener != null)
													mlistener.onCallback(1, result, params);
											}
							
								    	}else{
								    		// A transport failure passes the requester's message
								    		// with code 1.
								    		if(mlistener != null)
												mlistener.onCallback(1, msg, params);
								    	}
	
									}
								});
							} catch(Exception e) {
								if(mlistener != null)
									mlistener.onCallback(
											1, "无法找到图片", params);
							}
						}
					}
				 
				});
		 
	}
	
	/**
	 * <p>Description: 获得网络头像</p>
	 * @param activity
	 * @param imgUrl
	 * @param listener
	 */
	public void getHeadImage(final Activity activity, final String imgUrl,
			final SsjjHaiWaiListener listener){
		// 网络线程
		TaskRunner.getInstance().execute(new Runnable(){
			// Runs on TaskRunner, so the listener is called from inside this runnable, not on the
			// caller's thread.
			@Override
			public void run() {
				Bitmap bitmap = null;
				Bundle bundle = new Bundle();
				HttpURLConnection conn = null;
				InputStream is = null;
				try{
					URL myFileUrl  =   new  URL(imgUrl);
				        conn   =   (HttpURLConnection) myFileUrl.openConnection();
				        conn.setDoInput( true );
				        conn.connect();
				        is            =        conn.getInputStream();
				        // decodeStream returns null for data it cannot decode, and then code 0 is
				        // still reported with a null "resource".
				        bitmap                     =        BitmapFactory.decodeStream(is);
				        bundle.putParcelable("resource", bitmap);
				        is.close();
				        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				        // The bitmap travels in the Bundle under key "resource", not as a string
				        // parameter.
				        params.param = bundle;
				        listener.onCallback(0, "获取成功", params);
				}catch(Exception e){
					SsjjHaiWaiParams params = new SsjjHaiWaiParams();
					listener.onCallback(1, "获取失败", params);
				}finally{
					// Runs on success and failure alike, closing the stream and releasing the
					// connection.
					IoUtils.close(is);
					if(conn != null)
						conn.disconnect();
				}
			}
		});
	}

	/**
	 * <p>Description: 响应activity处理图片选择</p>
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(int requestCode, int resultCode,Intent data) {
		// Only RESULT_OK and RESULT_CANCELED are handled; any other result code produces no
		// callback.
		if (resultCode == Activity.RESULT_OK) {
			SsjjHaiWaiParams params = new SsjjHaiWaiParams();
			switch (requestCode) {
			case REQUEST_CODE_LOCAL:
				String localPath = "";
				// With no intent or no URI, the callback still reports success with an empty path.
				if(data != null){
					Uri locaUri = data.getData();
					if (locaUri != null) {
						localPath = getPathByUri(mActivity, locaUri);
					}
				}
				
				params.clear();
				params.add("hw_param_local_outputPath", localPath);
				if(mlistener!=null)
					mlistener.onCallback(0, "选择图片成功", params);
				break;
			case REQUEST_CODE_CAMERA:
				
				params.clear();
				// Reports the path stored when the file was created, since EXTRA_OUTPUT means the
				// returned intent carries no image.
				params.add("hw_param_camera_outputPath", mImagePathForCamera);
				if(mlistener!=null)
					mlistener.onCallback(0, "拍照成功", params);
				//让系统知道有多一张图片，不然会出现新拍的照片不能立即显示的情况。
				mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri));
				break;
				
			case REQUEST_CODE_CROP:
				// Auto upload happens only here, on a crop result. Local and camera results go to
				// the listener as usual even when pickAndUploadImage started them. The upload uses
				// compression with the default 200x200 size and the default use_type "1". The flag
				// lasts until this crop result or a cancel.
				if(mAutoUpload) {
					mAutoUpload = false;
					uploadImage(mImagePathForCrop, null, null, null, true, mlistener);
				} else {
					params.clear();
					params.add("hw_param_crop_outputPath", mImagePathForCrop);
					if(mlistener!=null)
						mlistener.onCallback(0, "裁剪成功", params);
					//让系统知道有多一张图片，不然会出现新拍的照片不能立即显示的情况。
					mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cropUri));
				}
				
				break;

			default:
				break;
			}
		} else if(resultCode == Activity.RESULT_CANCELED){
			// Camera and crop cancels also delete the file created before the activity started, so
			// no empty output file remains.
			switch (requestCode) {
			case REQUEST_CODE_LOCAL:
				onUserCancel();
				break;
			case REQUEST_CODE_CAMERA:
				onUserCancel();
				FileUtils.deleteUri(mActivity, cameraUri);
				break;
			case REQUEST_CODE_CROP:
				onUserCancel();
				FileUtils.deleteUri(mActivity, cropUri);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * <p>Description: 根据uri获取路径</p>
	 * @param activity
	 * @param uri
	 * @return
	 */
	private String getPathByUri(Activity activity, Uri uri){
		// Reads the MediaStore DATA column from the first row of the query result.
		String[] proj = {MediaStore.Images.Media.DATA};  
		Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);  
		String path = "";
		if(cursor!=null){
			if (cursor.moveToFirst()) {  
				path = cursor.getString(cursor.getColumnIndex(proj[0]));
			} 
			cursor.close();
		}
		// 查询不到存在的文件时，使用uri自身的路径
		if(path == null || !new File(path).exists()) {
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * <p>Description: 用户取消</p>
	 */
	private void onUserCancel(){
		// Clearing the flag here means a cancelled auto-upload pick does not make a later crop
		// upload.
		mAutoUpload = false;
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		if(mlistener != null)
			mlistener.onCallback(2, StringRes.getString("用戶取消"), params);
	}
	
	/**
	 * <p>Description: 判断sdcard是否被挂载</p>
	 * @return
	 */
	private boolean hasSDCard(){
		// Returns true only for MEDIA_MOUNTED; for example, storage mounted read-only counts as
		// missing.
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * <p>Description: 路径转Bitmap</p>
	 * @param path
	 * @return
	 */
	private Bitmap coverToBitmap(String path){
		// Decodes at full size; returns null when the file cannot be opened or decoded, logging
		// the error.
		Bitmap bmp = null;
		FileInputStream inputStream = null;
		try{
			inputStream =  new FileInputStream(path);
			bmp = BitmapFactory.decodeStream(inputStream);
		} catch(Exception e){
			SdkUtil.logWarn("图片路径转bitmap");
			SdkUtil.logInfo(ImagePicker.TAG, e);
		} finally {
			IoUtils.close(inputStream);
		}
		return bmp;
	}
	
	/**
	 * <p>Description: byte转Bitmap</p>
	 * @param b
	 * @return
	 */
	private Bitmap coverToBitmap(byte[] b){
		Bitmap bmp = null;
		try{
			// Returns null on decode failure; decodeByteArray also returns null without throwing
			// for data that is not an image.
			bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
		} catch(Exception e){
			SdkUtil.logWarn("图片byte数据错误");
			SdkUtil.logInfo(ImagePicker.TAG, e);
		}
		return bmp;
	}
	
	/**
	 * <p>Description: 路径转Bitmap</p>
	 * @param path
	 * @return
	 */
	private Bitmap coverToBitmap(String path, int width, int height){
		Bitmap bmp = null;
		FileInputStream inputStream = null;
		try{
			inputStream = new FileInputStream(path);
			// Scales to exactly width by height without keeping the aspect ratio and without
			// filtering, so a 1000x500 image becomes a stretched 200x200 by default.
			Bitmap source = BitmapFactory.decodeStream(inputStream);
			bmp = Bitmap.createScaledBitmap(source, width, height, false);
		} catch(Exception e){
			SdkUtil.logWarn("图片路径转bitmap");
			SdkUtil.logInfo(ImagePicker.TAG, e);
		} finally {
			IoUtils.close(inputStream);
		}
		return bmp;
	}
	
	/**
	 * <p>Description: byte转Bitmap</p>
	 * @param b
	 * @param width
	 * @param height
	 * @return
	 */
	private Bitmap coverToBitmap(byte[] b, int width, int height){
		Bitmap bmp = null;
		try{
			// Same exact-size scaling as the path overload; an undecodable array makes
			// createScaledBitmap throw, which is logged and gives null.
			Bitmap source = BitmapFactory.decodeByteArray(b, 0, b.length);
			bmp = Bitmap.createScaledBitmap(source, width, height, false);
		} catch(Exception e){
			SdkUtil.logWarn("图片byte数据错误");
			SdkUtil.logInfo(ImagePicker.TAG, e);
		}
		return bmp;
	}
	
	/**
	 * <p>Description: 判断拍照参数配置是否正确</p>
	 * @param outputPath
	 * @return
	 */
	private boolean checkTakePhotoOk(String outputPath){
		// trim makes a path of only spaces count as blank.
		if(null == outputPath || outputPath.trim().length() == 0){
			SdkUtil.logWarn(TAG, "输出路径不可为空");
			return false;
		}else if(!hasSDCard()){
			SdkUtil.logWarn(TAG, StringRes.getString("沒有SD卡"));
			return false;
		}
		
		return true;
	}
	
	/**
	 * <p>Description: 判断裁剪参数配置是否正确</p>
	 * @param inputPath
	 * @param outputPath
	 * @return
	 */
	private boolean checkCropOk(String inputPath, String outputPath){
		// Checks run in order input, output, storage; only the storage failure shows a toast, the
		// others only log.
		if(null == inputPath || inputPath.trim().length() == 0){
			SdkUtil.logWarn(TAG, "输入路径不可为空");
			return false;
		}else if(null == outputPath || outputPath.trim().length() == 0){
			SdkUtil.logWarn(TAG, "输出路径不可为空");
			return false;
		}else if(!hasSDCard()){
			ToastUtil.show(mActivity, StringRes.getString("沒有SD卡"));
			return false;
		}
		
		return true;
	}
	
	/**
	 * <p>Description: 解析裁剪参数</p>
	 * @param intent
	 * @param params
	 */
    final void parseCropParams(Intent intent, SsjjHaiWaiParams params) {
    	// Each pair is applied only when both keys are present, both parse as integers and both
    	// are above 0. For example aspectW "16" and aspectH "9" set aspectX 16 and aspectY 9,
    	// while outputW "0" shows a debug toast and leaves the output size unset.
    	if(params != null){
    		// 比例裁剪参数
    		if(null != params.get("hw_param_crop_aspectW")
    				&& null != params.get("hw_param_crop_aspectH")){
    			try{
    				int aspectX = Integer.valueOf(params.get("hw_param_crop_aspectW"));
    				int aspectY = Integer.valueOf(params.get("hw_param_crop_aspectH"));
    				if(aspectX > 0 && aspectY > 0){
    					intent.putExtra("aspectX", aspectX);
    					intent.putExtra("aspectY", aspectY);
    					SdkUtil.logInfo(TAG, "aspectX = " + aspectX);
    					SdkUtil.logInfo(TAG, "aspectY = " + aspectY);
    				} else {
    					SdkUtil.showDebugToast(mActivity, "裁剪比例参数需大于0");
    				}
    			}catch(Exception e){
    				SdkUtil.showDebugToast(mActivity, "裁剪比例参数解析错误，请检查是否参数符合要求");
    			}
    		}
    		// 图片尺寸参数
    		if(null != params.get("hw_param_crop_outputW")
    				&& null != params.get("hw_param_crop_outputH")){
    			try{
    				int outputX = Integer.valueOf(params.get("hw_param_crop_outputW"));
    				int outputY = Integer.valueOf(params.get("hw_param_crop_outputH"));
    				if(outputX > 0 && outputY > 0){
    					intent.putExtra("outputX", outputX);
    					intent.putExtra("outputY", outputY);
    					SdkUtil.logInfo(TAG, "outputX = " + outputX);
    					SdkUtil.logInfo(TAG, "outputY = " + outputY);
    				} else {
    					SdkUtil.showDebugToast(mActivity, "图片尺寸参数需大于0");
    				}
    			}catch(Exception e){
    				SdkUtil.showDebugToast(mActivity, "图片尺寸参数解析错误，请检查是否参数符合要求");
    			}
    		}
    	}
    }
}
