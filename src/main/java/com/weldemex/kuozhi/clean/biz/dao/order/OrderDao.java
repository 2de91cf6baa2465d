/*
 * Declares order operations as Observables: creating an order for a typed target with an explicit
 * token, and fetching a page of orders by offset and limit without a token parameter.
 */
package com.weldemex.kuozhi.clean.biz.dao.order;

import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.OrderListItem;

import rx.Observable;

public interface OrderDao {

    Observable<OrderInfo> postOrderInfo(String type, int targetId, String token);

    Observable<DataPageResult<OrderListItem>> getOrders(int offset, int limit);

}
