package cn.dorreza.library.common;

import java.util.List;

/**
 * Where a parcel has been: its number and the stations that it passed.
 */
public class ExpressDetailDataBean {

    private String expressNo;
    private List<TraceBean> traces;

    public String getExpressNo() {
        return expressNo;
    }

    public List<TraceBean> getTraces() {
        return traces;
    }

    public static class TraceBean {
        private String time;
        private String station;

        public String getTime() {
            return time;
        }

        public String getStation() {
            return station;
        }
    }
}
