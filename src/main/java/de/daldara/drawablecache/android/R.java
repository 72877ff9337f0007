package de.daldara.drawablecache.android;

/**
 * Wrapper for resource Ids.
 */
public final class R {

    public static final class attr {
    }

    public static final class drawable {

        public static final int desktop = 0x7f020000;
        public static final int gdatagallery = 0x7f020001;
        public static final int ic_menu_add = 0x7f020002;
        public static final int ic_menu_archive = 0x7f020003;
        public static final int ic_menu_compose = 0x7f020004;
        public static final int ic_menu_delete = 0x7f020005;
        public static final int ic_menu_edit = 0x7f020006;
        public static final int ic_menu_help = 0x7f020007;
        public static final int ic_menu_info_details = 0x7f020008;
        public static final int ic_menu_rotate = 0x7f020009;
        public static final int ic_menu_star = 0x7f02000a;
        public static final int ic_menu_view = 0x7f02000b;
    }

    public static final class id {

        public static final int browser = 0x7f070006;
        public static final int dateiliste_row_folder = 0x7f070003;
        public static final int dateiliste_row_inhalt = 0x7f070005;
        public static final int dateiliste_row_name = 0x7f070004;
        public static final int dateiliste_verzeichnis = 0x7f070002;
        public static final int et_link = 0x7f070008;
        public static final int et_name = 0x7f070007;
        public static final int gallery = 0x7f070000;
        public static final int men_dateiliste = 0x7f07000e;
        public static final int men_fehlermelden = 0x7f070010;
        public static final int men_hilfe = 0x7f07000a;
        public static final int men_impressum = 0x7f070011;
        public static final int men_neuenweblinkregistrieren = 0x7f070012;
        public static final int men_weblinkbearbeiten = 0x7f07000b;
        public static final int men_weblinkloeschen = 0x7f07000d;
        public static final int men_weblinktesten = 0x7f07000c;
        public static final int men_zummarkt = 0x7f07000f;
        public static final int weblinks_row_text = 0x7f070009;
        public static final int webview = 0x7f070001;
    }

    public static final class layout {

        public static final int dateianzeigen = 0x7f030000;
        public static final int dateiliste = 0x7f030001;
        public static final int dateiliste_row = 0x7f030002;
        public static final int myhelpbrowser = 0x7f030003;
        public static final int myurlbrowser = 0x7f030004;
        public static final int weblinkdetailsbearbeiten = 0x7f030005;
        public static final int weblinks = 0x7f030006;
        public static final int weblinks_row = 0x7f030007;
    }

    public static final class menu {

        public static final int dateianzeigen = 0x7f060000;
        public static final int dateiliste = 0x7f060001;
        public static final int dateiliste_context = 0x7f060002;
        public static final int myhelpbrowser = 0x7f060003;
        public static final int weblinkdetailsbearbeiten = 0x7f060004;
        public static final int weblinks = 0x7f060005;
        public static final int weblinks_context = 0x7f060006;
    }

    public static final class string {

        public static final int txt_appname = 0x7f040003;
        public static final int txt_bittewarten = 0x7f040004;
        public static final int txt_bytes = 0x7f040005;
        public static final int txt_fehlermelden = 0x7f040000;
        public static final int txt_gdatanichterreichbar = 0x7f040006;
        public static final int txt_hilfe = 0x7f040007;
        public static final int txt_impressum = 0x7f040001;
        public static final int txt_keinergebnis = 0x7f040008;
        public static final int txt_keinergebnis_kurz = 0x7f040009;
        public static final int txt_link = 0x7f04000a;
        public static final int txt_name = 0x7f04000b;
        public static final int txt_neuenweblinkregistrieren = 0x7f04000c;
        public static final int txt_weblink = 0x7f04000d;
        public static final int txt_weblinkbearbeiten = 0x7f04000e;
        public static final int txt_weblinkdetails = 0x7f04000f;
        public static final int txt_weblinkloeschen = 0x7f040010;
        public static final int txt_weblinks = 0x7f040011;
        public static final int txt_weblinktesten = 0x7f040012;
        public static final int txt_wirklichloeschen = 0x7f040013;
        public static final int txt_zummarkt = 0x7f040002;
        public static final int txt_zurdateiliste = 0x7f040014;
    }

    public static final class style {

        public static final int ActivityTitleBar = 0x7f050000;
        public static final int ButtonStandard = 0x7f050001;
        public static final int EditTextStandard = 0x7f050002;
        public static final int MyProgressDialog = 0x7f050003;
        public static final int SpinnerStandard = 0x7f050004;
        public static final int TextViewLarge = 0x7f050005;
        public static final int TextViewMedium = 0x7f050006;
        public static final int TextViewStandard = 0x7f050007;
    }
}
