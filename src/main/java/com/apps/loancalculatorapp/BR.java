/*
 * Data-binding id table with one entry, _all, set to zero.
 */
package com.apps.loancalculatorapp;

public class BR {
    public static final int _all = 0;
}
