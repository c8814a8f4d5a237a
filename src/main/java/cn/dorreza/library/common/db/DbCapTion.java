package cn.dorreza.library.common.db;

/**
 * A line of a dubbing as its history keeps it: the video, the user, the line's position and its
 * status (0 not recorded).
 */
public class DbCapTion {

    private int videoId;
    private String userId;
    private int position;
    private int status;

    public DbCapTion(int videoId, String userId, int position, int status) {
        this.videoId = videoId;
        this.userId = userId;
        this.position = position;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }
}
