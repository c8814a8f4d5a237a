/*
 * A generic wrapper whose single field holds one payload of type T, null until set.
 */
package cn.dorreza.library.model;

/**
 * One payload under result.
 */
public class Result2Bean<T> {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
