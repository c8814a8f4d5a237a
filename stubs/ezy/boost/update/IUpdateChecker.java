// Stand-in for the update library's IUpdateChecker (ezy.boost.update, not served): fetches the update answer from the update address.
package ezy.boost.update;

public interface IUpdateChecker {

    void check(ICheckAgent agent, String url);
}
