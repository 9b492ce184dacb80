package com.samsung.vsf.database30;

/**
 * Device question and answer result: the card type and number that hold the answer.
 */
public class DeviceQAData {

    private String cardType;
    private String cardNo;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
