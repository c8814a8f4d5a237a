package cn.dorreza.library.model;

import java.util.List;

/**
 * The categories of the picture books, each with its items.
 */
public class BookCategoryBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String key;
        private List<BookCategoryItemBean> value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<BookCategoryItemBean> getValue() {
            return value;
        }

        public void setValue(List<BookCategoryItemBean> value) {
            this.value = value;
        }
    }
}
