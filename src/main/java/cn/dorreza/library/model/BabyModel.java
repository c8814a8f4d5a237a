package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * The babies of the account, as the refund screens list them.
 */
public class BabyModel {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {

        private String eduSysNo;
        private String eduName;
        private int rechargeType;
        private int balance;

        public String getEduSysNo() {
            return eduSysNo;
        }

        public void setEduSysNo(String eduSysNo) {
            this.eduSysNo = eduSysNo;
        }

        public String getEduName() {
            return eduName;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public int getRechargeType() {
            return rechargeType;
        }

        public void setRechargeType(int rechargeType) {
            this.rechargeType = rechargeType;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
