// Stand-in for the update library's IUpdateAgent (ezy.boost.update, not served): the release found and its download.
package ezy.boost.update;

public interface IUpdateAgent {

    UpdateInfo getInfo();

    /** Downloads the release. */
    void update();
}
