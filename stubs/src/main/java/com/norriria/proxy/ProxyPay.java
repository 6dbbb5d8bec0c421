/*
 * Stand-in for the channel plug-in host: a pay request; the host's order step fills the order id
 * and sign.
 */
package com.norriria.proxy;

public class ProxyPay {
    private final double order_amount;
    private final String goods_id, goods_name, goods_desc;
    private final int gamecount;
    private String extrasParams;
    private String fx_order_id;
    private String sign;

    public ProxyPay(double orderAmount, String goodsId, String goodsName, String goodsDesc, int gamecount, String extrasParams) {
        this.order_amount = orderAmount;
        this.goods_id = goodsId;
        this.goods_name = goodsName;
        this.goods_desc = goodsDesc;
        this.gamecount = gamecount;
        this.extrasParams = extrasParams;
    }

    public double getOrder_amount() { return order_amount; }
    public String getGoods_id() { return goods_id; }
    public String getGoods_name() { return goods_name; }
    public String getGoods_desc() { return goods_desc; }
    public int getGamecount() { return gamecount; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
    public String getFx_order_id() { return fx_order_id; }
    public void setFx_order_id(String fxOrderId) { this.fx_order_id = fxOrderId; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }

    @Override
    public String toString() {
        return "ProxyPay{" + goods_id + " " + goods_name + " x" + gamecount + ", " + order_amount + ", order " + fx_order_id + "}";
    }
}
