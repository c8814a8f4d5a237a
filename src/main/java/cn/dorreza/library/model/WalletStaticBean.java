/*
 * Groups deposit, coupon and red-packet summaries, each in its own static nested bean reached
 * through a getter on the outer object. Every figure is kept as a string, so the caller shows or
 * parses the text, and each nested bean stays null until it is set.
 */
package cn.dorreza.library.model;

public class WalletStaticBean {

    private DepositBean deposit;
    private CouponBean coupon;
    private RedPacketBean redPacket;

    public DepositBean getDeposit() {
        return deposit;
    }

    public void setDeposit(DepositBean deposit) {
        this.deposit = deposit;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public RedPacketBean getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RedPacketBean redPacket) {
        this.redPacket = redPacket;
    }

    public static class DepositBean {

        private String depositAmount;

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }

    }

    public static class CouponBean {

        private String availableCouponNum;
        /**
         * Held as a ready-made string rather than as a date or count.
         */
        private String willExpiredCouponStr;

        public String getAvailableCouponNum() {
            return availableCouponNum;
        }

        public void setAvailableCouponNum(String availableCouponNum) {
            this.availableCouponNum = availableCouponNum;
        }

        public String getWillExpiredCouponStr() {
            return willExpiredCouponStr;
        }

        public void setWillExpiredCouponStr(String willExpiredCouponStr) {
            this.willExpiredCouponStr = willExpiredCouponStr;
        }
    }

    public static class RedPacketBean {

        private String redPacketBalanceStr;
        private String redPacketDesc;

        /**
         * The accessors are named getBalanceStr and setBalanceStr while the field is
         * redPacketBalanceStr. Code that binds by accessor name therefore sees balanceStr, and
         * code that binds by field name sees redPacketBalanceStr.
         */
        public String getBalanceStr() {
            return redPacketBalanceStr;
        }

        public void setBalanceStr(String balanceStr) {
            this.redPacketBalanceStr = balanceStr;
        }

        public String getRedPacketDesc() {
            return redPacketDesc;
        }

        public void setRedPacketDesc(String redPacketDesc) {
            this.redPacketDesc = redPacketDesc;
        }
    }
}
