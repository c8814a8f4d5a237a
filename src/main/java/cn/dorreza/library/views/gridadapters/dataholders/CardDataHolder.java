package cn.dorreza.library.views.gridadapters.dataholders;

/**
 * The item that a card shows.
 */
public class CardDataHolder<T> {
    private final T data;

    public CardDataHolder(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
