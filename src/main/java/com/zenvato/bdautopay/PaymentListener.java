package com.zenvato.bdautopay;

/**
 * bdautopay's payment listener type.
 */
public interface PaymentListener {
}
