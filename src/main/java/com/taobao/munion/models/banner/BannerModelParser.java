/*
 * Adapts the generic ModelParser hooks to banners: parse and parseReverse cast the Model to
 * BannerModel and forward to banner-specific methods, whose bodies here are empty.
 */
package com.taobao.munion.models.banner;

import com.taobao.munion.models.Model;
import com.taobao.munion.models.ModelParser;

import org.json.JSONObject;

/**
 * banner response 模型的解析器
 */
public class BannerModelParser extends ModelParser {
    protected void parseBanner(BannerModel bannerModel, JSONObject jsonObject) {

    }

    @Override
    protected void parse(Model model, JSONObject jsonObject) {
        // A model that is not a BannerModel throws ClassCastException here.
        parseBanner((BannerModel) model, jsonObject);
    }

    protected void parseBannerReverse(JSONObject jsonObject, BannerModel bannerModel) {

    }

    @Override
    protected void parseReverse(JSONObject jsonObject, Model model) {
        parseBannerReverse(jsonObject, (BannerModel) model);
    }

}
