/*
 * Serializable record of one purchased item string and its token. The id stays 0 until setId is
 * called.
 */
package com.cyvaro.wallpapers.core.item;

import java.io.Serializable;

public class ItemPurchased implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;

    private String mItem;

    private String mToken;


    /**
     * Leaves the item and the token null.
     */
    public ItemPurchased() {

    }

    public ItemPurchased(String item, String token) {

        mItem = item;
        mToken = token;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItem() {
        return mItem;
    }

    public void setItem(String item) {
        mItem = item;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
