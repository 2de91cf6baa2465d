/*
 * Response body type of OrderApi.postOrderInfo when an order is created.
 */
package com.weldemex.kuozhi.clean.bean;

public class OrderInfo {
}
