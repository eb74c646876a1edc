/*
 * Declares the platform calls that GooglePlayOutbox makes. The outbox treats a false return as a
 * failure and keeps the item queued for a later send.
 */
package solberel.mole.ui;

public interface ActivityCallback {
    boolean unlockAchievement(String pAchievementId);
    boolean incrementAchievement(String pAchievementId, int value);
    boolean submitLeaderboardScore(String pLeaderboardId, int value);
    void showLeaderboard();
}
