package cn.dorreza.library.common;

import java.util.List;

/**
 * The user's parcels: counts of those sent, received and being delivered, and a page of them.
 */
public class ExpressListDataBean {

    private String post;
    private String reveice;
    private String delivery;
    private List<RecordsBean> list;

    public String getPost() {
        return post;
    }

    public String getReveice() {
        return reveice;
    }

    public String getDelivery() {
        return delivery;
    }

    public List<RecordsBean> getList() {
        return list;
    }

    /** A parcel; status 0 waits to be sent, 1 is on its way, others arrived. */
    public static class RecordsBean {
        private String id;
        private String from;
        private String to;
        private String post;
        private String receive;
        private String createAt;
        private int status;

        public String getId() {
            return id;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getPost() {
            return post;
        }

        public String getReceive() {
            return receive;
        }

        public String getCreateAt() {
            return createAt;
        }

        public int getStatus() {
            return status;
        }
    }
}
