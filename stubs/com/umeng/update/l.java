// Stand-in for Umeng update's listener (com.umeng.update.l, a shrunk name; not rebuilt): told the outcome of an update check.
package com.umeng.update;

public interface l {
}
