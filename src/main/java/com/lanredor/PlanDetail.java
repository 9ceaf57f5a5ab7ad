/*
 * A mutable record used for three kinds of list entry: a day-numbered plan item, a cart entry and
 * a shopping-list line. Each constructor fills only the fields for one use and leaves the rest
 * null or 0. The type field marks an entry as ITEM or SECTION.
 */
package com.lanredor;

public class PlanDetail {
    String Item;
    int Day;

    /**
     * Defaults to ITEM, so an entry is SECTION only after setType(SECTION).
     */
    public int type = ITEM;
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    String cartTime;
    String cartItem;
    int cartSelect;
    int cartDay;

    String shoptitleday;
    String shopdayitem;

    public PlanDetail() {

    }

    public PlanDetail(int Day, String Item) {
        this.Day = Day;
        this.Item = Item;
    }

    /**
     * The day goes into Day, not cartDay, so getCartDay returns 0 unless setCartDay is called.
     */
    public PlanDetail(int Day, String cartItem, int cartSelect) {
        this.Day = Day;
        this.cartItem = cartItem;
        this.cartSelect = cartSelect;
    }

    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    public int getCartDay() {
        return cartDay;
    }

    public void setCartDay(int cartDay) {
        this.cartDay = cartDay;
    }

    public int getCartSelect() {
        return cartSelect;
    }

    public void setCartSelect(int cartSelect) {
        this.cartSelect = cartSelect;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getCartTime() {
        return cartTime;
    }

    public void setCartTime(String cartTime) {
        this.cartTime = cartTime;
    }

    public String getCartItem() {
        return cartItem;
    }

    public void setCartItem(String cartItem) {
        this.cartItem = cartItem;
    }

    /**
     * Any int is accepted; nothing checks it against ITEM or SECTION.
     */
    public void setType(int TYPE) {
        type = TYPE;
    }

    public int getType() {
        return type;
    }

    public String getShoptitleday() {
        return shoptitleday;
    }

    public void setShoptitleday(String shoptitleday) {
        this.shoptitleday = shoptitleday;
    }

    public String getShopdayitem() {
        return shopdayitem;
    }

    public void setShopdayitem(String shopdayitem) {
        this.shopdayitem = shopdayitem;
    }
}
