package com.daldavel.carwash;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 2131099697;

    public static int iconBackground = 2131099769;

    public static int splashscreen_background = 2131100612;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_calendar = 2131230839;

    public static int assets_carwashing = 2131230840;

    public static int assets_chat = 2131230841;

    public static int assets_exchange = 2131230842;

    public static int assets_flight_booking = 2131230843;

    public static int assets_game = 2131230844;

    public static int assets_issuers_electricity = 2131230845;

    public static int assets_issuers_gas = 2131230846;

    public static int assets_issuers_landline = 2131230847;

    public static int assets_issuers_mobile_bill = 2131230848;

    public static int assets_issuers_water = 2131230849;

    public static int assets_leafmark = 2131230850;

    public static int assets_market = 2131230851;

    public static int assets_topup = 2131230852;

    public static int assets_visa = 2131230853;

    public static int assets_wallet = 2131230854;

    public static int ic_launcher_background = 2131230987;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231137;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231138;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231139;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231140;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231141;

    public static int rn_edit_text_material = 2131231159;

    public static int splashscreen_logo = 2131231161;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427400;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_background = 2131755009;

    public static int ic_launcher_foreground = 2131755010;

    public static int ic_launcher_monochrome = 2131755011;

    public static int ic_launcher_round = 2131755012;
  }

  public static final class raw {
    private raw() {}

    public static int assets_sounds_car_wash = 2131886080;

    public static int assets_sounds_exchange = 2131886081;

    public static int assets_sounds_flight = 2131886082;

    public static int assets_sounds_general = 2131886083;

    public static int assets_sounds_new_exchange = 2131886084;

    public static int assets_sounds_new_listing = 2131886085;

    public static int assets_sounds_new_ticket = 2131886086;

    public static int assets_sounds_new_user = 2131886087;

    public static int assets_sounds_new_wash = 2131886088;

    public static int assets_sounds_souq = 2131886089;

    public static int keep = 2131886090;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131951645;

    public static int react_native_dev_server_ip = 2131951933;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017165;

    public static int Theme_App_SplashScreen = 2132017791;
  }
}
