/*
 * One order of the user's paged order list, from OrderApi.getOrders.
 */
package com.weldemex.kuozhi.clean.bean;

public class OrderListItem {
    public int id;
    public String title;
    public String amount;
    public String status;
}
