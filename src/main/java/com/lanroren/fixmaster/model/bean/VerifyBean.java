/*
 * Extends BaseBean with one int, reg_status, which reads 0 until set.
 */
package com.lanroren.fixmaster.model.bean;

public class VerifyBean extends BaseBean {

    private int reg_status;

    public int getReg_status() {
        return reg_status;
    }

    public void setReg_status(int reg_status) {
        this.reg_status = reg_status;
    }
}
