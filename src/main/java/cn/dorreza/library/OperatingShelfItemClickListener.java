package cn.dorreza.library;

/** MyOperatingActivity: a tap on a row of the shelf opens its book. */
class OperatingShelfItemClickListener extends OpenBookClickListener {

    OperatingShelfItemClickListener(MyOperatingActivity activity) {
        super(activity);
    }
}
