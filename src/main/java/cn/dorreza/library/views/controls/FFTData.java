/*
 * Holds one array of short frequency values, kept by reference as passed.
 */
package cn.dorreza.library.views.controls;

/**
 * FFT数据结构
 */
public class FFTData {
    // 频率数据数组
    public short[]  bytes;

    public FFTData(short[] bytes){
        this.bytes = bytes;
    }
}
