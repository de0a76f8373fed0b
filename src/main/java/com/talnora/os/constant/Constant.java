package com.talnora.os.constant;

/**
 * Constants of the SDK's login pages.
 */
public class Constant {

	/**
	 * Size ratios of the login pages, one entry per BaseFrameLayout index: phone portrait, phone
	 * landscape, tablet portrait, tablet landscape. A *_HEIGHT is a fraction of the screen height,
	 * a *_WIDTH a multiple of the height it goes with.
	 */
	public static class ViewSize {
		/**
		 * Every array needs four entries, indexed as the layout's index. For example, in phone
		 * landscape on a 1080 px high screen a title name is 0.075 × 1080 = 81 px high and 6 × 81
		 * = 486 px wide.
		 */
		public static final double[] MARGIN_SIZE = { 0.025, 0.04, 0.02, 0.035 };
		public static final double[] TITLE_BAR_HEIGHT = { 0.07, 0.12, 0.06, 0.1 };
		public static final double[] TITLE_NAME_HEIGHT = { 0.045, 0.075, 0.04, 0.065 };
		public static final double[] TITLE_NAME_WIDTH = { 6, 6, 6, 6 };
		public static final double[] TITLE_ACCOUNT_MANAGER_WIDTH = { 6, 6, 6, 6 };
		public static final double[] TITLE_BACK_HEIGHT = { 0.05, 0.085, 0.045, 0.075 };
		public static final double[] TITLE_SET_HEIGHT = { 0.05, 0.085, 0.045, 0.075 };

		public static final double[] BASE_INDEX_HEIGHT = { 0.065, 0.1, 0.055, 0.085 };
		public static final double[] INPUT_ITEM_HEIGHT = { 0.065, 0.11, 0.055, 0.09 };
		public static final double[] OTHER_LOGIN_TITLE_HEIGHT = { 0.04, 0.07, 0.035, 0.06 };
		public static final double[] OTHER_LOGIN_TITLE_WIDTH = { 5, 5, 5, 5 };
		public static final double[] THIRD_LOGIN_BUTTON_HEIGHT = { 0.06, 0.1, 0.05, 0.085 };
		public static final double[] THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH = { 1, 1, 1, 1 };

		public static final double[] COMMON_BUTTON_HEIGHT = { 0.13, 0.2, 0.11, 0.17 };
		public static final double[] COMMON_BUTTON_LOGIN_WIDTH = { 8, 8, 8, 8 };
		public static final double[] COMMON_BUTTON_ACCOUNT_MANAGER_RESET_WIDTH = { 8, 8, 8, 8 };
		public static final double[] COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH = { 8, 8, 8, 8 };
		public static final double[] COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH = { 8, 8, 8, 8 };
	}
}
