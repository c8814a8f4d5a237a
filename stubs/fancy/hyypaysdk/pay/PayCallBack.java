// Stand-in for the payment SDK's PayCallBack (fancy.hyypaysdk, not served): the outcome of a payment.
package fancy.hyypaysdk.pay;

public interface PayCallBack {

    void paySuccess();

    void payFaild(String reason);

    void payCancle();
}
