package com.zenranex.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import tw.com.mycard.sdk.MyCardSDK;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): the payment orders. Google Play:
 * "46" opens an order for {@code productid} and hands out its id, "47" verifies it: code 1 when
 * the order is known and the store's purchase data names it (its {@code developerPayload} and
 * {@code productId}). MyCard: "48" opens an order with a MyCard auth code and trade number, "49"
 * verifies it: code 1 when the order is known, the auth code is the order's and MyCard's service
 * ({@link MyCardSDK#isPaid}) says the trade was paid. A verified order is delivered once; a
 * verify that comes again answers code 1 with {@code repeat} "1".
 */
class PayMethods {

    private static class Order {
        final String id;
        final String product;
        final JSONObject request;
        String authCode;
        boolean delivered;

        Order(String id, String product, JSONObject request) {
            this.id = id;
            this.product = product;
            this.request = request;
        }
    }

    static void register(StandInServer server) {
        final Map<String, Order> orders = new HashMap<String, Order>();

        server.method("46", (data, form) -> {
            String product = data.optString("productid");
            if (product.isEmpty()) {
                return StandInServer.fail("productid is empty");
            }
            synchronized (orders) {
                Order order = newOrder(orders, "G", product, data);
                JSONObject answer = StandInServer.ok();
                answer.put("order", order.id);
                return answer;
            }
        });
        server.method("47", (data, form) -> {
            JSONObject purchase;
            try {
                purchase = new JSONObject(data.optString("purchasedata"));
            } catch (Exception e) {
                return StandInServer.fail("purchase data is missing");
            }
            synchronized (orders) {
                Order order = orders.get(data.optString("order"));
                if (order == null || order.authCode != null) {
                    return StandInServer.fail("order not found");
                }
                if (!order.id.equals(purchase.optString("developerPayload"))
                        || !order.product.equals(purchase.optString("productId"))) {
                    return StandInServer.fail("purchase data does not name the order");
                }
                return deliver(order);
            }
        });
        server.method("48", (data, form) -> {
            String product = data.optString("productid");
            if (product.isEmpty()) {
                return StandInServer.fail("productid is empty");
            }
            synchronized (orders) {
                Order order = newOrder(orders, "M", product, data);
                order.authCode = UUID.randomUUID().toString().replace("-", "");
                JSONObject answer = StandInServer.ok();
                answer.put("order", order.id);
                answer.put("message", "order created");
                answer.put("mycardauth", order.authCode);
                answer.put("mycardtradeseq", "T" + order.id);
                return answer;
            }
        });
        server.method("49", (data, form) -> {
            synchronized (orders) {
                Order order = orders.get(data.optString("order"));
                if (order == null || order.authCode == null) {
                    return StandInServer.fail("order not found");
                }
                if (!order.authCode.equals(data.optString("authcode"))) {
                    return StandInServer.fail("auth code does not match the order");
                }
                if (!MyCardSDK.isPaid(order.authCode)) {
                    return StandInServer.fail("MyCard trade not paid");
                }
                return deliver(order);
            }
        });
    }

    private static Order newOrder(Map<String, Order> orders, String prefix, String product, JSONObject request) {
        Order order = new Order(prefix + System.currentTimeMillis() + (orders.size() + 1), product, request);
        orders.put(order.id, order);
        return order;
    }

    private static JSONObject deliver(Order order) throws Exception {
        JSONObject answer = StandInServer.ok();
        answer.put("order", order.id);
        answer.put("productid", order.product);
        answer.put("repeat", order.delivered ? "1" : "0");
        order.delivered = true;
        return answer;
    }
}
