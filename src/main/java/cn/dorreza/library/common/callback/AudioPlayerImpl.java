package cn.dorreza.library.common.callback;

/**
 * Reports a click on the previous or next control, with the item position and its audio URL.
 */
public interface AudioPlayerImpl{
    /**
     * 前一条和后一条的点击
     * @param tag
     * @param position
     */
    void onClick(int tag,int position,String audioUrl);
}
