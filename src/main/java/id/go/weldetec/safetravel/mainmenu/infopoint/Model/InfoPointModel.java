/*
 * Carries point standing as a plain data holder: the current point total and level, the next level
 * with its threshold, shortfall and percentage, a country count and a list of levels. Values are
 * stored exactly as set, with no checks or derivation between fields, so shortfall and percent are
 * never computed here from the point values. The tab adapter hands the same instance on to the
 * level page.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so writing an instance out needs every element placed in levels to be
 * serializable too. Otherwise serialization fails with NotSerializableException.
 */
public class InfoPointModel implements Serializable {
    private String country_count;
    /**
     * The current point total is an int, while the level point thresholds below are Strings, so
     * comparing them needs a parse on the caller's side.
     */
    private int currentPoint;
    private String currentLevel;
    private String currentLevelNum;
    private String currentLevelPoint;
    private String currentLevelIcon;
    private String nextLevel;
    private String nextLevelNum;
    private String nextLevelPoint;
    /**
     * Both ints default to 0 until set, so an unfilled model reads as zero shortfall and zero
     * percent.
     */
    private int nextLevelLack;
    private int nextLevelPercent;
    private String nextLevelIcon;
    /**
     * Stays null until setLevels is called. getLevels returns the same list reference it was
     * given, so callers must check for null, and any change they make to the list shows in this
     * model.
     */
    private List<LevelPointModel> levels = null;

    public String getCountry_count() {
        return country_count;
    }

    public void setCountry_count(String country_count) {
        this.country_count = country_count;
    }

    public List<LevelPointModel> getLevels() {
        return levels;
    }

    public void setLevels(List<LevelPointModel> levels) {
        this.levels = levels;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getCurrentLevelNum() {
        return currentLevelNum;
    }

    public void setCurrentLevelNum(String currentLevelNum) {
        this.currentLevelNum = currentLevelNum;
    }

    public String getCurrentLevelPoint() {
        return currentLevelPoint;
    }

    public void setCurrentLevelPoint(String currentLevelPoint) {
        this.currentLevelPoint = currentLevelPoint;
    }

    public String getCurrentLevelIcon() {
        return currentLevelIcon;
    }

    public void setCurrentLevelIcon(String currentLevelIcon) {
        this.currentLevelIcon = currentLevelIcon;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public String getNextLevelNum() {
        return nextLevelNum;
    }

    public void setNextLevelNum(String nextLevelNum) {
        this.nextLevelNum = nextLevelNum;
    }

    public String getNextLevelPoint() {
        return nextLevelPoint;
    }

    public void setNextLevelPoint(String nextLevelPoint) {
        this.nextLevelPoint = nextLevelPoint;
    }

    public int getNextLevelLack() {
        return nextLevelLack;
    }

    public void setNextLevelLack(int nextLevelLack) {
        this.nextLevelLack = nextLevelLack;
    }

    public int getNextLevelPercent() {
        return nextLevelPercent;
    }

    public void setNextLevelPercent(int nextLevelPercent) {
        this.nextLevelPercent = nextLevelPercent;
    }

    public String getNextLevelIcon() {
        return nextLevelIcon;
    }

    public void setNextLevelIcon(String nextLevelIcon) {
        this.nextLevelIcon = nextLevelIcon;
    }
}
