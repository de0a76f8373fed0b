/*
 * Hosts the Cocos2d-x game activity and bridges its native code, loaded from the game library, to
 * the EfunSDK singleton and to Android views. Calls from the game, such as login, purchaseProduct,
 * the share methods and the platform-status methods, move onto the UI thread with runOnUiThread to
 * build an SDK entity and hand it to EfunSDK. SDK callbacks move back with runOnGLThread to call
 * the static native methods declared near the end. Login stores the user id, sign and timestamp,
 * which later payment, platform and invite calls read through getSdkUid. The static instance
 * field, set in onCreate, lets callbacks and native code reach the live activity, and helpers also
 * show a web box, play an opening video over the window and locate the expansion obb file on
 * external storage.
 */
package com.ellania.starforever;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunChannelType;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.talnora.yhxy.se.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class StarForever extends Cocos2dxActivity implements VideoView.OnFinishListener{
	/**
	 * Set in onCreate and returned by getInstance, so it holds the most recently created activity.
	 */
	static StarForever instance = null;
	public EfunLoginEntity efunLoginEntity = new EfunLoginEntity();
	public EfunPayEntity efunPayEntity = null;
	/**
	 * Replaced with a new entity by each platform-status request before it is passed to
	 * efunPlatformByStatu, so it reflects only the last request.
	 */
	public EfunPlatformEntity efunPlatform = null;
	private WebView m_webView;
	private FrameLayout m_webLayout;
	ProgressDialog progress = null;
	RelativeLayout webBoxLayout;
	Button backButton; // 关闭按钮
	ViewGroup group;
	static final String VIDEO_TAG = "video";
	private String videoName;
	private VideoView videoView;
	/**
	 * serverId and roleId hold the last role passed to startNPTool and stay null until its first
	 * call.
	 */
	private String serverId = null;
	private String roleId = null;
	private static String MAC;
	/**
	 * token, timeLine and sdkUid stay null until the login callback accepts a result; the getSdk
	 * getters turn null into an empty string.
	 */
	private String token;
	private static String IP;
	private Long timeLine;
	private Long sdkUid;
	static final String BILLING_TAG = "billing";
	LinearLayout topLayout;
	static {
		// Loads the native library that implements the static native methods declared below; it
		// runs once when the class is loaded, before onCreate.
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// instance and the decor view are captured before super.onCreate, so getInstance already
		// returns this activity while the Cocos2d-x setup runs.
		instance = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		PSNative.init(this);
		PSNetwork.init(this);
		group = (ViewGroup) getWindow().getDecorView();
		super.onCreate(savedInstanceState);
		// The SDK channel and ads are set up only after super.onCreate has finished.
		EfunSDK.getInstance().efunChannelType(this, EfunChannelType.CHANNEL_GOOGLE);
		EfunSDK.getInstance().efunAds(this);
		// The Wi-Fi MAC is read once here and kept in the static MAC field, which getMac returns.
		MAC = getLocalMacAddress();
		// An empty full-screen FrameLayout is added over the game's content; openAndroidView later
		// places the web box inside it.
		m_webLayout = new FrameLayout(this);
		this.addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle events are forwarded to the SDK after the superclass has handled them; onPause
		// follows the same order.
		EfunSDK.getInstance().onResume(this);	
	}
	@Override
	public void onPause() {
		super.onPause();
		EfunSDK.getInstance().onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Platform status 6 is posted to the GL thread after super.onDestroy, unlike the other
		// platform requests, which run on the UI thread.
		this.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				efunPlatform = new EfunPlatformEntity();
				efunPlatform.setPlatformStatu(6);
				EfunSDK.getInstance().efunPlatformByStatu(StarForever.this,efunPlatform);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on to the SDK so its login, payment and share screens
		// receive their results.
		EfunSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key (repeat count 0) is handled; super.onKeyDown is
		// never called and false is always returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			clickBack();
		}
		
		return false;
	}
	
	// 退出
		private static boolean isExit = false;
		/**
		 * Implements press-twice-to-exit: the first press sets isExit, asks native code for its
		 * home-page popup, shows a toast and schedules mHandler to clear the flag after 2000 ms. A
		 * second press within that time finds isExit true, finishes the activity and ends the
		 * process with System.exit. For example, presses at 0 ms and 1500 ms exit, while presses
		 * at 0 ms and 2500 ms each show the popup again.
		 */
		private void clickBack() {
			if (!isExit) {
				isExit = true;
				this.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						System.out.println("Android showHomePagePop");
						showHomePagePop();
					}
				});
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				// 利用handler延迟发送更改状态信息
				mHandler.sendEmptyMessageDelayed(0, 2000);
			} else {
				finish();
				System.exit(0);
			}
		}

		/**
		 * Receives the delayed message from clickBack; any message resets isExit, whatever its
		 * what value.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				isExit = false;
			}

		};

	/**
	 * Returns null until the first onCreate has run.
	 */
	public static StarForever getInstance() {
		return instance;
	}

	/**
	 * Writes the bundled share picture to <external storage>/yh/sns_share_image_yh.png, the same
	 * file shareLine and shareTittwr hand to the SDK, so it must run before those shares for the
	 * file to exist.
	 */
	public void saveShareImage() {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sns_share_image_yh);
		String filePath = Environment.getExternalStorageDirectory().getPath() + "/yh";
		storeImageToSDCARD(bmp, "sns_share_image_yh", filePath);
	}
	
	public void storeImageToSDCARD(Bitmap colorImage,String ImageName, String path) {
		File file = new File(path);
		// mkdir creates only the last directory of the path, so its parent must already exist.
		if (!file.exists()) {
			file.mkdir();
		}
		File imagefile = new File(file,  ImageName+".png");
		// An existing file is never overwritten, so the image is written only the first time; any
		// exception is printed and swallowed, and the caller gets no sign of failure.
		if (!imagefile.exists()) {
			try {
				imagefile.createNewFile();
				FileOutputStream fos = new FileOutputStream(imagefile);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				colorImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	// 登录接口
	public void login() {
		this.runOnUiThread(new Runnable() {
			@Override	
			public void run() {
				// The listener is attached before efunLogin is called. Codes 1000 and 1006 are
				// both accepted: the timestamp, user id and sign are stored, native loginSuccess
				// runs on the GL thread and the ad wall opens. Code 1101 shows a dialog whose
				// positive button starts login again and whose negative button calls native
				// exitGame and finishes the activity; any other code is ignored.
				efunLoginEntity.setEfunCallBack(new OnEfunLoginListener() {
					@Override
					public void onFinishLoginProcess(LoginParameters params) {
						// 登录结束回调方法
						if ("1000".equals(params.getCode()) || "1006".equals(params.getCode())) {
							Log.i("efun", params.getUserId() + "");
							// These fields are filled before loginSuccess is queued, so they are
							// already set when native code reacts to it.
							timeLine = params.getTimestamp();
							sdkUid = params.getUserId();
							token = params.getSign();
							StarForever.this.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									System.out.println("Android finishLogin");
									loginSuccess();
								}
							});
							
							openAd();

						} else if ("1101".equals(params.getCode())) {
							new AlertDialog.Builder(StarForever.getInstance())
							.setTitle(StarForever.this.getResources().getString(R.string.close_title))
							.setMessage(StarForever.this.getResources().getString(R.string.close_msg))
							.setPositiveButton(StarForever.this.getResources().getString(R.string.close_no), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,	int which) {
											StarForever.getInstance().login();
										}
									})
							.setNegativeButton(StarForever.this.getResources().getString(R.string.close_ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,	int which) {
											StarForever.this.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													System.out.println("Android finishLogin");
													exitGame();
												}
											});
											StarForever.getInstance().finish();
										}
									}).create().show();
						}
					}
				});
				EfunSDK.getInstance().efunLogin(StarForever.this, efunLoginEntity);
			}
		});
	}
	
	/**
	 * Called from the login callback after success; closing the wall needs no action here, so its
	 * callback is empty.
	 */
	public void openAd() {
		EfunAdsWallEntity adsWallEntity = new EfunAdsWallEntity();
		adsWallEntity.setEfunCallBack(new EfunAdsWeb.CloseCallBack() {
			@Override
			public void webViewClosed() {
			}
		});
		
		adsWallEntity.setCallAfterLogin(false);
		EfunSDK.getInstance().efunAdsWall(StarForever.getInstance(), adsWallEntity);
		
	}

	// logout
	public void logout() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunLogoutEntity entity = new EfunLogoutEntity();
				// When the SDK reports the logout, login starts again so the player can sign in;
				// settingSystem uses the same callback.
				entity.setEfunCallBack(new EfunUICallBack.EfunUiLogoutCallBack() {
					@Override
					public void callback() {
						// 注销和系统登录回复调用
						login();
					}
				});
				EfunSDK.getInstance().efunLogout(StarForever.this, entity);
			}
		});

	}

	// 设置中心
	public void settingSystem() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunSettingEntity entity = new EfunSettingEntity();
				entity.setEfunCallBack(new EfunUICallBack.EfunUiLogoutCallBack() {
					@Override
					public void callback() {
						// 注销和系统登录回复调用
						login();
					}
				});
				EfunSDK.getInstance().efunSystemSetting(StarForever.this, entity);
			}
		});
	}

	// 国际化调用
	public void setLanguage(final String language) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any value other than "cn" falls back to en_US; for example "cn" gives zh_CH and
				// "jp" gives en_US.
				String lng = "en_US";
				if (language.equals("cn")) {
					lng = "zh_CH";
				}
				EfunSDK.getInstance().efunSetLanguage(StarForever.this, lng);

			}
		});
	}

	public void purchaseProduct(String sku, String shopId, String serverId, String roleId, String roleName, String roleLevel) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new pay entity replaces efunPayEntity on each call. Success reports
				// finishConsume(1, ...) and failure finishConsume(0, ...) to native code on the GL
				// thread, always with empty shop, currency, price and role strings, so native code
				// learns only the outcome.
				efunPayEntity = new EfunPayEntity();
				efunPayEntity.setEfunCallBack(new EfunPayCallBack() {
					@Override
					public void onPaySuccess(Bundle bundle) {
						// 充值成功时的回调函数
						Log.i("efun", "===========success==============");
						StarForever.this.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("Android finishLogin");
								finishConsume(1, "", "", "", "");
							}
						});
						
					}

					@Override
					public void onPayFailure(Bundle bundle) {
						// 充值失败时的回调函数
						Log.i("efun", "===========failure==============");
						StarForever.this.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("Android finishLogin");
								finishConsume(0, "", "", "", "");
							}
						});
					}
				});

				// getSdkUid returns an empty string before a successful login, so a purchase made
				// then carries an empty user id.
				efunPayEntity.setUserId(StarForever.getInstance().getSdkUid().toString());
				efunPayEntity.setRoleId(roleId);
				efunPayEntity.setCreditId(roleId);
				efunPayEntity.setProductId(sku);
				efunPayEntity.setServerCode(serverId);
				//订单号
				efunPayEntity.setRemark(shopId);
				efunPayEntity.setRoleLevel(roleLevel);
				efunPayEntity.setRoleName(roleName);
				efunPayEntity.setPayType(EfunPayType.PAY_GOOGLE);
				EfunSDK.getInstance().efunPay(StarForever.this, efunPayEntity);
			}
		});
	}

	public void send9PlayEvent(int type, String params1, String params2, String params3) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity();
				// An entity is always sent, even without an event name: for type 1, an unknown
				// type, or type 3 with a level other than 14, 17 or 19. For type 3, params2 must
				// parse as an int; for example "17" sets "30m", while "16" sends the entity with
				// no event.
				if (type == 1) {
					// 不设置事件名
				} else if (type == 2) {
					trackingEventEntity.setEvent("newRole_finishguide");
					// 新手指引信息
				} else if (type == 3) {
					// 等级
					int level = Integer.parseInt(params2);
					if (level == 14) {
						trackingEventEntity.setEvent("15m");
					} else if (level == 17) {
						trackingEventEntity.setEvent("30m");
					} else if (level == 19) {
						trackingEventEntity.setEvent("45m");
					}
				} else if (type == 4) {
					trackingEventEntity.setEvent("rl");
				}

				EfunSDK.getInstance().efunTrackingEvent(StarForever.this, trackingEventEntity);
			}
		});
	}

	public void startNPTool(String roleId, String serverId, String roleName, String roleLevel) {
		// Compares the new role with the last one recorded: the same role on the same server
		// pauses the tool through stopNPTool(1); the first call sends status 1 with the role
		// details; a new role on the same server sends status 3 and then status 8 with the new
		// details; a change of server sends status 7. Only the non-pause paths record the new
		// roleId and serverId, which the pause path already matches.
		if (this.roleId != null && this.roleId.equals(roleId) && this.serverId.equals(serverId)) {
			stopNPTool(1);
		} else {
			if(this.roleId == null) {
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						efunPlatform = new EfunPlatformEntity();
						efunPlatform.setRoleId(roleId);
						efunPlatform.setServerCode(serverId);
						efunPlatform.setUserId(StarForever.getInstance().getSdkUid().toString());
						efunPlatform.setCreditId(roleId);
						efunPlatform.setRoleLevel(roleLevel);
						efunPlatform.setRoleName(roleName);
						efunPlatform.setPlatformStatu(1);
						EfunSDK.getInstance().efunPlatformByStatu(StarForever.this, efunPlatform);
					}
				});
			} else if (!this.roleId.equals(roleId) && this.serverId.equals(serverId)){
				// Both requests are made in one runnable, so status 3 is always issued before
				// status 8.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						efunPlatform = new EfunPlatformEntity();
						efunPlatform.setPlatformStatu(3);
						EfunSDK.getInstance().efunPlatformByStatu(StarForever.this, efunPlatform);
						efunPlatform = new EfunPlatformEntity();
						efunPlatform.setRoleId(roleId);
						efunPlatform.setServerCode(serverId);
						efunPlatform.setUserId(StarForever.getInstance().getSdkUid().toString());
						efunPlatform.setCreditId(roleId);
						efunPlatform.setRoleLevel(roleLevel);
						efunPlatform.setRoleName(roleName);
						efunPlatform.setPlatformStatu(8);
						EfunSDK.getInstance().efunPlatformByStatu(StarForever.this, efunPlatform);
					}
				});
			} else if (!this.serverId.equals(serverId)) {
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						efunPlatform = new EfunPlatformEntity();
						efunPlatform.setRoleId(roleId);
						efunPlatform.setServerCode(serverId);
						efunPlatform.setUserId(StarForever.getInstance().getSdkUid().toString());
						efunPlatform.setCreditId(roleId);
						efunPlatform.setRoleLevel(roleLevel);
						efunPlatform.setRoleName(roleName);
						efunPlatform.setPlatformStatu(7);
						EfunSDK.getInstance().efunPlatformByStatu(StarForever.this, efunPlatform);
					}
				});
			}
			// The fields are updated on the calling thread right away, before the queued runnable
			// runs; the runnable uses the method parameters, not these fields.
			this.roleId = roleId;
			this.serverId = serverId;
		}
	}
	
	public void stopNPTool(final int type) {
		this.runOnUiThread(new Runnable() {
		@Override
		public void run() {
			// Type 1 sends status 5 and any other value sends status 2.
			efunPlatform = new EfunPlatformEntity();
			if (type == 1) {
				// 暂停
				efunPlatform.setPlatformStatu(5);
			} else {
				efunPlatform.setPlatformStatu(2);
			}
			EfunSDK.getInstance().efunPlatformByStatu(StarForever.this, efunPlatform);
		}
	});
	}

	// 按传入的状态值切换平台工具状态
	public void changeNPToolStatus(final int num) {
		// num is passed through unchecked, so native code can request any status, including those
		// startNPTool and stopNPTool send.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				efunPlatform = new EfunPlatformEntity();
				efunPlatform.setPlatformStatu(num);
				EfunSDK.getInstance().efunPlatformByStatu(StarForever.this, efunPlatform);
			}
		});
	}
	
	//发送FACEBOOK SHARE
	public void shareFB(String str, String dwonUrl, String picUtl) {
		// The message is used as both caption and description and the link name comes from the
		// app_name string; success reports finishFbShare(1) and failure finishFbShareFail(1) on
		// the GL thread.
		final String msg = str;
		final String urlDown = dwonUrl;
		final String urlPic = picUtl;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunShareEntity efunShareEntity = new EfunShareEntity();
				efunShareEntity.setEfunCallBack(new EfunShareCallback() {
					@Override
					public void onShareSuccess(Bundle paramBundle) {
						StarForever.this.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("Android shareFB");
								finishFbShare(1);
							}
						});
					}

					@Override
					public void onShareFail(Bundle paramBundle) {
						Log.i("efun", "分享失败");
						StarForever.this.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("Android shareFB");
								finishFbShareFail(1);
							}
						});
					}
				});
				System.out.println("str:" + msg +" dwonUrl:" +urlDown+" picUtl:"+urlPic);
				efunShareEntity.setShareLinkUrl(urlDown);
				efunShareEntity.setShareCaption(msg);
				efunShareEntity.setShareDescrition(msg);
				efunShareEntity.setShareLinkName(StarForever.this.getResources().getString(R.string.app_name));
				efunShareEntity.setSharePictureUrl(urlPic);
				efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_FACEBOOK);
				EfunSDK.getInstance().efunShare(StarForever.this, efunShareEntity);
			}
		});

	}
	
	//发送FACEBOOK INVITE
	public void inviteFB(final String roleId, final String roleName, final String serverId) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunInvitationEntity efunInvitationEntity = new EfunInvitationEntity();
				// Closing the invite dialog always reports finishFbShare(2); no separate success
				// or failure result is sent.
				efunInvitationEntity.setEfunCallBack(new EfunInviteCallBack() {
					@Override
					public void onCloseInvite(final Bundle paramBundle) {
						StarForever.this.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("Android inviteFB");
								finishFbShare(2);
							}
						});
						
					}
				});
				efunInvitationEntity.setUserId(StarForever.getInstance().getSdkUid().toString());
				efunInvitationEntity.setRoleId(roleId);
				efunInvitationEntity.setRoleName(roleName);
				efunInvitationEntity.setServerCode(serverId);
				EfunSDK.getInstance().efunInvitation(StarForever.this, efunInvitationEntity);
			}
		});
		
	}

	public void shareLine(String path, String msg) {
		
		// Shares the image saved by saveShareImage, passing its path as the link URL with the
		// Google share type; finishFbShare(1) is queued on the GL thread straight away, without
		// waiting for the share to finish.
		final String mm = Environment.getExternalStorageDirectory() + File.separator + "yh/sns_share_image_yh.png";
		Log.i("efun-line", mm);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunShareEntity efunShareEntity = new EfunShareEntity();
				efunShareEntity.setShareLinkUrl(mm);
				efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_GOOGLE);
				EfunSDK.getInstance().efunShare(StarForever.this, efunShareEntity);
			}
		});

		this.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("Android shareLine");
				finishFbShare(1);
			}
		});
	}
	
	//发送Twitter SHARE
	public void shareTittwr(String path, String msg, String downPath) {
		// The description is msg directly followed by downPath and the local picture is the file
		// written by saveShareImage; as in shareLine, finishFbShare(1) is queued without waiting
		// for the SDK.
		final String fileName = Environment.getExternalStorageDirectory().getPath() + "/yh/sns_share_image_yh.png";
		Log.i("efun-twitter", fileName);

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EfunShareEntity efunShareEntity = new EfunShareEntity();
				efunShareEntity.setShareType(EfunShareType.EFUN_SHARE_TWITTER);
				efunShareEntity.setShareDescrition(msg + downPath);
				efunShareEntity.setShareLocalPictureUrl(fileName);
				EfunSDK.getInstance().efunShare(StarForever.this, efunShareEntity);
			}
		});
		this.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("Android shareLine");
				finishFbShare(1);
			}
		});
	}
	
	// 显示接口
		public void openAndroidView(final String url) {
			Log.d("webbox", url+"");
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each call inflates a new web box with JavaScript enabled, loads url, adds
					// the box to the frame layout made in onCreate and shows a Loading dialog that
					// onPageFinished dismisses; the close button calls removeWebView.
					webBoxLayout = (RelativeLayout) View.inflate(instance,R.layout.webbox_layout, null);
					m_webView = (WebView) webBoxLayout.findViewById(R.id.webView);
					m_webView.getSettings().setJavaScriptEnabled(true);
					final int randomValue = (int) (Math.random() * 100);
					m_webView.loadUrl(url);
					m_webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(final WebView view,	String url) {
							// Links without tel: are loaded in the same WebView; returning true
							// for every link keeps them all out of other apps, so tel: links do
							// nothing.
							if (url.indexOf("tel:") < 0) {
								view.loadUrl(url);
							}
							return true;
						}
						// 设置当页面加载完成后的动作
						@Override
						public void onPageFinished(WebView view, String url) {
							// progress is the dialog shown at the end of the enclosing runnable;
							// it is dismissed when a page finishes loading.
							progress.dismiss();

						}
					});

					// 关闭按钮
					backButton = (Button) webBoxLayout.findViewById(R.id.closeButton);
					backButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
								removeWebView();
						}
					});
					m_webLayout.addView(webBoxLayout);
					progress = ProgressDialog.show(instance, null, "Loading...");
				}
			});
		}
		public static native void closeSystemNotice();
		public void removeWebView() {
			// Tells native code on the GL thread that the notice is closed, then detaches the web
			// box and destroys its WebView; openAndroidView must have created webBoxLayout,
			// m_webView and backButton first.
			this.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					System.out.println("Android finishLogin");
					closeSystemNotice();
				}
			});
			m_webLayout.removeView( webBoxLayout );
			webBoxLayout.destroyDrawingCache();
			webBoxLayout.removeView( m_webView );
			m_webView.destroy();
			webBoxLayout.removeView( backButton );
			backButton.destroyDrawingCache();
	    }
		public void openUrl(final String urlPath) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// urlPath is opened by whichever app handles ACTION_VIEW for it; startActivity
					// throws ActivityNotFoundException if none does.
					Uri uri = Uri.parse(urlPath);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			});
		}
		
		// 预加载视频
		public void preLoadVideo(final String s) {
			videoName = s;
			videoName = "res/video/opening.mp4";
		}

		// 播放视频
		public void playVideo() {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// videoName must be set by preLoadVideo first. If openFd fails, the stack
					// trace is printed and the view is still added to the decor view on top of the
					// game; this activity is its finish listener, so onVideoFinish removes it.
					videoView = new VideoView(StarForever.getInstance());
					videoView.setOnFinishListener(StarForever.getInstance());

					AssetFileDescriptor afd;
					try {
						afd = getAssets().openFd(videoName);
						videoView.setVideo(afd);
					} catch (IOException e) {
						e.printStackTrace();
					}
					group.addView(videoView);
					videoView.setZOrderMediaOverlay(true);
				}
			});

		}

		/**
		 * Implemented in the game library; those called in this class are invoked only through
		 * runOnGLThread.
		 */
		public static native void finishVideo();
		public static native void finishConsume(final int result, final String shopID,final String currencyId,final String priceStr, final String roleId);
		public static native void exitGame();
		public static native void showHomePagePop();
		public static native void loginSuccess();
		public static native void finishReview();
		public static native void finishFbShare(final int result);
		public static native void finishFbShareFail(final int result);
		@Override
		public void onVideoFinish() {
			// The view is removed and its reference dropped before native code is told through
			// finishVideo on the GL thread.
			Log.d(VIDEO_TAG, "finish");
			group.removeView(videoView);
			videoView = null;
			
			this.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					finishVideo();
				}
			});
		}
				
		public String getLocalMacAddress() {
			// Returns whatever MAC the current Wi-Fi connection info reports.
			WifiManager wifi = (WifiManager) super.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();
		}
		
		public void openUpdateUrl(final String linkPath) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String packageName = instance.getPackageName();
					Uri uri = Uri.parse("market://details?id=" + packageName);
					if (linkPath != null && !linkPath.equals("")) {
						uri = Uri.parse(linkPath);
					}
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}
			});
		}
		
		public String getSdkUid() {
			// A null or non-positive id gives an empty string, as before login; an id of 12345
			// gives "12345".
			if (sdkUid != null && sdkUid > 0) {
				return sdkUid.toString();
			}
			return "";
		}
		
		public String getSdkToken() {
			// Same pattern: a null token, or a null or non-positive timestamp below, becomes an
			// empty string.
			if (token != null) {
				return token;
			}
			return "";
		}
		public String getSdkTimeLine() {
			if (timeLine != null && timeLine > 0) {
				return timeLine.toString();
			}
			return "";
		}
		public static String getMac() {
			return MAC;
		}
		
		private static final String EXP_PATH = "/Android/obb/";
		/**
		 * Builds <external storage>/Android/obb/<package name>, creating it if missing, and
		 * returns it only when external storage is mounted and the path is a directory; otherwise
		 * it returns an empty string.
		 */
		public String getObbDirectory() {
			System.out.println("dsfdsgdsgtr getObbDirectory");
			StarForever ctx = StarForever.getInstance();
			String packageName = ctx.getPackageName();
	        String path = "";
	        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        	System.out.println("dsfdsgdsgtr 22");
	            File main_f = Environment.getExternalStorageDirectory();
	            String main_p = main_f.toString();
	            File main_obb = new File(main_p + EXP_PATH + packageName);
	            if(!main_obb.exists()){
	            	System.out.println("dsfdsgdsgtr getObbDirectory111");
	            	main_obb.mkdirs();
	            }
	            if(main_obb.isDirectory()) {
	            	System.out.println("dsfdsgdsgtr getObbDirectory333");
	                path = main_obb.getPath();
	            }
	        }
	        return path;
		}
		
		public String getObbFileName(){
			StarForever ctx = StarForever.getInstance();
			String name = "";
	    	try {
				// For versionCode 7 and package a.b the name is main.7.a.b.obb; if the package
				// cannot be found the name is empty.
				PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
				name = "main." + pi.versionCode +"."+ctx.getPackageName()+".obb";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				name="";
			}
	        return name;
		}
		
		public String getVirtualObbFileFullpath(){
	        // Either part may be empty; with storage unmounted the example above gives
	        // "/main.7.a.b.obb".
	        return getObbDirectory()+File.separator+getObbFileName();
		}

	    public boolean isObbFileExist() {
	    	String pp = getVirtualObbFileFullpath();
    		File main_gamefile  = new File(pp);

	        // isFile is false when the path is missing or is a directory, as when getObbFileName
	        // returned an empty name.
	        return main_gamefile.isFile();
	    }
}
