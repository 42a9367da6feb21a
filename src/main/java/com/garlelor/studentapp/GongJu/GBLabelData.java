/*
 * Holds one tier's price, kept as a String and shown after a ￥ prefix, together with the head
 * count for that price.
 */
package com.garlelor.studentapp.GongJu;

/**
 * 标签数据体
 */
public class GBLabelData {
    private String amount;//价格
    private int numOfPeople;//人数
    public GBLabelData(String amount, int numOfPeople) {
        this.amount = amount;
        this.numOfPeople = numOfPeople;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getNumOfPeople() {
        return numOfPeople;
    }

}
