/*
 * Holds one comment's text, image URL, timestamp and username as a plain object that Firestore
 * fills through the no-arg constructor and reads through the getters.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class Comment {
    private String commentTxt;
    private String imgUrl;
    /**
     * If this field is null when the object is written, Firestore stores the server's time in its
     * place.
     */
    @ServerTimestamp
    private Date timestamp;
    private String username;

    public Comment() {
        //public no-arg constructor needed
    }

    public Comment(String commentTxt, String imgUrl, Date timestamp, String username) {
        this.commentTxt = commentTxt;
        this.imgUrl = imgUrl;
        this.timestamp = timestamp;
        this.username = username;
    }

    public String getCommentTxt() {
        return commentTxt;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getUsername() {
        return username;
    }
}
