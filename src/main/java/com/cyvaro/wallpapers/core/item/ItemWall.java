/*
 * Describes one wallpaper as the server sends it. Every text value, width, height and download
 * count included, is kept as a String, next to a Boolean favourite flag and three int colour
 * values. The snake_case fields line up with JSON keys that Gson fills by name. Some accessor
 * pairs share one field: getId and getImageWId both read id, while getWidth and getImageWidth both
 * read width, and only getWidth parses it.
 */
package com.cyvaro.wallpapers.core.item;

import java.io.Serializable;

public class ItemWall implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * ImageStar has no constructor parameter, so it is filled only by setImageStar or by a JSON
	 * key of the same name.
	 */
	private String category_name, wallpaper_image, wallpaper_thumb, title, description, download_count, id , user, copyright_name, copyright_link, tag, size, width, height, ImageStar;
	/**
	 * Stays null after the no-argument and one-argument constructors, so unboxing getIsFav's
	 * result would then throw.
	 */
	private Boolean isFav;
	/**
	 * All three colour values start at 0 and change only through setColor, setColorDark and
	 * setColorLight.
	 */
	private int swatch = 0;
	private int swatchDark = 0;
	private int swatchLight = 0;

	public ItemWall() {
		super();
	}

	/**
	 * Sets only the image URL, leaving width and height null, so getWidth and getHeight would
	 * throw on such an instance.
	 */
	public ItemWall(String wallpaper_image) {
		super();
		this.wallpaper_image = wallpaper_image;
	}

	public ItemWall(String category_name, String wallpaper_image, String wallpaper_thumb,
					String title, String description, String download_count, String id , String user, String copyright_name,
					String copyright_link, String tag, String size, String width, String height, Boolean isFav) {

		super();
		this.category_name = category_name;
		this.wallpaper_image = wallpaper_image;
		this.wallpaper_thumb = wallpaper_thumb;
		this.title = title;
		this.description = description;
		this.download_count = download_count;
		this.id = id;
		this.user = user;
		this.copyright_name = copyright_name;
		this.copyright_link = copyright_link;
		this.tag = tag;
		this.size = size;
		this.width = width;
		this.height = height;
		this.isFav = isFav;
		// These resets repeat the field initializers, so every constructor leaves the colours at
		// 0.
		this.swatch = 0;
		this.swatchDark = 0;
		this.swatchLight = 0;

	}

	/**
	 * Parses the stored string on every call. For example, "1920" gives 1920, while null, "" or
	 * "1920px" makes Integer.parseInt throw NumberFormatException.
	 */
	public int getWidth() {
		return Integer.parseInt(width);
	}

	/**
	 * Parses the height the same way as getWidth, with the same NumberFormatException on null or
	 * non-digit text.
	 */
	public int getHeight() {
		return Integer.parseInt(height);
	}

	public String getId() {
		return id;
	}

	/**
	 * Writes the same id field as setImageWId.
	 */
	public void setId(String Id) {
		this.id = Id;
	}

	/**
	 * Returns the raw string, null included, without parsing it.
	 */
	public String getImageWidth() {
		return width;
	}

	public void setImageWidth(String imageWidth) {
		this.width = imageWidth;
	}

	public String getImageHeight() {
		return height;
	}

	public void setImageHeight(String imageHeight) {
		this.height = imageHeight;
	}

	public Boolean getIsFav() {
		return isFav;
	}

	public void setIsFav(Boolean isFav) {
		this.isFav = isFav;
	}

	public String getCategoryName() {
		return category_name;
	}

	public void setCategoryName(String category_name) {
		this.category_name = category_name;
	}

	public String getImageurl() {
		return wallpaper_image;
	}

	public void setImageurl(String wallpaper_image) {
		this.wallpaper_image = wallpaper_image;
	}

	public String getImageThumb() {
		return wallpaper_thumb;
	}

	public void setImageThumb(String wallpaper_thumb) {
		this.wallpaper_thumb = wallpaper_thumb;
	}

	public String getImageTitle() {
		return title;
	}

	public void setImageTitle(String title) {
		this.title = title;
	}

	public String getImageDescription() {
		return description;
	}

	public void setImageDescription(String description) {
		this.description = description;
	}

	public String getImageDCount() {
		return download_count;
	}

	public void setImageDCount(String download_count) {
		this.download_count = download_count;
	}

	public String getImageWId() {
		return id;
	}

	/**
	 * Writes the same id field as setId.
	 */
	public void setImageWId(String Id) {
		this.id = Id;
	}

	public String getImageWUser() {
		return user;
	}

	public void setImageWUser(String user) {
		this.user = user;
	}

	public String getImageWCopyright() {
		return copyright_name;
	}

	public void setImageWCopyright(String copyright_name) {
		this.copyright_name = copyright_name;
	}

	public String getImageWCopyrightLink() {
		return copyright_link;
	}

	public void setImageWCopyrightLink(String copyright_link) {
		this.copyright_link = copyright_link;
	}

	public String getImageWTag() {
		return tag;
	}

	public void setImageWTag(String tag) {
		this.tag = tag;
	}

	public String getImageWSize() {
		return size;
	}

	public void setImageWSize(String size) {
		this.size = size;
	}

	public String getImageStar() {
		return ImageStar;
	}

	public void setImageStar(String imageStar) {
		ImageStar = imageStar;
	}

	/**
	 * Stores the value that getColor returns. The dark and light pairs below work the same way on
	 * their own fields.
	 */
	public void setColor(int swatch) {
		this.swatch = swatch;
	}

	public int getColor() {
		return swatch;
	}

	public void setColorDark(int swatchDark) {
		this.swatchDark = swatchDark;
	}

	public int getColorDark() {
		return swatchDark;
	}

	public void setColorLight(int swatchLight) {
		this.swatchLight = swatchLight;
	}

	public int getColorLight() {
		return swatchLight;
	}
}
