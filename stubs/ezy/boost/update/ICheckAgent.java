// Stand-in for the update library's ICheckAgent (ezy.boost.update, not served): where a checker hands the update answer it fetched.
package ezy.boost.update;

public interface ICheckAgent {

    /** The update answer, which the parser reads. */
    void setInfo(String info);
}
