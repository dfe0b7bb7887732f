package com.taobao.munion.view.banner;

/**
 * 广告位大小常量定义枚举类型.
 */
public enum BannerSize {

    /**
     * toString gives the pixel-dimension string used for layout, not the constant name.
     */
    BANNER {

        public String toString() {
            return "320x50";
        }
    };

    /**
     * 通过广告位大小名称返回广告位大小.
     *
     * @param name 名称
     * @return 广告位大小
     */
    public static BannerSize fromName(String name) {
        // Takes the constant name ("BANNER"), not "320x50". An unknown name throws
        // IllegalArgumentException; null throws NullPointerException.
        return BannerSize.valueOf(name);
    }

    /**
     * Gets all.
     *
     * @return the all
     */
    public static BannerSize[] getAll() {
        return BannerSize.values();
    }
}
