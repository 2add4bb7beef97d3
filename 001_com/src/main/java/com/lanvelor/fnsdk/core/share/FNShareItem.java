package com.lanvelor.fnsdk.core.share;

/**
 * What to share. shareType: "link", "image", "text" or "imageWithText"; shareTo: the type it goes to.
 */
public class FNShareItem {
    public String shareType;
    public String title;
    public String desc;
    public String link;
    public String imagePath;
    public String imageUrl;
    public String thumbPath;
    public String shareTo;
}
