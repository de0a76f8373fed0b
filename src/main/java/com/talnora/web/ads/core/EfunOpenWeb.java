/*
 * Builds and shows a notice wall of promotion pages once a remote notice config allows it.
 * ininUrlBean must run first, because it stores the static URLBean whose user id, timestamp, sign
 * and game code are appended to every promotion URL. efunStartNoticeWall then fetches the config,
 * copies its URLs into fields, builds the URL list, and either launches KRADSWebView with the
 * list, notice URL and checkbox text, or calls the close callback.
 */
package com.talnora.web.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.beans.GameNoticeConfigBean;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.web.ads.bean.URLBean;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.talnora.web.ads.view.KRADSWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EfunOpenWeb extends EfunAdsWeb {

	/**
	 * Static so other code can fetch it through getCloseCallBack; each efunStartNoticeWall call
	 * overwrites it, so the latest caller's callback is the one used.
	 */
	static CloseCallBack closeCallBack;
	/**
	 * Null until ininUrlBean runs; while it is null, efunStartNoticeWall only shows a toast and
	 * never calls the callback.
	 */
	static URLBean url_bean;
	String payUrl;
	String snsUrl;
	String cosultUrl;
	String serviceUrl;
	String noticeUrl;
	Context context;
	String text;
	/**
	 * The promotion URLs of the latest notice config; each callback clears and refills it.
	 */
	ArrayList<String> listUrl=new ArrayList<String>();
	int index=-1;
	/**
	 * Scratch value that splitUrl writes and getSplicedUrl then reads, so the two must run in that
	 * order.
	 */
	String url_final=null;
	public EfunOpenWeb() {
		super();
		text="";
	}
	public static CloseCallBack getCloseCallBack() {
		return closeCallBack;
	}
	/**
	 * 使用方法:
	 * 1在onCreate()里面加入:
	 * EfunOpenWeb.ininUrlBean(Context context,String uid,String timestamp, String sign);
	 * 
	 * 2在需要调用广告墙的地方加入:
	 * @param context
	 * @param callBack
	 * 回调
	 * @param text
	 */
	@Override
	public void efunStartNoticeWall(final Activity context, final CloseCallBack callBack, String text) {
		Log.e("efun","***********************广告墙版本号:4.7**************************");
		this.context = context;
		this.text  =text;
		closeCallBack = callBack;
		if(url_bean==null){
			Toast.makeText(context, "请先调用EfunOpenWeb.ininUrlBean(Context context,String uid,String timestamp, String sign)" , Toast.LENGTH_LONG).show();
		}else{
			EfunDynamicUrl.initGameNoticeConfig(new EfunCommandCallBack() {
				@Override
				public void cmdCallBack(EfunCommand command) {
					GameNoticeConfigBean gcb = EfunDynamicUrl.getGameNoticeConfigBean(context);
					// The config must be present and report open for the four empty arguments;
					// otherwise the wall is skipped and the callback fires.
					if(gcb!=null && gcb.isOpen("","","","")){
						//调用http 有数据 再走本地判断
						initGetGameNoticeBean(gcb);
						// Cleared before refilling so URLs from an earlier call are not added
						// twice.
						listUrl.clear();
						//都有值就添加进数组
						if(EfunStringUtil.isNotEmpty(payUrl)){
							listUrl.add(getSplicedUrl(payUrl));
						}
						if(EfunStringUtil.isNotEmpty(snsUrl)){
							listUrl.add(getSplicedUrl(snsUrl));
						}
						if(EfunStringUtil.isNotEmpty(cosultUrl)){
							listUrl.add(getSplicedUrl(cosultUrl));
						}
						if(EfunStringUtil.isNotEmpty(serviceUrl)){
							listUrl.add(getSplicedUrl(serviceUrl));
						}
						// Loads the shared preferences into KRADSWebView.sharedata before the flag
						// below is read.
						KRADSWebView.getParams(context);
						// In system-notice mode only noticeUrl decides whether to show the page;
						// the promotion list is still passed along.
						if(KRADSWebView.sharedata.getBoolean("isSystemNotice", false)){
							if(EfunStringUtil.isNotEmpty(noticeUrl)){
								startActivity(context);
							}else{
								closeCallBack.webViewClosed();
							}	
						}else{
							
							// Otherwise the page opens only when jurdgeShow agrees and at least
							// one promotion URL was built.
							if(KRADSWebView.jurdgeShow() && !listUrl.isEmpty()){
								startActivity(context);
							}else{
								//不显示推广公告
								closeCallBack.webViewClosed();
							}
						}
					}else{
						//调用http 没数据回调一个状态
						closeCallBack.webViewClosed();
					}
				}
			}, context, EfunResourceUtil.findStringByName(context, "efunGameCode"),"","");
		}
	}
	/**
	 * The extra keys URLLIST, noticeUrl and chekboxText are the names KRADSWebView is expected to
	 * read.
	 */
	private void startActivity(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context,KRADSWebView.class);
		intent.putStringArrayListExtra("URLLIST", listUrl);
		intent.putExtra("noticeUrl", noticeUrl);
		intent.putExtra("chekboxText", text);
		context.startActivity(intent);
	}
	/**
	 * 初始化参数
	 * @param context
	 * @param uid
	 * @param timestamp
	 * @param sign
	 */
	public static URLBean ininUrlBean(Context context,String uid,String timestamp, String sign){
		// Each call replaces the previous bean; the game code comes from the string resource named
		// efunGameCode.
		url_bean = new URLBean();
		url_bean.setGameCode(EfunResourceUtil.findStringByName(context, "efunGameCode"));
		url_bean.setUserid(uid);
		url_bean.setTimestamp(timestamp);
		url_bean.setSign(sign);
		return url_bean;
	}
	/**
	 * 组装url统一参数
	 * 用户ID	timestamp	签名	游戏Code
	 */
	private List<NameValuePair> getURLBean(){
		List<NameValuePair> Params = new ArrayList<NameValuePair>();
		Params.add(new BasicNameValuePair("userid", url_bean.getUserid().toString()));
		Params.add(new BasicNameValuePair("timestamp", url_bean.getTimestamp()));
		Params.add(new BasicNameValuePair("sign", url_bean.getSign()));
		Params.add(new BasicNameValuePair("gamecode", url_bean.getGameCode()));
		return Params;
	}
	/**
	 * 保存http解析到的bean里的地址
	 * @param gncbean
	 */
	private void initGetGameNoticeBean(GameNoticeConfigBean gncbean){
		payUrl = gncbean.getPayUrl();
		snsUrl = gncbean.getSnsUrl();
		cosultUrl = gncbean.getConsultUrl();
		serviceUrl = gncbean.getServiceUrl();
		noticeUrl = gncbean.getGameUrl();
		Log.e("efun", "**[GameNoticeConfigBean]**:"+gncbean.toString());
	}

	private String getSplicedUrl(String path){
		StringBuilder builder = new StringBuilder();
		splitUrl(path);
		for(NameValuePair param : this.getURLBean()){
			builder.append(param.getName()).append("=").append(param.getValue()).append("&");
		}
		// Trims the trailing "&". Never fails here, because getURLBean always yields four pairs,
		// so an "&" is always present. Example: "userid=7&timestamp=1&sign=s&gamecode=g".
		String prams = builder.substring(0, builder.lastIndexOf("&")).toString();
		Log.i("efun", "拼接完后的推广墙连接地址:"+url_final+"?"+prams);
		return (url_final + "?" + prams);
	}
	private String splitUrl(String path){
		url_final = path;
		if(path.contains("?")){
			// Splits on the regex class "[?]" because a bare "?" is a regex metacharacter, and
			// keeps only the part before the first "?".
			url_final = path.split("[?]")[0];
			Log.i("efun", "截取后:"+url_final);
		}
		return url_final;

	}

}
