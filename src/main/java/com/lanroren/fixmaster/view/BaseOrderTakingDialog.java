package com.lanroren.fixmaster.view;

/**
 * A grab-order banner shown in the order-taking list; T is the pushed order bean it shows.
 */
public interface BaseOrderTakingDialog<T> {
    T getData();

    String getOrderId();
}
