/*
 * Implements order access by building an OrderApi call from HttpUtils, adding a token header and
 * composing the result with RxUtils.switch2Main(). postOrderInfo uses the token it is given, while
 * getOrders reads the app-wide token. The two calls can therefore authenticate differently if
 * those tokens differ.
 */
package com.weldemex.kuozhi.clean.biz.dao.order;

import com.weldemex.kuozhi.clean.api.OrderApi;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.OrderListItem;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

import rx.Observable;

public class OrderDaoImpl implements OrderDao {

    @Override
    public Observable<OrderInfo> postOrderInfo(String type, int targetId, String token) {
        // type and targetId are forwarded unchanged, and no base-selecting call such as
        // baseOnApi() is made before the token header.
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .createApi(OrderApi.class)
                .postOrderInfo(type, targetId)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Authenticates with the app-wide WeldemexApp.app.token, so that field must be set before this
     * is called.
     */
    @Override
    public Observable<DataPageResult<OrderListItem>> getOrders(int offset, int limit) {
        return HttpUtils.getInstance()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(OrderApi.class)
                .getOrders(offset, limit)
                .compose(RxUtils.switch2Main());
    }
}
