/*
 * Hosts the app as a single WebView built in code that loads the mobile home page with the top bar
 * hidden. The inner chrome and view clients drive the progress bar, the error screen, full-screen
 * video and the image picker for uploads. onCreate wires the views and clients, shows the policy
 * dialog, checks for an update and reports a first install once. The flags isShow and isError and
 * the field currentUrl are written by the WebViewClient callbacks and read by the reload button
 * and the back handling. Full-screen state lives in mCustomView, mCustomViewCallback and
 * isFullScreen; onShowCustomView sets it, and onHideCustomView or the back key clears it.
 */
package cdv.cq.mobilestation.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.api.MobileRetrofitClient;
import cdv.cq.mobilestation.base.Constant;
import cdv.cq.mobilestation.entity.AbsObject;
import cdv.cq.mobilestation.entity.Version;
import cdv.cq.mobilestation.utils.Utils;

import com.db.policylib.Policy;

import rx.Subscriber;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, Policy.RuleListener {

    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file-chooser callback, held between openFileChooseForAndroid and onActivityResult
     * and cleared after a single answer.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code that sends the activity result to the Uri[] callback branch of
     * onActivityResult.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private WebView webView;
    private WebSettings mWebSettings;
    private FrameLayout frameLayout;
    private RelativeLayout error_layout;
    private LinearLayout reload_layout;
    /**
     * Time of the last back press that showed the exit toast; a second press within 1500 ms exits.
     */
    private long startTime = 0;
    private ProgressBar loading;
    /**
     * True while a custom view is shown, so the back key leaves full screen before anything else.
     */
    private boolean isFullScreen;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private CqWebChromeClient chromeClient;
    private VideoView mVideoView;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    /**
     * Set by the legacy onReceivedError and read in onPageFinished to choose the error layout; it
     * is reset on each page start and on reload.
     */
    private boolean isError = false;
    /**
     * Last URL reported by onPageStarted; onBackPressed compares it with the home URLs.
     */
    private String currentUrl = "";
    /**
     * When true, onPageStarted shows the progress bar; a back navigation sets it false so
     * returning to a page shows no loader.
     */
    private boolean isShow = true;
    private ImageView iv_share;

    /**
     * Body text for the policy dialog shown in onCreate.
     */
    private String rule = "    感谢您使用CTV掌上重庆软件，在您使用本软件的过程中，为了给您提供更优质的服务，如资讯阅读、音视频播放、应用升级等相关服务，我们需要收集一些信息。请您仔细阅读《用户协议》、《隐私政策》全文，并确定完全了解我们对您个人信息的处理规则。\n"+
            "    如您同意此协议和政策，请点击\"同意并继续\"，开始使用软件，我们会全力保护您的个人信息安全。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        frameLayout = (FrameLayout) findViewById(R.id.browser_view);
        loading = (ProgressBar) findViewById(R.id.loading_progress);
        error_layout = (RelativeLayout) findViewById(R.id.error_layout);
        reload_layout = (LinearLayout) findViewById(R.id.reload_layout);
        iv_share=(ImageView)findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // Reload hides the error layout and reloads the current URL, resetting both flags so the
        // next onPageFinished decides again and the progress bar shows.
        reload_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_layout.setVisibility(View.GONE);
                webView.loadUrl(webView.getUrl());
                isError = false;
                isShow = true;
            }
        });
        // Created in code rather than inflated, so onDestroy can remove it from frameLayout and
        // destroy it.
        webView = new WebView(this);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebSettings = webView.getSettings();
        // Settings are applied before the first loadUrl so the initial page already uses them.
        initWebSettings();
        chromeClient = new CqWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new CqWebViewClient());
        // Seeded before any onPageStarted, so a back press at startup counts as being on the home
        // page.
        currentUrl = Constant.API_URL + "?topShow=0";
        webView.loadUrl(Constant.API_URL + "?topShow=0");
        // The user's choice comes back through rule(), and the two document links through oneClick
        // and twoClick.
        Policy.getInstance().showRuleDialog(this, "用户隐私政策概要", rule, R.color.status, this);
        getUpdate();
        // hasInstall must run first because it assigns sharedPreferences, which setDownPv's onNext
        // writes to; the report repeats on each launch until one succeeds.
        if(!hasInstall())
            setDownPv();
    }

    /**
     * Requests version data with client "50"; errors are ignored, and each Version received is
     * passed to Utils.showUpdate.
     */
    private void getUpdate() {

        MobileRetrofitClient.getInstance().getVersion("50", new Subscriber<Version>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Version entity) {
                Utils.showUpdate(MainActivity.this, entity);
            }
        });

    }

    /**
     * Applies the WebView settings, calling each old-API method only on SDK levels where it still
     * exists.
     */
    private void initWebSettings() {
        //支持插件
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mWebSettings.setPluginState(WebSettings.PluginState.ON);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setUserAgentString(WebSettings.getDefaultUserAgent(this));
        } else {
            mWebSettings.setUserAgentString(webView.getSettings().getUserAgentString());
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebSettings.setSavePassword(true);
        }
        mWebSettings.setSaveFormData(true);// 保存表单数据
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //  自动适应
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A failure to set TEXT_AUTOSIZING is swallowed, leaving the default layout algorithm.
            try {
                mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
            }
        }
        // 设置网页是否从网络中提取图片
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 third-party cookies are off by default, so they are enabled explicitly
            // for this WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http resources load inside https pages.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setEnableSmoothTransition(true);
        }
        // 播放音频，多媒体需要用户手动？设置为false为可自动播放   ( setMediaPlaybackRequiresUserGesture)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // The value passed is true, so media in the page waits for a user gesture before
            // playing.
            mWebSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        mWebSettings.setDomStorageEnabled(true);// 缓存
        mWebSettings.setAppCacheEnabled(true);//缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式
        mWebSettings.setDatabaseEnabled(true);// 启用数据库存储
        mWebSettings.setSupportZoom(true); // 启用缩放
        mWebSettings.setBuiltInZoomControls(true); // 显示缩放按钮
        mWebSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
        // 文件
        mWebSettings.setAllowContentAccess(true); // 请求文件内容
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // File access stays on, but file: pages may not read other files or other origins.
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebSettings.setGeolocationEnabled(true);
        // getDir creates private app directories, which hold the app cache and the geolocation
        // database.
        String appCacheDir = this.getDir("cq", Context.MODE_PRIVATE).getPath();
        mWebSettings.setAppCachePath(appCacheDir);
        String geoLocationDir = this.getDir("geolocation", Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationDatabasePath(geoLocationDir);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        }
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, so it is paired
        // with resumeTimers in onResume.
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and pauses the WebView, detaches it from frameLayout before destroy, then nulls
        // the field so the null checks in onPause and onResume skip it.
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.pauseTimers();
            webView.onPause();
            webView.clearHistory();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            frameLayout.removeView(webView);
            webView.destroy();
            webView = null;

        }
    }

    /**
     * Handles the back key in three stages: leave full screen, then go back in history unless on a
     * home URL, then require a double press to exit.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
            chromeClient.onHideCustomView();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The fullscreen flag is cleared both in the attributes and with clearFlags, and
            // isFullScreen is reset even if onHideCustomView returned early.
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = false;
            return;
        } else {
            // Stay on the home pages instead of navigating back through history
            if (webView.canGoBack() &&
                    !currentUrl.equals(Constant.API_URL) &&
                    !currentUrl.equals(Constant.API_URL + "?topShow=0") &&
                    !currentUrl.equals(Constant.API_URL2) &&
                    !currentUrl.equals(Constant.API_URL2 + "?topShow=0")
                    ) {
                webView.goBack();
                // Stops the page started by goBack from showing the progress bar.
                isShow = false;
                return;
            }
        }

        // Example: a press at t shows the toast and stores t. A press at t+1000 gives 1000 ≤ 1500,
        // so the activity finishes and the process exits; a press at t+2000 shows the toast again
        // and stores the new time.
        if (System.currentTimeMillis() - startTime > 1500) {
            showToast("再按一次退出");
            startTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


    @Override
    public void onClick(View v) {
        // Shares the current page URL and title through Utils.share.
        if(v.getId()==R.id.iv_share){
            Utils.share(this,webView.getUrl(),webView.getTitle(),webView.getUrl());
        }
    }

    @Override
    public void rule(boolean choice) {
        if (!choice) {
            this.finish();
        }
    }



    @Override
    public void oneClick() {
        // Opens the user agreement page in an external app through ACTION_VIEW.
        Uri uri = Uri.parse("https://www.station.example/userpotocal.html");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void twoClick() {
        // Opens the privacy policy page in an external app through ACTION_VIEW.
        Uri uri = Uri.parse("https://www.station.example/privacyPolicy.html");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit, keeping the other window flags. On exit it
     * makes the system UI visible on the custom view if one is still set, otherwise on
     * frameLayout.
     */
    public void setFullscreen(boolean flag) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (flag) {
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (mCustomView != null) {
                mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                frameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(params);
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public class CqWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress above 90 is shown as complete: 95 shows 100, while 60 shows 60.
            if (newProgress > 90) {
                loading.setProgress(100);
            } else {
                loading.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        //For Android 5.0+
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            openFileChooseForAndroid(filePathCallback);
            // Returning true means the app owns filePathCallback and must answer it once, which
            // onActivityResult does.
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            if (view == null) {
                return;
            }

            // A second custom view while one is already shown is refused by hiding it at once.
            if (mCustomView != null && callback != null) {
                callback.onCustomViewHidden();
                return;
            }

            try {
                view.setKeepScreenOn(true);
            } catch (SecurityException ignored) {
            }

            // The video view covers frameLayout, the page is hidden, and the screen turns to
            // landscape full screen.
            mCustomView = view;
            mCustomView.setBackgroundResource(R.color.colorPrimary);
            frameLayout.addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            webView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullscreen(true);

            if (view instanceof FrameLayout) {
                FrameLayout frame = (FrameLayout) view;
                // A completion listener is attached only when the focused child is a VideoView, so
                // the page returns when playback ends.
                if (frame.getFocusedChild() instanceof VideoView) {
                    mVideoView = (VideoView) frame.getFocusedChild();
                    mVideoView.setOnErrorListener(new VideoCompletionListener());
                    mVideoView.setOnCompletionListener(new VideoCompletionListener());
                }
            }

            // The stored callback and flag are what onHideCustomView and the back key check.
            mCustomViewCallback = callback;
            isFullScreen = true;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Without both a shown view and its callback, or after onDestroy nulled webView, there
            // is nothing to undo.
            if (mCustomView == null || mCustomViewCallback == null || webView == null) {
                return;
            }

            webView.setVisibility(View.VISIBLE);
            try {
                mCustomView.setKeepScreenOn(false);
            } catch (SecurityException ignored) {
            }
            frameLayout.removeView(mCustomView);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullscreen(false);
            // The stored callback is notified here only below KitKat, and any throwable is
            // ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Throwable ignored) {
                }
            }
            // Clearing the view lets the next onShowCustomView be accepted, and the video
            // listeners are detached before the reference is dropped.
            mCustomView = null;
            if (mVideoView != null) {
                mVideoView.setOnErrorListener(null);
                mVideoView.setOnCompletionListener(null);
                mVideoView = null;
            }
            isFullScreen = false;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Location is granted and remembered only for the app's own origins; any other origin
            // is denied without being remembered.
            if (isAppOrigin(origin)) {
                callback.invoke(origin, true, true);
            } else {
                callback.invoke(origin, false, false);
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Matches the scheme and host of the origin against API_URL and API_URL2
         * case-insensitively; port and path are ignored. An origin with a matching host but http
         * instead of https fails because the scheme differs, and a null or unparseable origin
         * returns false.
         */
        private boolean isAppOrigin(String origin) {
            if (origin == null) {
                return false;
            }
            Uri originUri = Uri.parse(origin);
            String host = originUri.getHost();
            String scheme = originUri.getScheme();
            if (host == null || scheme == null) {
                return false;
            }
            for (String base : new String[]{Constant.API_URL, Constant.API_URL2}) {
                Uri baseUri = Uri.parse(base);
                if (host.equalsIgnoreCase(baseUri.getHost())
                        && scheme.equalsIgnoreCase(baseUri.getScheme())) {
                    return true;
                }
            }
            return false;
        }

        private class VideoCompletionListener implements MediaPlayer.OnCompletionListener,
                MediaPlayer.OnErrorListener {

            @Override
            public void onCompletion(MediaPlayer mp) {
                onHideCustomView();
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer go on to call onCompletion, so a playback
                // error also restores the page.
                return false;
            }
        }
    }

    public class CqWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            isShow = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString().equals(Constant.API_URL) ? Constant.API_URL + "?topShow=0" : request.getUrl().toString());
            } else {
                view.loadUrl(request.toString().equals(Constant.API_URL) ? Constant.API_URL + "?topShow=0" : request.toString());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar is reset and shown only when isShow is true, but currentUrl and
            // isError are updated on every page start.
            if (isShow) {
                loading.setProgress(0);
                loading.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.VISIBLE);
            }
            currentUrl = url;
            isError = false;
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loading.setVisibility(View.GONE);

            // On error the page area is made invisible and the error layout with its reload button
            // shows instead.
            if (isError) {
                error_layout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            } else {
                error_layout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only passes to super; isError is set solely in the four-argument form below.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // onPageFinished reads this flag to show the error layout.
            isError = true;

        }
    }

    // For Android >= 5.0
    private void openFileChooseForAndroid(ValueCallback<Uri[]> uploadMsg) {
        // Keeps the callback for onActivityResult and opens a system chooser limited to image MIME
        // types under request code 2.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each branch returns early if no callback is pending and clears the callback afterwards,
        // so the next chooser works.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK)
                result = intent.getData();

            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;

            // A cancelled pick or missing intent gives null, and onReceiveValue(null) tells the
            // page the chooser was dismissed.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(null);
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    private void setDownPv() {
        // Reports the install with an id from Utils.getLocalMacAddress, two fixed codes, the
        // device model and the OS release. The flag is stored only in onNext, so a failure retries
        // on the next launch.
        MobileRetrofitClient.getInstance().setDownPv(Utils.getLocalMacAddress(this) , "1", "45", Build.MODEL, Build.VERSION.RELEASE, new Subscriber<AbsObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Appending "" turns a null message into the text "null" so the toast never
                // receives null.
                showToast(e.getLocalizedMessage()+"");
            }

            @Override
            public void onNext(AbsObject o) {
                // commit writes to disk synchronously before returning.
                sharedPreferences.edit().putBoolean(Constant.APP_INSTALL,true).commit();
            }
        });
    }

    private boolean hasInstall() {
        // Assigns the field that setDownPv's onNext later writes to.
        sharedPreferences=getSharedPreferences(Constant.APP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(Constant.APP_INSTALL,false);
    }



    /**
     * Stays 1, so any configuration with another font scale triggers the reset in getResources.
     */
    private float fontScale = 1;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != fontScale)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    // Ignores the system font scale so page layout keeps the default text size
    @Override
    public Resources getResources() {
        // Runs on every resource lookup; after the reset the scale is 1, so later calls skip the
        // update. For example, a system scale of 1.3 is replaced by a default configuration with
        // scale 1.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
