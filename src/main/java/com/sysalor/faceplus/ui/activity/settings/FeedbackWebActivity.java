/*
 * Shows a feedback page in a WebView and lets that page pick files from the device. onCreate
 * configures the WebView and builds the page URL from the stored user id, device model, language
 * and the API's common parameters. It then attaches a JavaScript bridge, the chrome client and a
 * web view client. When the page asks for a file, chromeClient keeps the page's callback and
 * launches a system picker with request code 0. onActivityResult hands the chosen URIs back
 * through that callback, first copying an image with a nonzero orientation degree into a rotated
 * temporary PNG.
 */
package com.sysalor.faceplus.ui.activity.settings;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.BitmapUtil;
import com.sysalor.common.util.ExifInterfaceUtil;
import com.sysalor.common.util.FileUtil;
import com.sysalor.common.util.SPUtil;
import com.sysalor.faceplus.api.FaceJoyApi;
import com.sysalor.faceplus.ui.base.BaseActivity;
import com.sysalor.faceplus.view.FixWebView;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.settings.listeners.FeedbackWebViewClient;
import app.share.JsBridge;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FeedbackWebActivity extends BaseActivity implements View.OnClickListener {
    public FixWebView webView;
    public  String url;
    /**
     * Launches the screen with no extras; everything the page needs is gathered in onCreate.
     */
    public static void start(Context context){
        Intent intent =new Intent(context, FeedbackWebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Single-URI callback that onActivityResult uses only when uploadCallbackArray is null; within
     * this class it is only read and cleared.
     */
    public ValueCallback<Uri> uploadCallback;

    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
     * answers it, then is cleared so a later result for request code 0 is dropped.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    public AppCompatTextView noNetText;
    public AppCompatButton noNetButton;
    public ConstraintLayout noNetLayout;

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored before launching the picker because the selection arrives later, in
            // onActivityResult, which delivers it through this callback.
            uploadCallbackArray = filePathCallback;
            String type = fileChooserParams.getAcceptTypes() != null && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? fileChooserParams.getAcceptTypes()[0] : "*/*";
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            // Request code 0 is the value onActivityResult checks to route the result back to the
            // page.
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 0);
            // Returning true tells the WebView the app handles the chooser and will answer through
            // filePathCallback.
            return true;
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A result for request code 0 is ignored when no callback is waiting.
            if(uploadCallback == null && uploadCallbackArray == null) return;
            // A cancelled pick or a missing intent gives null; this value is used only by the
            // single-URI callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if(uploadCallbackArray != null) {
                if (requestCode != 0 || uploadCallbackArray == null) {
                    return;
                }
                // Stays null when the pick was cancelled, and the page receives null as no
                // selection.
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // Multiple selections arrive as ClipData, and each item's URI is copied in
                        // order.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }

                        // For a single pick, the orientation degree read from the image decides
                        // whether the original URI is passed on or a rotated copy is made.
                        if (dataString != null) {
                            Uri imageUri = Uri.parse(dataString);
                            int degree = ExifInterfaceUtil.getDegree(this,imageUri);
                            // A degree of 0 needs no rotation, so the original content URI is sent
                            // unchanged.
                            if (degree==0) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }else {
                                // Decodes with 1800 by 1800 passed to BitmapUtil, then rotates by
                                // the read degree. For example, 90 turns a 1600x1200 bitmap into
                                // 1200x1600.
                                Bitmap img = BitmapUtil.decodeUri(this,imageUri,1800,1800);
                                Matrix matrix = new Matrix();
                                matrix.postRotate((float) degree);
                                System.out.println("angle2=" + degree);
                                // 创建新的图片
                                img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                                // Rotated copies go into a temp directory under the app's private
                                // files directory, which is created on first use.
                                String temp=getFilesDir().getAbsolutePath()+ File.separator+"temp/";
                                File file = new File(temp);
                                if(!file.exists()){
                                    file.mkdirs();
                                }
                               // The file name starts with the current time in milliseconds, so
                               // repeated uploads get distinct files.
                               String tempPath =  BitmapUtil.saveBitmap(img,file.getAbsolutePath() + File.separator+System.currentTimeMillis()+"_uploadImage.png");
                               // A saved file replaces results only if it exists. Otherwise
                               // results keeps what the ClipData loop set, or null.
                               if(FileUtil.isFileExist(tempPath)){
                                   results = new Uri[]{Uri.fromFile(new File(tempPath))};
                               }
                            }
                        }
                    }
                }
                AnalyticsKt.analysis(this, "Fe_photosend");
                // Delivers the URIs, or null, to the page, then clears the field so the next
                // chooser request starts fresh.
                uploadCallbackArray.onReceiveValue(results);
                uploadCallbackArray = null;
            }else if(uploadCallback!=null){
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_web);
        AnalyticsKt.analysis(this, "Fe_in");
        noNetText = findViewById(R.id.tv_no_net);
        noNetButton = findViewById(R.id.btn_no_net);
        noNetLayout = findViewById(R.id.cl_no_net);
        webView = findViewById(R.id.web);
        noNetButton.setOnClickListener(this);
        WebSettings ws = webView.getSettings();
        // The page relies on scripts: JsBridge is exposed to it, and onDestroy calls one of its
        // functions.
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDisplayZoomControls(false);
        // Loading file: URLs is disabled in this WebView, so picked files reach the page only
        // through the chooser callback.
        ws.setAllowFileAccess(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        ws.setLoadsImagesAutomatically(true); //支持自动加载图片
        ws.setDefaultTextEncodingName("utf-8");
        ws.setDomStorageEnabled(true);
        // The query holds the user id from shared preferences (empty if unset), the URL-encoded
        // device model, the selected language code and ver=1.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://chat.example/appChatApi/mobileIm?");
        urlBuilder.append("user=");
        urlBuilder.append(SPUtil.getSP("SP_USER_ID", ""));
        urlBuilder.append("&uname=");
        urlBuilder.append(Uri.encode(AppUtil.INSTANCE.getOSModel()));
        urlBuilder.append("&language=");
        urlBuilder.append(AppUtil.INSTANCE.getSetLanguageCode(this));
        urlBuilder.append("&ver=1");

        // Common API parameters are appended as key=value pairs. Only values are URL-encoded, and
        // HashMap gives them no fixed order.
        HashMap<String, String> map=new HashMap<>();
        map.putAll(FaceJoyApi.INSTANCE.getCommonParams());

        for (Map.Entry<String, String> entry : map.entrySet()) {
            urlBuilder.append("&");
            urlBuilder.append(entry.getKey());
            urlBuilder.append("=");
            urlBuilder.append(Uri.encode(entry.getValue()));
        }

        timber.log.Timber.tag("FeedbackWebActivity").d(urlBuilder.toString());
        // Kept in a field so the retry button reloads the same URL.
        url = urlBuilder.toString();
        JsBridge mJsBridge = new JsBridge(this);
        // Page scripts reach JsBridge under the name android.
        webView.addJavascriptInterface(mJsBridge, "android");
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new FeedbackWebViewClient( this));
        webView.loadUrl( url );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Runs the page's offOnline function, then destroys and drops the WebView.
            webView.loadUrl("javascript:offOnline()");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Retry reloads the URL built in onCreate and hides the no-network layout.
        if(v.getId() == R.id.btn_no_net){
            webView.loadUrl(url);
            noNetLayout.setVisibility(View.GONE);
        }
    }
}
