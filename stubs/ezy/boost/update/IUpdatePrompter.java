// Stand-in for the update library's IUpdatePrompter (ezy.boost.update, not served): asks the user about a new release.
package ezy.boost.update;

public interface IUpdatePrompter {

    void prompt(IUpdateAgent agent);
}
