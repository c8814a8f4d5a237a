package cn.dorreza.library;

/** MyOperatingActivity: a tap on a row of the comment page opens its book. */
class OperatingCommentItemClickListener extends OpenBookClickListener {

    OperatingCommentItemClickListener(MyOperatingActivity activity) {
        super(activity);
    }
}
