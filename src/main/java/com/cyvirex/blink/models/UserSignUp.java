/*
 * Public fields let each sign-up page write its own values directly; strings stay null and flags
 * false until a page sets them.
 */
package com.cyvirex.blink.models;

/**
 * What the sign-up pages collect, page by page, before it is copied into a UserRegistration.
 */
public class UserSignUp {
    public String email;
    public String password;
    public String firstName;
    public String lastName;
    public String phone;
    public String languageCode;
    public String countryCode;
    public String country;
    public String state;
    public String city;
    public String zip;
    public String street;
    public String streetSecond;
    public String timezone;
    public String currency;
    public String membershipPlanId;
    /**
     * These are boxed so that null can mean not chosen yet; unboxing a null one into an int throws
     * NullPointerException.
     */
    public Integer reloadAmount;
    public Integer reloadThreshold;
    public String birthMonth;
    public String birthYear;
    public String verificationCode;
    public String cardNo;
    public String cvv;
    public String expMonth;
    public String expYear;
    public String cardTypeName;
    public String shipStreet;
    public String shipStreetSecond;
    public String shipCity;
    public String shipState;
    public String shipZip;
    public boolean needInCard;
    public boolean skipInCard;
    /**
     * Of the four flags, sameAsBilling has a getter and setter, needInCard and autoRenew only
     * getters, and skipInCard none, so other writes go through the public fields.
     */
    public boolean sameAsBilling;
    public boolean autoRenew;

    public boolean isNeedInCard() {
        return needInCard;
    }

    public boolean isSameAsBilling() {
        return sameAsBilling;
    }

    public void setSameAsBilling(boolean sameAsBilling) {
        this.sameAsBilling = sameAsBilling;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }
}
