package com.talnora.service;

import com.talnora.core.beans.GameNoticeConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the notice-config service (an ad service) that EfunDynamicUrl asks for a game's
 * ads wall config. It serves, per game code, the config a run or test gives it with setConfig
 * (null takes it away); none by default.
 */
public class NoticeConfigService {

	private static final Map<String, GameNoticeConfigBean> configs = new HashMap<String, GameNoticeConfigBean>();

	public static synchronized void setConfig(String gameCode, GameNoticeConfigBean config) {
		if (config == null)
			configs.remove(gameCode);
		else
			configs.put(gameCode, config);
	}

	public static synchronized GameNoticeConfigBean getConfig(String gameCode) {
		return configs.get(gameCode);
	}
}
