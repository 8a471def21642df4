package com.talvefen.dongyuan.bigualu.constans;

/**
 * Build constants: the vendor this build is made for.
 */
public class Constans {
    public enum Vendor {
        Standard, XinDing
    }

    private static final Vendor VENDOR = Vendor.Standard;

    public static Vendor getVendor() {
        return VENDOR;
    }
}
