package id.go.weldetec.safetravel.mainmenu.checkupdate;

/**
 * Only a field type in SplashActivity, which implements OnError to keep the latest version name
 * it is told about. The update check itself reads Remote Config's version_code.
 */
public class VersionChecker {

    public interface OnError {
        void onError(String latestVersion);
    }
}
