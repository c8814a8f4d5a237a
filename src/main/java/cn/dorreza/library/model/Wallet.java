/*
 * Serializable wallet snapshot in which the requested amount is a string while balance and locked
 * amount are doubles.
 */
package cn.dorreza.library.model;

import java.io.Serializable;

public class Wallet implements Serializable {
    public String eduSysNo;
    public String eduName;
    public String requestAmount;
    public double balance;
    public double lockAmount;

}
