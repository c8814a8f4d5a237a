package cn.dorreza.library.model;

import java.util.List;

/**
 * A list of items under result.
 */
public class ResultBean<T> {

    private List<T> result;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
