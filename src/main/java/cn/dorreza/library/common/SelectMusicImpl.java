/*
 * Callback: implementers receive two int values through musicUrl, or a notPermissions call.
 */
package cn.dorreza.library.common;

public interface SelectMusicImpl {

    public void musicUrl(int i, int id);

    public void notPermissions();
}
