/*
 * Body of every call; Gson writes these field names as JSON keys and leaves out fields still null.
 */
package com.beltetor.delivery.model;

public class Request {
    private String lang;
    private String page_no;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }
}
