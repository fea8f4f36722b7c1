package com.lanroren.fixmaster.model.bean;

/**
 * Declared by the wallet screen, which fills nothing into it; the wallet data is a MoneyBean.
 */
public class WalletBean {
}
