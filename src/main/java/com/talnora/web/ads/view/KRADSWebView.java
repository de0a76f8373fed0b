/*
 * Shows either a full-screen system notice page or a series of promotional pages in a WebView,
 * with every view built in code on a RelativeLayout sized from the display height. onCreate reads
 * the URL list, notice URL, notice flag and last check time through getParams, then picks a layout
 * and loads the first page, or finishes at once when neither case applies. The static jurdgeShow
 * and isYeaterday use the stored "isShow" value and timestamp to decide whether promotions may
 * appear today. Leaving the promotions with the checkbox ticked stores "isShow" as 1, and each
 * close button, the key handler and the early exit call finish and then the close callback from
 * EfunOpenWeb.
 */
package com.talnora.web.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.web.ads.core.EfunOpenWeb;
import com.talnora.web.ads.util.EfunAdsWallUtil;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 展示公告的WebView
 */
public class KRADSWebView extends Activity {

	/**
	 * Preferences file "Efun.web.show" holding "isSystemNotice", "beforTime" and "isShow"; it is
	 * static so jurdgeShow can use it, but only getParams assigns it.
	 */
	public static SharedPreferences sharedata;
	/**
	 * Editor for the same file; jurdgeShow, the promotion close button and onKeyDown all write
	 * through it, so getParams must run before any of them.
	 */
	static SharedPreferences.Editor ed;

	/**
	 * Null whenever no loading dialog is showing; setProgressDialog tests this to avoid stacking a
	 * second dialog.
	 */
	ProgressDialog progressLoading;

	/**
	 * Read from preferences, not from the intent; true selects the notice layout and noticeUrl,
	 * false selects the promotion layout and the URL list.
	 */
	static boolean isSystemNotice;

	WebView wv;
	ImageView iv;
	ImageView box;
	ImageView text;
	ImageView top_title;
	RelativeLayout rl_mainBody;
	WebSettings webSettings;
	ImageView background_buttom;
	private int screenHeight;
	private int screenWidth;
	RelativeLayout.LayoutParams wv_layotparams;

	/**
	 * Checkbox state: true means unticked (image "efun_kr_checkbox_no"), false means ticked, and
	 * leaving the promotions while false stores "isShow" = 1.
	 */
	boolean flag = true;

	/**
	 * Last "isShow" value read by jurdgeShow, where 1 means promotions were declined today;
	 * onCreate shows promotions only while it is 0, and being static it keeps the value from the
	 * last jurdgeShow call.
	 */
	static int data = 0;
	/**
	 * Array copy of arrayList taken when the promotion page opens and indexed by i.
	 */
	Object[] adsURL = null;

	static ArrayList<String> arrayList = new ArrayList<String>();

	int i = 0;// 记录广告推广页面数组的索引

	/**
	 * beforTime is the millisecond timestamp, as a string, of the last stored day check; an empty
	 * value means none was stored yet.
	 */
	static String beforTime, current;
	static long CurrentTime;
	static String noticeUrl;

	static String checkBoxText;

	boolean isTopFlag = false;
	boolean screenXY;// true为竖屏，false为横屏

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String key = "efun";
		// Orientation chooses between the portrait and landscape size fractions used by every
		// layout method below.
		screenXY = EfunScreenUtil.getInStance(this).isPortrait(this);
		Log.i(key, "是否是竖屏：" + screenXY);

		// getParams must run before the branch below, which reads isSystemNotice, arrayList and
		// noticeUrl; getDis must run before any add or init method, since they size views from
		// screenHeight and add them to rl_mainBody.
		getParams(this);
		getDis();

		if (isSystemNotice)// 系统公告
			addSystemWebView();
		else
			// 广告推广
			addAdsWebView();
		// webSettings is assigned inside addSystemWebView or addAdsWebView, so the cache mode can
		// only be set after one of them has run; offline, cached copies are used when present.
		if (EfunLocalUtil.isNetworkAvaiable(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			Log.i(key, "广告墙检测到无网络链接，使用本地缓存。");
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		Log.e(key, (arrayList == null || arrayList.isEmpty()) + "_" + data + "_" + !isSystemNotice);

		// Promotions need a non-empty list, no opt-out for today (data 0) and the notice flag off;
		// for example a 3-URL list with data 1 falls through to the last branch and the screen
		// closes.
		if (arrayList != null && arrayList.size() > 0 && data == 0
				&& !isSystemNotice) {// 展示推广界面
			Log.i(key, "只打开广告推广页面");
			initButtom(screenXY);
			showCheckBox(flag, screenXY);
			// The close button steps through this array with i, starting after index 0 loaded
			// here.
			adsURL = arrayList.toArray();
			wv.loadUrl(adsURL[0].toString());// 展示广告页面
		}

		else if (EfunStringUtil.isNotEmpty(noticeUrl) && isSystemNotice) {// 展示公告界面
			Log.i(key, "只打开公告页面");
			isTopFlag = true;
			initTop(screenXY);
			wv.loadUrl(noticeUrl);
		}

		else {
			// With nothing to show the activity ends and the caller is told through the callback,
			// while the code after this branch still runs and builds the views.
			finish();
			EfunOpenWeb.getCloseCallBack().webViewClosed();
		}
		// setProgressDialog creates nothing once isFinishing() is true, so the early-exit path
		// shows no dialog.
		setProgressDialog();
		this.setContentView(rl_mainBody);
		setMyWebChromeClient();
		setMyWebViewClient();
	}

	@Override
	protected void onDestroy() {
		// On API 11 and later zoom controls are turned off through WebSettings; older releases go
		// to the reflection helper instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);
		} else {
			setZoomControlHide(wv);
		}
		// Dismissing here keeps a dialog that is still showing from staying attached to the
		// finished activity.
		if (progressLoading != null)
			progressLoading.dismiss();
		// Any load still in progress is stopped before the WebView is destroyed.
		wv.stopLoading();
		wv.destroy();
		super.onDestroy();
	}

	// 通过反射获取WebView的缩放按钮控制器
	public void setZoomControlHide(WebView wv) {
		// Looks up the public getZoomButtonsController method by name at runtime; any failure,
		// such as NoSuchMethodException when the method does not exist, is caught and printed.
		try {
			Class webview = wv.getClass();
			Method method = webview.getMethod("getZoomButtonsController");
			ZoomButtonsController zbc = (ZoomButtonsController) method.invoke(
					wv, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 等待Web页面加载
	 */
	private void setProgressDialog() {
		// onProgressChanged calls this on every progress step; the null check means only the first
		// step of each page load creates a dialog.
		if (progressLoading == null && !isFinishing()) {
			progressLoading = new ProgressDialog(this);
			progressLoading.setProgressStyle(5);
			progressLoading.setMessage("Loading...");
			progressLoading.show();
		}
	}

	/**
	 * 设置WebViewClient,处理超链接跳转和网页加载完成事件
	 */
	private void setMyWebViewClient() {
		this.wv.setWebViewClient(new WebViewClient() {
			// Links followed inside the page load into this same WebView, and returning true tells
			// WebView the app handled the URL itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("efun", "webview内点击超链接跳转:" + url);
				wv.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	private void setMyWebChromeClient() {
		this.wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				setProgressDialog();
				// 网页加载完毕，隐藏进度dialog
				if (newProgress >= 100) {
					// Both layout methods block network images during setup; they are released
					// only when a page reaches 100, so text appears before images.
					webSettings.setBlockNetworkImage(false);
					// Setting the field back to null lets the next page load's progress create a
					// fresh dialog.
					if (progressLoading != null) {
						progressLoading.dismiss();
						progressLoading = null;
					}
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				Log.i("webjs", "onJsAlert");

				AlertDialog.Builder b = new AlertDialog.Builder(
						KRADSWebView.this);
				b.setTitle("Notification");
				b.setMessage(message);
				// Both buttons call confirm(), and with setCancelable(false) the dialog can only
				// be left through a button, so the script's alert always gets an answer.
				b.setNeutralButton("OK",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				b.setNegativeButton("NO",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				b.setCancelable(false);
				AlertDialog dialog = b.create();
				dialog.show();

				// Returning true tells WebView this dialog handles the alert, so it shows no
				// default one.
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				Log.i("webjs", "onJsConfirm");

				AlertDialog.Builder b = new AlertDialog.Builder(
						KRADSWebView.this);
				b.setTitle("Notification");
				b.setMessage(message);
				b.setNeutralButton("OK",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				// NO maps to cancel(), so the page's confirm() call returns false, while OK
				// returns true.
				b.setNegativeButton("NO",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						});
				b.setCancelable(false);
				AlertDialog dialog = b.create();
				dialog.show();

				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, final JsPromptResult result) {
				Log.i("webjs", "onJsPrompt");

				AlertDialog.Builder b = new AlertDialog.Builder(
						KRADSWebView.this);
				b.setTitle("Notification");
				b.setMessage(message);
				// No text field is added, so the user cannot type a value; OK calls confirm()
				// without an argument and NO cancels.
				b.setNeutralButton("OK",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				b.setNegativeButton("NO",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						});
				b.setCancelable(false);
				AlertDialog dialog = b.create();
				dialog.show();

				return true;
			}
		});
	}

	/**
	 * Fills the static fields from preferences and the launching intent; it must come before
	 * jurdgeShow, which reads beforTime and writes through ed.
	 */
	public static void getParams(Activity act) {
		sharedata = act.getSharedPreferences("Efun.web.show",
				Context.MODE_PRIVATE);
		ed = act.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE)
				.edit();
		// getStringArrayListExtra and getStringExtra return null for missing extras, which
		// onCreate and showCheckBox check for.
		arrayList = act.getIntent().getStringArrayListExtra("URLLIST");
		noticeUrl = act.getIntent().getStringExtra("noticeUrl");
		isSystemNotice = sharedata.getBoolean("isSystemNotice", false);
		beforTime = sharedata.getString("beforTime", "");
		checkBoxText = act.getIntent().getStringExtra("chekboxText");// 获取checkbox名称
	}

	/**
	 * 是否需要展示推广网页
	 * 
	 * @return
	 */
	public static boolean jurdgeShow() {
		boolean flag = false;
		// Returns true unless "isShow" is 1 after the day check; for example with beforTime at
		// 22:00 yesterday and now 08:00, isYeaterday gives 0, the timestamp moves to now and
		// "isShow" resets to 0, so it returns true even after an opt-out last night.
		CurrentTime = System.currentTimeMillis();
		if (!EfunStringUtil.isEmpty(beforTime)) {
			try {
				// A non-numeric beforTime throws NumberFormatException, caught below, and the
				// stored flag is then read unchanged.
				int result = isYeaterday(new Date(Long.parseLong(beforTime)),
						new Date(CurrentTime));
				// Any earlier day clears the "isShow" opt-out; a same-day result keeps what was
				// stored.
				if (result >= 0) {
					ed.putString("beforTime", String.valueOf(CurrentTime));
					ed.putInt("isShow", 0);
					ed.commit();
					Log.i("efun", "昨天已经过去了！广告可以显示出来。");
				} else {
					Log.i("efun", "今天还没过完！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.i("efun", "第一次启动当前时间:" + String.valueOf(CurrentTime));
			// The first run only records the time; "isShow" falls back to 0, so promotions are
			// allowed.
			ed.putString("beforTime", String.valueOf(CurrentTime));
			ed.commit();
		}
		// The value also lands in the static data that onCreate tests.
		data = sharedata.getInt("isShow", 0);
		if (data == 1)
			Log.i("efun", "玩家今天勾选了不显示");
		else
			flag = true;
		return flag;
	}

	/***
	 * 
	 * @param oldTime
	 *            较小的时间
	 * @param newTime
	 *            较大的时间 (如果为null 默认系统当前时间)
	 * @return -1 ：同一天. 0：昨天 . 1 :至少是前天.
	 * @throws ParseException
	 */
	private static int isYeaterday(Date oldTime, Date newTime)
			throws ParseException {
		if (newTime == null) {
			newTime = new Date();
		}
		// 将下面的 理解成 yyyy-MM-dd 00：00：00 更好理解点
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting and then parsing only the date fields gives midnight of newTime's day in the
		// default time zone, the reference for all three comparisons.
		String todayStr = format.format(newTime);
		// Example with today 00:00 as reference: oldTime yesterday 15:00 gives a 9 h gap inside
		// (0, 24 h] and returns 0; oldTime today 09:00 gives a negative gap and returns -1;
		// oldTime two days ago at 10:00 gives 38 h and returns 1.
		Date today = format.parse(todayStr);
		// 昨天 86400000=24*60*60*1000 一天
		if ((today.getTime() - oldTime.getTime() > 0)
				&& (today.getTime() - oldTime.getTime()) <= 86400000) {
			return 0;
		} // 同一天
		else if ((today.getTime() - oldTime.getTime()) <= 0) {
			return -1;
		} else {
			// 至少是前天
			return 1;
		}
	}

	/** 初始化Top */
	private void initTop(boolean screenXY) {
		initBackButton();
		iv = new ImageView(this);
		RelativeLayout.LayoutParams closeLayout;
		// On a portrait screen 1920 pixels tall the close button is 87 by 68, with margins of
		// 1920/10/6 = 32, each division truncating.
		if (screenXY)
			closeLayout = new RelativeLayout.LayoutParams(screenHeight / 22,
					screenHeight / 28);
		else
			closeLayout = new RelativeLayout.LayoutParams(screenHeight / 15,
					screenHeight / 19);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		closeLayout.rightMargin = screenHeight / 10 / 6;
		closeLayout.topMargin = screenHeight / 10 / 6;
		iv.setLayoutParams(closeLayout);
		iv.setBackgroundDrawable((new SetImageView(this).setClickState(
				"efun_kr_close_top_down", "efun_kr_close_top_up")));
		rl_mainBody.addView(iv);

		// This notice close button exits without writing "isShow"; only the promotion close button
		// and onKeyDown write it.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				EfunOpenWeb.getCloseCallBack().webViewClosed();
			}
		});
	}

	/**
	 * 初始化Buttom以及事件监听
	 */
	private void initButtom(boolean screenXY) {
		background_buttom = new ImageView(this);
		RelativeLayout.LayoutParams bacLayout;
		// The bar is 1920/20 = 96 pixels high in portrait on a 1920-pixel screen and 1080/14 = 77
		// in landscape on a 1080-pixel screen; addAdsWebView subtracts the same fraction from the
		// WebView height.
		if (screenXY)
			bacLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight / 20);
		else
			bacLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight / 14);
		bacLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		background_buttom.setId(5555446);// 设置Id,这个id得大于0
		background_buttom.setLayoutParams(bacLayout);
		background_buttom.setBackgroundResource(getIDByName(
				"efun_kr_bc_buttom"));
		rl_mainBody.addView(background_buttom);
		// The back button is built the same way for both layouts and sits at the top left in each.
		initBackButton();
		iv = new ImageView(this);
		RelativeLayout.LayoutParams closeLayout;
		if (screenXY)
			closeLayout = new RelativeLayout.LayoutParams(screenHeight / 24,
					screenHeight / 29);
		else
			closeLayout = new RelativeLayout.LayoutParams(screenHeight / 15,
					screenHeight / 18);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		closeLayout.rightMargin = screenHeight / 13 / 6;
		closeLayout.bottomMargin = screenHeight / 15 / 6;
		iv.setLayoutParams(closeLayout);
		iv.setBackgroundDrawable((new SetImageView(this).setClickState(
				"efun_web_close_down", "efun_web_close_up")));
		rl_mainBody.addView(iv);

		// The listener is bound to whatever iv holds, so this must run after iv is set to the
		// promotion close button above.
		onCloseButtonClick();
	}

	/***
	 * 广告推广界面关闭按钮点击事件
	 */
	private void onCloseButtonClick() {
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap moves to the next URL; with 3 URLs the taps load index 1, then 2, and
				// the third tap closes.
				if (i + 1 < adsURL.length) {
					i++;
					wv.loadUrl(adsURL[i + 0].toString());// 展示广告页面
					Log.i("efun", adsURL[i + 0].toString());
				} else {
					// A ticked checkbox stores "isShow" = 1, so jurdgeShow returns false until the
					// day check sees a later day.
					if (!flag) {
						ed.putInt("isShow", 1);
						ed.commit();
						Log.i("efun", "checkbox改变，今天内不再弹出广告！");
					}
					finish();
					EfunOpenWeb.getCloseCallBack().webViewClosed();
				}

			}
		});
	}

	/**
	 * 选择框点击事件
	 * 
	 * @param view
	 */
	private void onCheckBoxClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The image and flag change together, and the same listener is bound to the box
				// and to its label, so tapping either one flips the same state.
				if (flag) {
					box.setBackgroundResource(getIDByName(
							"efun_kr_checkbox_yes"));
					flag = false;
				} else {
					box.setBackgroundResource(getIDByName("efun_kr_checkbox_no"));
					flag = true;
				}
			}
		});
	}

	/**
	 * 封装CheckBox
	 */
	private void showCheckBox(boolean flags, boolean screenXY) {
		box = new ImageView(this);
		RelativeLayout.LayoutParams checkRL;
		if (screenXY)
			checkRL = new RelativeLayout.LayoutParams(screenHeight / 27,
					screenHeight / 27);
		else
			checkRL = new RelativeLayout.LayoutParams(screenHeight / 20,
					screenHeight / 20);

		checkRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);// 底部
		checkRL.leftMargin = screenHeight / 15 / 6;// 距离左边的距离
		if (screenXY)
			checkRL.bottomMargin = screenHeight / 15 / 10;// 距离底部的距离
		else
			checkRL.bottomMargin = screenHeight / 12 / 6;
		// Id 12 is the anchor for RIGHT_OF in both label variants below.
		box.setId(12);
		box.setBackgroundResource(getIDByName("efun_kr_checkbox_no"));
		box.setLayoutParams(checkRL);
		onCheckBoxClick(box);
		rl_mainBody.addView(box);

		// Portrait on a 1920-pixel screen: 1920/33 = 58, height 58*4/5 = 46, width 297, and height
		// 92 when custom text is set; landscape on a 1080-pixel screen gives height 43, or 85 with
		// custom text.
		int textWidth, textHeight;
		if (screenXY) {
			textWidth = (int) (((screenHeight / 33) * 4 / 5) * 259 / 40f);
			textHeight = (screenHeight / 33) * 4 / 5;
			if (!EfunStringUtil.isEmpty(checkBoxText))
				textHeight = (int) ((screenHeight / 33) * 4 / 2.5);
		} else {
			textWidth = (int) (((screenHeight / 20) * 4 / 5) * 259 / 40f);
			textHeight = (screenHeight / 20) * 4 / 5;
			if (!EfunStringUtil.isEmpty(checkBoxText))
				textHeight = (int) ((screenHeight / 33) * 4 / 1.5);
		}

		// Custom text from the intent is shown as a single-line TextView as wide as its content;
		// without it the fixed-size "efun_kr_word" image is used.
		if (!EfunStringUtil.isEmpty(checkBoxText)
				) {
			TextView checkBoxTextUI = new TextView(this);
			RelativeLayout.LayoutParams textRL = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, textHeight);
			textRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); // 底部
			textRL.addRule(RelativeLayout.RIGHT_OF, 12);
			checkBoxTextUI.setText(checkBoxText);
			checkBoxTextUI.setSingleLine();
			checkBoxTextUI.setTextSize(EfunAdsWallUtil.setTextSize(
					getBaseContext(), 4));
			checkBoxTextUI.setTextColor(Color.BLACK);
			onCheckBoxClick(checkBoxTextUI);
			checkBoxTextUI.setLayoutParams(textRL);
			rl_mainBody.addView(checkBoxTextUI);

		} else {
			RelativeLayout.LayoutParams textRL = new RelativeLayout.LayoutParams(
					textWidth, textHeight);
			textRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); // 底部
			textRL.addRule(RelativeLayout.RIGHT_OF, 12);
			textRL.leftMargin = screenHeight / 10 / 6;// 距离左边的距离
			textRL.bottomMargin = screenHeight / 10 / 6;
			text = new ImageView(this);
			text.setLayoutParams(textRL);
			text.setBackgroundResource(getIDByName("efun_kr_word"));
			onCheckBoxClick(text);
			rl_mainBody.addView(text);
		}
	}

	/** 广告WebView布局 */
	private void addAdsWebView() {
		// Height is the screen minus the bottom bar from initButtom: 1920 - 96 = 1824 in portrait,
		// 1080 - 77 = 1003 in landscape.
		if (screenXY)
			wv_layotparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight
							- screenHeight / 20);
		else
			wv_layotparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight
							- screenHeight / 14);
		// On a fresh activity wv is still null; the check keeps a second WebView from being
		// created if this runs again.
		if (wv == null) {
			wv = new WebView(this);
		}
		// onCreate, onProgressChanged and onDestroy all use webSettings and rely on one of the two
		// add methods having set it.
		webSettings = wv.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(true);
		wv_layotparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 5555446);
		wv.setLayoutParams(wv_layotparams);
		rl_mainBody.addView(wv);
	}

	/** 系统WebView布局 */
	private void addSystemWebView() {
		// The notice WebView fills the whole layout; the back and close buttons from initTop are
		// added after it, so they draw on top.
		wv_layotparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		if (wv == null) {
			wv = new WebView(this);
		}
		webSettings = wv.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(true);
		wv_layotparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wv.setLayoutParams(wv_layotparams);
		rl_mainBody.addView(wv);
	}

	@SuppressWarnings("deprecation")
	private void getDis() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Every view size in this class is a fraction of screenHeight, and the root layout created
		// here is where all views are added, so this must run before any layout method.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		rl_mainBody = new RelativeLayout(this);
		rl_mainBody.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 根据图片名称获取本地索引位置
	 * 
	 * @param picName
	 * @return
	 */
	private int getIDByName(String picName) {
		// 指定图片格式为 "drawable"
		return getResources().getIdentifier(picName, "drawable",
				getPackageName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with page history steps back instead of closing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
			wv.goBack();
			return true;
		}
		// Menu is consumed so it has no effect here.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		// Any other key that reaches this point while there is no history, including back on the
		// first page, saves a ticked checkbox and closes; the event is still passed to super
		// afterwards.
		if (!wv.canGoBack()) {
			if (!flag) {
				ed.putInt("isShow", 1);
				ed.commit();
				Log.i("efun", "checkbox改变，今天内不再弹出广告！");
			}
			finish();
			EfunOpenWeb.getCloseCallBack().webViewClosed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * webView上部返回按钮
	 */
	private void initBackButton() {
		ImageView back = new ImageView(KRADSWebView.this);
		back.setBackgroundDrawable(new SetImageView(KRADSWebView.this)
				.setClickState("efun_kr_back_web_down", "efun_kr_back_web_up"));
		RelativeLayout.LayoutParams backLayout;
		// Portrait on a 1920-pixel screen gives a 96 by 80 button with a left margin of 1920/13/5
		// = 29 and a top margin of 1920/8/11 = 21.
		if (screenXY)
			backLayout = new RelativeLayout.LayoutParams(screenHeight / 20,
					screenHeight / 24);
		else
			backLayout = new RelativeLayout.LayoutParams(screenHeight / 12,
					screenHeight / 16);

		backLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);// 将控件显示在父控件的左边
		backLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);// 将控件显示在顶部
		if (screenXY) {
			backLayout.leftMargin = screenHeight / 13 / 5;// 距离左边的距离
			backLayout.topMargin = screenHeight / 8 / 11;// 距离顶部的距离
		} else {

			backLayout.leftMargin = screenHeight / 12 / 6;// 距离左边的距离
			backLayout.topMargin = screenHeight / 10 / 11;// 距离顶部的距离
		}
		back.setLayoutParams(backLayout);
		rl_mainBody.addView(back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wv.goBack();
			}
		});
	}

	/**
	 * 用于生成点击状态图片的辅助View
	 */
	public static class SetImageView extends View {
		/**
		 * A View subclass used only to reach Resources through its context; this class never adds
		 * it to a layout.
		 */
		public SetImageView(Context context) {
			super(context);
		}

		/**
		 * 实现图片点击的选择器
		 * 
		 * @param down
		 * @param up
		 * @return
		 */
		public StateListDrawable setClickState(String down, String up) {

			// StateListDrawable uses the first added state set that matches, so pressed and
			// focused states get the down image before the general enabled state gives every other
			// case the up image.
			StateListDrawable image = new StateListDrawable();

			image.addState(View.PRESSED_ENABLED_STATE_SET,
					getResources().getDrawable(getIDByName(down)));
			image.addState(View.ENABLED_FOCUSED_STATE_SET,
					getResources().getDrawable(getIDByName(down)));
			image.addState(View.ENABLED_STATE_SET, getResources().getDrawable(
					getIDByName(up)));
			image.addState(View.FOCUSED_STATE_SET, getResources().getDrawable(
					getIDByName(down)));
			image.addState(View.EMPTY_STATE_SET, getResources().getDrawable(
					getIDByName(up)));
			return image;
		}

		/**
		 * 根据图片名称获取本地索引位置
		 * 
		 * @param picName
		 * @return
		 */
		private int getIDByName(String picName) {
			// 指定图片格式为 "drawable"
			return getResources().getIdentifier(picName, "drawable",
					getContext().getPackageName());
		}
	}
}
