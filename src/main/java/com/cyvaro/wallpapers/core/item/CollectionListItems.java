/*
 * Holds what one collection entry shows: a title, a subtitle, two int image values, optional
 * button text, a size flag and, for premium entries, a sku and a cost. The six-argument
 * constructor first runs the four-argument one, which sets small to false, and then adds the sku
 * and the cost. Entries built with four arguments therefore keep sku null and cost 0.
 */
package com.cyvaro.wallpapers.core.item;

public class CollectionListItems {

    private String title;
    private String subtitle;
    private int image;
    private int btnimage;

    private String button;
    private Boolean small;
    private String sku;
    private int cost;

    public CollectionListItems(String title, String subtitle, int image, int btnimage) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.small = false;
        this.btnimage = btnimage;
    }

    public CollectionListItems(String title, String subtitle, int image, int btnimage, String sku, int cost) {
        this(title, subtitle, image, btnimage);
        this.sku = sku;
        this.cost = cost;
    }

    public String getSkuForPremiumCollection() {
        return sku;
    }

    public int getCollectionCost() {
        return cost;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public void setSubTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * Returns the boxed flag. Either constructor leaves it false, but setSize can store null, and
     * unboxing a null result throws NullPointerException.
     */
    public Boolean isSmall() {
        return small;
    }

    /**
     * Despite its name, this only sets the small flag read by isSmall.
     */
    public void setSize(Boolean small) {
        this.small = small;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getBtnimage() {
        return btnimage;
    }

    public void setBtnimage(int btnimage) {
        this.btnimage = btnimage;
    }
}
