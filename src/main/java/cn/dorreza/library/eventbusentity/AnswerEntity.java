package cn.dorreza.library.eventbusentity;

/**
 * An answer of the reading test: the page (possion) that gave it, the answer chosen (problem),
 * where to go (1 back, 2 forward, 3 submit) and the question's number (sysNo).
 */
public class AnswerEntity {
    public String possion;
    public String problem;
    public int direction;
    public String sysNo;

    public AnswerEntity(String possion, String problem, int direction, String sysNo) {
        this.possion = possion;
        this.problem = problem;
        this.direction = direction;
        this.sysNo = sysNo;
    }
}
