/*
 * Hosts a full-screen WebView support page and its bridge to native code. onCreate loads the URL
 * taken from the "kfUrl" extra, registers a JZAndroidJavaScript object under the name JZSDKJS, and
 * builds a bottom popup for choosing photos. The static webView and instance fields let the static
 * methods resetPageImagePath and uploadSelectedImages push results back into the page, so onCreate
 * must have run before either is called. Both methods read and reset shared state in
 * ImageSelection and SelectionHolder. The back key walks the page history first, and only when
 * none is left does it close the screen and clear cached files and WebView databases.
 */
package com.zensatra.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zensatra.sdk.service.ApiClient;
import com.zensatra.sdk.service.JZAndroidJavaScript;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.ServerConfig;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ServiceCenterActivity extends BaseActivity {
	
	static ServiceCenterActivity instance;
	static WebView webView;
	private View rootView;    
	/**
	 * Static, so a launch without a "kfUrl" extra reuses the URL from an earlier launch, or the
	 * empty string if there was none.
	 */
	private static String serviceUrl = "";
	
	/**
	 * Built in onCreate; showPopupWindow needs it to be non-null.
	 */
	PopupWindow popupWindow = null;
    LinearLayout popupLayout;
	
    //递归删除目录中修改时间早于deletedTime的文件，返回删除的文件数
	private int deleteFilesOlderThan(File dirPath, long deletedTime) {
        int deletedFiles = 0;
        if (dirPath == null || !dirPath.isDirectory()) {
            return 0;
        }
        try {
            // Children are handled before their own age check, so a directory the recursion has
            // emptied can then be deleted too, since File.delete removes only empty directories.
            // If listFiles returns null, the loop throws and the catch ends the walk, returning
            // the count gathered so far.
            for (File child : dirPath.listFiles()) {
                if (child.isDirectory()) {
                    deletedFiles += deleteFilesOlderThan(child, deletedTime);
                }
                if (child.lastModified() < deletedTime) {
                    if (child.delete()) {
                        deletedFiles++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deletedFiles;
    }
	
	/**
	 * Joins the selected paths with commas and, only when resetPathFlag is 1, passes them to
	 * resetImagePath inside the page frame named "frame". The flag is cleared in every case.
	 */
	public static void resetPageImagePath() {
        
		String joinedPaths = "";
        if(ImageSelection.imagePaths.size() > 0){
        	for(int j=0;j<ImageSelection.imagePaths.size();j++){
        		joinedPaths += ImageSelection.imagePaths.get(j) + ",";
    		}
        	// Drops the trailing comma: ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg". An empty list
        	// leaves the empty string.
        	joinedPaths = joinedPaths.substring(0, joinedPaths.length()-1);
        }
				
		if(ImageSelection.resetPathFlag == 1){//选择的图片路径
			webView.loadUrl("javascript:frames['frame'].resetImagePath('" + joinedPaths + "')");
		}
		ImageSelection.resetPathFlag = 0;
	}
	
	/**
	 * Tells the page how many images are selected. If there are any, it encodes each as a
	 * downscaled JPEG in Base64 and posts them all in one request to ServerConfig.uploadUrl, with
	 * ServiceCenterImageHandler receiving the reply.
	 */
	public static void uploadSelectedImages(){
		
		    int imageCount = SelectionHolder.selectedImages.size();
		    
    	    Util.logD("uploadDataPath:setImageCount:" + imageCount);
			// The count is sent to the page even when it is zero.
			webView.loadUrl("javascript:setImageCount('"+String.valueOf(imageCount)+"')");
		
		if(SelectionHolder.selectedImages.size() > 0){
			RequestParams params = new RequestParams();
			params.put("count",SelectionHolder.selectedImages.size());
			for(int i = 0; i < SelectionHolder.selectedImages.size(); i++) {
				String photoPath = SelectionHolder.selectedImages.get(i).getPath();
				
				//上传文件数据将图片文件转成base64，用params.put上传处理
			    BitmapFactory.Options options = new BitmapFactory.Options();  
		        // This first decode reads only the image dimensions and allocates no pixels.
		        options.inJustDecodeBounds = true;  
		        BitmapFactory.decodeFile(photoPath, options);  
		        int height = options.outHeight;  
		        int width = options.outWidth;  
		        int inSampleSize = 1;  
		        // 获取图片的大概宽高，按较小的缩放比例采样
		        if (height > 800 || width > 480) {  
		            final int heightRatio = Math.round(height / 800.0F);  
		            final int widthRatio = Math.round(width / 480.0F);  
		  
		            // For example, a height of 1600 and width of 1200 give round(2.0)=2 and
		            // round(2.5)=3, so the smaller ratio 2 is used and the image decodes at
		            // 800x600. A ratio that rounds to 0 is treated by BitmapFactory as 1.
		            inSampleSize = heightRatio < widthRatio ? heightRatio  
		                    : widthRatio;  
		        }  
		        options.inSampleSize = inSampleSize;  
		        options.inJustDecodeBounds = false;
			    Bitmap bmp = BitmapFactory.decodeFile(photoPath, options);
			    ByteArrayOutputStream bao = new ByteArrayOutputStream();
			    // Quality 40 keeps the Base64 payload small.
			    bmp.compress(Bitmap.CompressFormat.JPEG, 40, bao);
			    byte [] ba = bao.toByteArray();
			    String imgStr = Base64.encodeToString(ba, Base64.DEFAULT);
				// Keys are indexed imgStr[0], imgStr[1] and so on, sent alongside the count field.
				params.put("imgStr"+"["+i+"]", imgStr);
			}
			// The shared selection is emptied once encoded, before the request is sent, so a later
			// call does not resend the same images.
			SelectionHolder.selectedImages.clear();
			Util.logD("开始上传");
			ApiClient.postUrl(ServerConfig.uploadUrl, params, new ServiceCenterImageHandler());
		}
		// The upload flag is reset whether or not anything was sent.
		ImageSelection.uploadFlag = 0;
	}
	
	/**
	 * Opens the gallery screen for one image. imageid must be a decimal integer, or parseInt
	 * throws NumberFormatException.
	 */
	public final void openGalleryActivity(String imageid) {
		Intent intent = new Intent(this, JZGalleryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("position", "1");
		bundle.putString("from", "ServiceCenterActivity");
		bundle.putInt("ID", Integer.parseInt(imageid));
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public final void showPopupWindow() {
    	// The soft keyboard is hidden first so it does not cover the popup shown at the bottom of
    	// rootView.
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    	popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishes the static instance, which is this activity while it is the most recently
		// created one.
		instance.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window setup comes before setContentView, because requestWindowFeature must be called
		// before content is set.
		this.initWindow(savedInstanceState, 1f, 1f, Gravity.CENTER);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		rootView = this.getLayoutInflater().inflate(Util.getResourceId("jzyx_service_center", "layout"), null);
		this.setContentView(rootView);
		// Only one service screen is kept: an earlier instance that is still running is finished
		// before this one takes the static slot.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
		instance = this;
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("kfUrl")) {
				// The extra also replaces ServerConfig.baseUrl, so other code reading that field
				// now sees this URL.
				ServerConfig.baseUrl = serviceUrl = bundle.getString("kfUrl");
			}
		}
		Util.logD(serviceUrl);
		
		//region 关闭按钮
		ImageButton closeBtn = (ImageButton) this.findViewById(Util.getResourceId("jzyx_service_center_window_close", "id"));
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new ServiceCenterCloseListener(this));
		}
		//endregion 关闭按钮
		
		//region 聊天界面
		//webview显示网页
		webView = (WebView) this.findViewById(Util.getResourceId("jzyx_service_center_webview", "id"));
		webView.loadUrl(serviceUrl);
		
		//添加js交互接口类，前端代码可通过JZSDKJS调用本地方法
		webView.addJavascriptInterface(new JZAndroidJavaScript(this, this), "JZSDKJS");
		webView.setWebViewClient(new ServiceCenterWebViewClient(this));
        	        
		WebSettings webSettings = webView.getSettings();

		// View state is not saved and the cache mode is LOAD_NO_CACHE, so pages are not served
		// from the WebView cache.
		webView.setSaveEnabled(false);
		
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		//将图片调整到适合webview的大小
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		//endregion 聊天界面
		
		//region 图片上传
        // 实例化弹出窗口
        popupWindow = new PopupWindow(this);
        //获取底部菜单布局
        View popupView = getLayoutInflater().inflate(Util.getResourceId("jzyx_upload_toolbar_pop_select", "layout"), null);
        popupLayout = (LinearLayout) popupView.findViewById(Util.getResourceId("jzyx_upload_check_popup", "id"));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击弹出窗体外部区域时消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //将该布局设置为弹出界面
        popupWindow.setContentView(popupView);
        
        //按钮事件
        Button photoBtn = (Button) popupView.findViewById(Util.getResourceId("jzyx_upload_item_check_photo", "id"));
        // Each of the popup's three controls gets its own listener, and each listener receives
        // this activity.
        photoBtn.setOnClickListener(new ServiceCenterAlbumListener(this));
		Button cancelBtn = (Button) popupView.findViewById(Util.getResourceId("jzyx_upload_item_check_cancel","id"));
		cancelBtn.setOnClickListener(new ServiceCenterDismissListener(this));
        RelativeLayout checkLayout = (RelativeLayout) popupView.findViewById(Util.getResourceId("jzyx_upload_item_parent", "id"));
        checkLayout.setOnClickListener(new ServiceCenterPopupBackgroundListener(this));
		//endregion 图片上传
        
		//region 刷新按钮
		ImageButton reloadBtn = (ImageButton) this.findViewById(Util.getResourceId("jzyx_service_center_window_reload", "id"));
		if (reloadBtn != null) {
			reloadBtn.setOnClickListener(new ServiceCenterReloadListener(this));
		}
		//endregion 刷新按钮
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page's history; only when there is none does the screen close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			ServiceCenterActivity.instance.finish();
			//删除缓存文件
			deleteFilesOlderThan(getCacheDir(), System.currentTimeMillis());
			// The WebView database files are removed as well.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		}
		// Other keys, and back after the cleanup, fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
