package com.socdm.d.adgeneration;

public final class R {

    public static final class string {
        public static final int app_name = 2131689500;
    }

    public static final class layout {
        public static final int adg_native_ad_template_banner_view = 2131558431;
        public static final int adg_native_ad_template_rect_view  = 2131558432;
    }

    public static final class id {
        public static final int adg_native_ad_template_banner_view                  = 2131361856;
        public static final int adg_native_ad_template_banner_view_cta_text         = 2131361857;
        public static final int adg_native_ad_template_banner_view_media_container  = 2131361858;
        public static final int adg_native_ad_template_banner_view_sponsored        = 2131361859;
        public static final int adg_native_ad_template_banner_view_title            = 2131361860;

        public static final int adg_native_ad_template_rect_view                    = 2131361861;
        public static final int adg_native_ad_template_rect_view_cta_text           = 2131361862;
        public static final int adg_native_ad_template_rect_view_media_container    = 2131361863;
        public static final int adg_native_ad_template_rect_view_sponsored          = 2131361864;
        public static final int adg_native_ad_template_rect_view_title              = 2131361865;
    }

    public static final class drawable {
        public static final int adg_native_ad_template_banner_cta = 2131230812;
        public static final int adg_native_ad_template_rect_cta = 2131230813;
    }
}
