package com.fenrilio.asmack;

public final class R {

	public static final class id {
		public static final int notificationImage = 2131427467;
		public static final int notificationPercent = 2131427469;
		public static final int notificationProgress = 2131427470;
		public static final int notificationTitle = 2131427468;
		public static final int update_progress = 2131427568;
		public static final int update_progress_text = 2131427569;
	}

	public static final class layout {
		public static final int notification_item = 2130903076;
		public static final int update_progress = 2130903107;
	}

	public static final class style {

		public static final int AppBaseTheme = 2131296256;

		public static final int AppTheme = 2131296257;
	}

}
