// Stand-in for the update library's IUpdateParser (ezy.boost.update, not served): reads the update answer.
package ezy.boost.update;

public interface IUpdateParser {

    UpdateInfo parse(String source) throws Exception;
}
