/*
 * Serializable record for one splash-advert item, returned inside AbsObject by getSplash.
 */
package cdv.cq.mobilestation.entity;

import java.io.Serializable;

public class SplashEntity implements Serializable{
    public String id;
    public String name;
    public String type;
    public String client;
    public String url;
    public String relationid;
    public String relationtitle;
    public String thumb;
    public String showtime;
}
