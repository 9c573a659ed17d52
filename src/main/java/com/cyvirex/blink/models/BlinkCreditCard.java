/*
 * Mutable card holder whose text fields have setter pairs for entering a card, while cardId and
 * isDefault have only getters and keep their defaults, null and false, unless set by other means
 * than these methods. Expiry month and year are strings with no range or format check.
 */
package com.cyvirex.blink.models;

import java.io.Serializable;

/**
 * A payment card on the account, as listed in the profile or entered to add a card.
 */
public class BlinkCreditCard implements Serializable {
    /**
     * cardId is null for a card built through these methods, since no setter exists.
     */
    private String cardId;
    private String paymentTypeName;
    private String cardNo;
    private String expMonth;
    private String expYear;
    private String nameOnCard;
    private String cvv;
    private boolean isDefault;

    public String getCardId() {
        return cardId;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
