/*
 * Mutable row holder with two ways to fill it. Ad, vendor and subcategory rows use the no-argument
 * constructor followed by setters. Tiles use the name-and-photo constructor, where photo is a
 * drawable resource id, as MainNaviScreen passes. Callers read back only the fields they set;
 * unset strings stay null and photo stays 0.
 */
package com.ralrenex.model;

/**
 * One row of a dashboard, list or tile: an ad, a vendor, a subcategory or a category tile. Only the
 * fields a row needs are set; the others stay null.
 */
public class Dashboarditem {
    /**
     * These fields are package-private, so other classes in com.ralrenex.model can read and write
     * them without the accessors.
     */
    String id, title, price, offer, productimage, name, company, vendorimage, ad;
    /**
     * Has a getter but no setter, so only the two-argument constructor ever sets it.
     */
    int photo;

    public Dashboarditem() {
    }

    public Dashboarditem(String name, int photo) {
        this.name = name;
        this.photo = photo;
    }

    public int getPhoto() {
        return photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getVendorimage() {
        return vendorimage;
    }

    public void setVendorimage(String vendorimage) {
        this.vendorimage = vendorimage;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }
}
