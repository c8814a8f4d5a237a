/*
 * Wraps a list of ResultEntity entries, each pairing a number and a name with two int values. The
 * outer holder is not Serializable; only the entries are.
 */
package cn.dorreza.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * The babies of the account, as the refund screens list them (an answer of the older API, whose
 * names are capitalised).
 */
public class BabyModel {

    /**
     * Field names start with a capital letter, while JavaBeans naming derives the property result
     * from getResult, so field-based and accessor-based mapping see different names.
     */
    private List<ResultEntity> Result;

    public List<ResultEntity> getResult() {
        return Result;
    }

    public void setResult(List<ResultEntity> Result) {
        this.Result = Result;
    }

    public static class ResultEntity implements Serializable {

        private String EduSysNo;
        private String EduName;
        private int RechargeType;
        /**
         * Held as an int, so it has no fractional part and is 0 when not set.
         */
        private int Balance;

        public String getEduSysNo() {
            return EduSysNo;
        }

        public void setEduSysNo(String EduSysNo) {
            this.EduSysNo = EduSysNo;
        }

        public String getEduName() {
            return EduName;
        }

        public void setEduName(String EduName) {
            this.EduName = EduName;
        }

        public int getRechargeType() {
            return RechargeType;
        }

        public void setRechargeType(int RechargeType) {
            this.RechargeType = RechargeType;
        }

        public int getBalance() {
            return Balance;
        }

        public void setBalance(int Balance) {
            this.Balance = Balance;
        }
    }
}
