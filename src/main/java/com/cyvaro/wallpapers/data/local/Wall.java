package com.cyvaro.wallpapers.data.local;

import com.cyvaro.wallpapers.core.item.ItemWall;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The wallpaper record of the newer screens. The backend sends it in the same JSON shape as the
 * older {@link ItemWall}, so the serialized names are the backend's.
 */
public class Wall implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id") private String wallId;
    @SerializedName("title") private String name;
    @SerializedName("wallpaper_image") private String url;
    @SerializedName("wallpaper_thumb") private String url_thumb;
    @SerializedName("category_name") private String category;
    @SerializedName("user") private String author;
    private String copyright_name, description, download_count, size, width, height, tag;
    private boolean isFav;
    private int swatch, swatchDark, swatchLight, swatchLightMuted, swatchLightVibrant;

    /**
     * The detail screen takes both records under "wallpaper_activity_data": the older screens put
     * an {@link ItemWall}, the newer ones a Wall.
     */
    public static Wall of(Object extra) {
        if (!(extra instanceof ItemWall)) return (Wall) extra;
        ItemWall item = (ItemWall) extra;
        Wall wall = new Wall();
        wall.wallId = item.getImageWId();
        wall.name = item.getImageTitle();
        wall.url = item.getImageurl();
        wall.url_thumb = item.getImageThumb();
        wall.category = item.getCategoryName();
        wall.author = item.getImageWUser();
        wall.copyright_name = item.getImageWCopyright();
        wall.description = item.getImageDescription();
        wall.download_count = item.getImageDCount();
        wall.size = item.getImageWSize();
        wall.width = item.getImageWidth();
        wall.height = item.getImageHeight();
        wall.tag = item.getImageWTag();
        wall.isFav = Boolean.TRUE.equals(item.getIsFav());
        wall.swatch = item.getColor();
        wall.swatchDark = item.getColorDark();
        wall.swatchLight = item.getColorLight();
        return wall;
    }

    /** The older record, for the screens that list favourites as {@link ItemWall}s. */
    public ItemWall toItemWall() {
        ItemWall item = new ItemWall(category, url, url_thumb, name, description, download_count, wallId, author,
                copyright_name, null, tag, size, width, height, isFav);
        item.setColor(swatch);
        item.setColorDark(swatchDark);
        item.setColorLight(swatchLight);
        return item;
    }

    public String getWallId() { return wallId; }
    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getUrl_thumb() { return url_thumb; }
    public String getCategory() { return category; }
    public String getAuthor() { return author; }
    public String getCopyright_name() { return copyright_name; }
    public String getDescription() { return description; }
    public String getDownload_count() { return download_count; }
    public void setDownload_count(String download_count) { this.download_count = download_count; }
    public String getSize() { return size; }
    public String getWidth() { return width; }
    public String getHeight() { return height; }
    public boolean isFav() { return isFav; }
    public void setIsFav(boolean isFav) { this.isFav = isFav; }
    public int getSwatch() { return swatch; }
    public int getSwatchDark() { return swatchDark; }
    public int getSwatchLight() { return swatchLight; }
    public int getSwatchLightMuted() { return swatchLightMuted; }
    public int getSwatchLightVibrant() { return swatchLightVibrant; }
}
