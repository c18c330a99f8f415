/*
 * Holds app-wide constants: service base URLs, the preferences file name and install key, the logo
 * resource and the share app ids.
 */
package cdv.cq.mobilestation.base;

import cdv.cq.mobilestation.R;

public class Constant {

    public static final String URL="http://svc.station.example/api/";
    public static final String BASEURL="http://media.station.example:8089";
    public static final String API_URL = "https://m.station.example/";
    public static final String API_URL2 = "https://www.station.example/wap/";
    public static final String APP_NAME = "cqmobile";
    /**
     * Key in the APP_NAME preferences that is set true once the install report succeeds.
     */
    public static final String APP_INSTALL = "INSTALL";
    public static final int APP_LOGO = R.drawable.app_logo;
    public static final String APP_WX_ID = "YOUR_WX_APP_ID";
    public static final String APP_QQ_ID = "YOUR_QQ_APP_ID";
}
