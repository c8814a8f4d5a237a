package cn.dorreza.library.model;

import java.util.List;

/**
 * The categories of the picture books, each with its items (under Result, as the older API
 * answers).
 */
public class BookCategoryBean {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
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
