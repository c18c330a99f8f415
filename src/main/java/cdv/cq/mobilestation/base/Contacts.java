/*
 * Holds app-wide constants: service endpoints, the app name and logo resource, social-platform app
 * ids, and an install marker string, all read directly as static fields.
 */
package cdv.cq.mobilestation.base;

import cdv.cq.mobilestation.R;

public class Contacts {

    public static final String API_URL = "http://portal.example";

    public static final String URL = "http://api.example/api/";
    public static final String BASEURL = "http://client.example:8089";
    public static final String APP_NAME="cqmobile";
    public static final int APP_LOGO= R.drawable.app_logo;
    public static final String APP_QQ_ID="YOUR_QQ_APP_ID";//appid
    public static final String APP_WX_ID="YOUR_WX_APP_ID";
    public static final  String APP_INSTALL = "INSTALL";
}
