/*
 * Holds one rating or review record as six string fields, each with a plain getter and setter and
 * no validation or conversion. Every value stays a string, including the rating score and the
 * time, so any numeric or date parsing is left to the code that reads them. Fields that were never
 * set return null.
 */
package com.ralrenex.model;

public class RatingReviewVendor {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly without going through the accessors.
     */
    String rating_sno,rating_name,rating_email,rating_message,rating_rating,rating_time;

    public String getRating_sno() {
        return rating_sno;
    }

    public void setRating_sno(String rating_sno) {
        this.rating_sno = rating_sno;
    }

    public String getRating_name() {
        return rating_name;
    }

    public void setRating_name(String rating_name) {
        this.rating_name = rating_name;
    }

    public String getRating_email() {
        return rating_email;
    }

    public void setRating_email(String rating_email) {
        this.rating_email = rating_email;
    }

    public String getRating_message() {
        return rating_message;
    }

    public void setRating_message(String rating_message) {
        this.rating_message = rating_message;
    }

    public String getRating_rating() {
        return rating_rating;
    }

    public void setRating_rating(String rating_rating) {
        this.rating_rating = rating_rating;
    }

    public String getRating_time() {
        return rating_time;
    }

    public void setRating_time(String rating_time) {
        this.rating_time = rating_time;
    }
}
