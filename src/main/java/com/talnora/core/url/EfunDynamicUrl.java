package com.talnora.core.url;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.beans.GameNoticeConfigBean;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.service.NoticeConfigService;

/**
 * Loads the game's notice config from the notice-config service.
 */
public class EfunDynamicUrl {

	/**
	 * volatile so the worker thread's write is seen by the main thread's reads.
	 */
	private static volatile GameNoticeConfigBean gameNoticeConfigBean;

	/**
	 * Loads the config of gameCode off the main thread, stores whether the system notice is on
	 * ("Efun.web.show" / "isSystemNotice", read by KRADSWebView) and calls callBack back on the
	 * main thread. The service is asked by game code only; the callers pass "" for the last two.
	 */
	public static void initGameNoticeConfig(final EfunCommandCallBack callBack, final Context context,
			final String gameCode, String reserve1, String reserve2) {
		// Bound to the main looper, so this works whatever thread calls it.
		final Handler handler = new Handler(Looper.getMainLooper());
		final EfunCommand command = new EfunCommand() {
			@Override
			public void execute() {
				GameNoticeConfigBean bean = NoticeConfigService.getConfig(gameCode);
				// Written before the bean is stored and before the callback is posted, so the flag
				// is in place by the time cmdCallBack runs. A null config stores false.
				context.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE).edit()
						.putBoolean("isSystemNotice", bean != null && bean.isSystemNotice()).commit();
				gameNoticeConfigBean = bean;
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				command.execute();
				// Posted only after execute() returns, so callBack always sees a finished load.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.cmdCallBack(command);
					}
				});
			}
		}).start();
	}

	/** The config the last initGameNoticeConfig loaded; null when the service had none. */
	public static GameNoticeConfigBean getGameNoticeConfigBean(Context context) {
		// Also null until the first load has finished.
		return gameNoticeConfigBean;
	}
}
