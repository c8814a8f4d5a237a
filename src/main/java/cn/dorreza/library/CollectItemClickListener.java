package cn.dorreza.library;

/** MyCommentActivity: a tap on a row of the collect page opens its book. */
class CollectItemClickListener extends OpenBookClickListener {

    CollectItemClickListener(MyCommentActivity activity) {
        super(activity);
    }
}
