/*
 * Carries one advertisement listing as ten plain string fields, each with a getter and setter and
 * no checks. Because it implements Serializable and every field is a String, an instance can be
 * placed in an Intent or Bundle as an extra and rebuilt whole on the receiving side. Price, view
 * and like counts, and rating are all kept as text, so callers must parse them before doing
 * arithmetic or comparing them.
 */
package com.ralrenex.model;

import java.io.Serializable;

public class RunningAds implements Serializable {
    /**
     * The fields are package-private, and ad_offer and ad_Deactivate_activate are free-form
     * strings like the rest rather than booleans or enums.
     */
    String ad_aid, ad_Title, ad_status, ad_price, ad_views, ad_likes, ad_rating, ad_image, ad_Deactivate_activate,ad_offer;

    public String getAd_offer() {
        return ad_offer;
    }

    public void setAd_offer(String ad_offer) {
        this.ad_offer = ad_offer;
    }

    public String getAd_aid() {
        return ad_aid;
    }

    public void setAd_aid(String ad_aid) {
        this.ad_aid = ad_aid;
    }

    public String getAd_Title() {
        return ad_Title;
    }

    public void setAd_Title(String ad_Title) {
        this.ad_Title = ad_Title;
    }

    public String getAd_status() {
        return ad_status;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public String getAd_price() {
        return ad_price;
    }

    public void setAd_price(String ad_price) {
        this.ad_price = ad_price;
    }

    public String getAd_views() {
        return ad_views;
    }

    public void setAd_views(String ad_views) {
        this.ad_views = ad_views;
    }

    public String getAd_likes() {
        return ad_likes;
    }

    public void setAd_likes(String ad_likes) {
        this.ad_likes = ad_likes;
    }

    public String getAd_rating() {
        return ad_rating;
    }

    public void setAd_rating(String ad_rating) {
        this.ad_rating = ad_rating;
    }

    public String getAd_Deactivate_activate() {
        return ad_Deactivate_activate;
    }

    public void setAd_Deactivate_activate(String ad_Deactivate_activate) {
        this.ad_Deactivate_activate = ad_Deactivate_activate;
    }

    public String getAd_image() {
        return ad_image;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }
}
