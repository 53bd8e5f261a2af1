/*
 * Builds an ordered list of price pairs through chained add calls; for example, add(a, b).add(c,
 * d) gives two entries in that order. getResult returns the internal list itself, so callers see
 * and can change it, while each ResultBean is fixed once built.
 */
package com.cy.privatespace.promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员商品列表：每项为现价和原价
 */
public class GoodsListBean {
    private final List<ResultBean> result = new ArrayList<>();

    public GoodsListBean add(String price, String oPrice) {
        result.add(new ResultBean(price, oPrice));
        return this;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private final String price;
        private final String oPrice;

        ResultBean(String price, String oPrice) {
            this.price = price;
            this.oPrice = oPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getOPrice() {
            return oPrice;
        }
    }
}
