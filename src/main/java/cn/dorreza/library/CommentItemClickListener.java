package cn.dorreza.library;

/** MyCommentActivity: a tap on a row of the comment page opens its book. */
class CommentItemClickListener extends OpenBookClickListener {

    CommentItemClickListener(MyCommentActivity activity) {
        super(activity);
    }
}
