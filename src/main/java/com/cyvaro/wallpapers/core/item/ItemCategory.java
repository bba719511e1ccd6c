/*
 * Pairs a category id and name with an int icon value. The no-argument constructor leaves the name
 * null and both ints at 0. The three-argument constructor takes the id, then the name, then the
 * icon, which is not the order the fields are declared in.
 */
package com.cyvaro.wallpapers.core.item;

public class ItemCategory {

    private String CategoryName;
    private int CategoryId;
    private int CategoryIcon;

    public ItemCategory(int categoryId, String categoryName, int categoryIcon) {
        CategoryId = categoryId;
        CategoryName = categoryName;
        CategoryIcon = categoryIcon;
    }
    public ItemCategory() {
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setCategoryIcon(int categoryIcon) {
        CategoryIcon = categoryIcon;
    }

    public int getCategoryIcon() {
        return CategoryIcon;
    }


    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.CategoryId = categoryId;
    }
}
