package com.solmevex.lib.lib_ztq;

public final class R {
    public static final class anim {
        public static final int recycle = 2130968582;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837614;
        public static final int icon_downloading = 2130837624;
    }
    public static final class id {
        public static final int fileName = 2131558423;
        public static final int imageView = 2131558422;
        public static final int progress = 2131558425;
        public static final int rate = 2131558424;
        public static final int size = 2131558426;
        public static final int layTop = 2131558445;
        public static final int layBottom = 2131558446;
        public static final int proBar = 2131558448;
        public static final int lay_blank = 2131558447;
        public static final int webview = 2131558503;
    }
    public static final class layout {
        public static final int download_notification_layout = 2130903045;
        public static final int frag_common_blank = 2130903046;
		// 普通的Activity使用的该文件作为内容布局
		public static final int lay_common_binary = 2130903052;
		// 与内容无关的空Activity的布局
		public static final int lay_common_blank = 2130903053;
		// 有进度条的Activity布局
		public static final int lay_common_progress = 2130903054;
        public static final int layout_web = 2130903090;
    }
    public static final class raw {
        public static final int fj_citys = 2131099651;
        public static final int citylist = 2131099649;
		public static final int views = 2131099655;
		public static final int provincelist = 2131099653;
		
    }
    public static final class string {
        public static final int app_name = 2131165184;
        public static final int app_code = 2131165185;
        public static final int app_channel = 2131165186;
        public static final int file_downloading = 2131165187;
        public static final int mobile_net = 2131165188;
        public static final int net_none = 2131165189;
        public static final int continue_s = 2131165190;
        public static final int cancel_s = 2131165191;
        public static final int neterr_timeout = 2131165192;
        public static final int neterr_null = 2131165193;
		public static final int neterr_downfile = 2131165194;
        public static final int neterr_other = 2131165195;
    }
    public static final class style {

        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
