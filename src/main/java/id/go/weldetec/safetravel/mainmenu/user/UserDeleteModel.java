/*
 * Holds an account deletion answer, filled one setter at a time; the class has only setters, so it
 * keeps the values without returning any of them itself.
 */
package id.go.weldetec.safetravel.mainmenu.user;

/**
 * The answer to an account deletion request, as UserJSONHelper.doDeleteUser reads it.
 */
public class UserDeleteModel {
    /**
     * Every numeric field starts at 0 until its setter runs, so a 0 here cannot be told apart from
     * a value that was never set.
     */
    private int code;
    private String message;
    private int count;
    private int status;
    /**
     * Kept as a long, unlike the int counters beside it, so values beyond the int range still fit.
     */
    private long serverTime;
    private int generated;
    private String point;
    private String pointDesc;
    private String pointMsg;
    /**
     * A primitive boolean, so it reads false until setResult is called.
     */
    private boolean result;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setGenerated(int generated) {
        this.generated = generated;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPointDesc(String pointDesc) {
        this.pointDesc = pointDesc;
    }

    public void setPointMsg(String pointMsg) {
        this.pointMsg = pointMsg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
