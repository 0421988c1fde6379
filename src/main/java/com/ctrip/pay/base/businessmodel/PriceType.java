/*
 * Serializable, cloneable holder for an int price in the public field priceValue. Since it extends
 * Object, clone() is Object's field-by-field copy, so a PsbPaymentwayInfoModel clone gets its own
 * PriceType with the same priceValue.
 */
package com.ctrip.pay.base.businessmodel;

import java.io.Serializable;

public class PriceType implements Serializable, Cloneable {
    /**
     * Version number that Java serialization compares when it reads an instance back.
     */
    private static final long serialVersionUID = 1L;
    public int priceValue;

    public PriceType(int priceValueForDisplay) {
    }

    public String getPriceValueForDisplay() {
        return null;
    }

    public void add(int value) {
    }

    public void subtract(int value) {
    }

    public void multiply(int value) {
    }

    public void add(PriceType value) {
    }

    public void subtract(PriceType value) {
    }

    public void multiply(PriceType value) {
    }

    public PriceType() {
    }

    @Override
    public PriceType clone() {
        PriceType priceType = null;
        try {
            priceType = (PriceType) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return priceType;
    }

}
