/*
 * Keeps one category's test figures as plain fields with no checks. It implements the fully
 * qualified java.io.Serializable, so it needs no import.
 */
package cn.dorreza.library.model;

/**
 * The baby's score in one category of the reading test.
 */
public class BabyTestRecord implements java.io.Serializable {

    private int categoryNo;
    private String categoryName;
    private int preGoal;
    private int currentScore;
    /**
     * This is the only floating-point figure: the average is a double while the score and goals
     * are ints, so comparing them mixes int and double arithmetic.
     */
    private double averageScore;
    private int nextGoal;

    public int getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(int categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getPreGoal() {
        return preGoal;
    }

    public void setPreGoal(int preGoal) {
        this.preGoal = preGoal;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public int getNextGoal() {
        return nextGoal;
    }

    public void setNextGoal(int nextGoal) {
        this.nextGoal = nextGoal;
    }
}
