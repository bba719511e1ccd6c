/*
 * Mutable holder for one premium list entry: the constructor fills the title, subtitle, colour and
 * both image values and starts the entry not small. The button text and the small flag can change
 * later through setters, and each getter returns the stored field as is.
 */
package com.cyvaro.wallpapers.core.item;

public class PremiumListItems {
    private String title;
    private String subtitle;
    /**
     * The constructor never sets the button text, so getButton returns null until setButton is
     * called.
     */
    private String button;
    private int color;

    /**
     * This is a boxed Boolean, so setSize(null) is accepted and isSmall then returns null.
     */
    private Boolean small;

    private int image,btnimage;

    public PremiumListItems(String title, String subtitle, int color, int image, int btnimage) {
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.image = image;
        this.small = false;
        this.btnimage = btnimage;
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

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public Boolean isSmall() {
        return small;
    }

    /**
     * Only replaces the small flag; no other field changes.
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
