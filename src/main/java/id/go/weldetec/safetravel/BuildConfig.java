package id.go.weldetec.safetravel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "id.go.weldetec.safetravel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "2.64.0.5624";
  public static final String API_BASE_URL = "xxx";
  public static final String base_url = "https://backoffice.portal.example/";
  public static final String base_chat_url = "https://chat.portal.example";
  public static final String base_web = "https://web.portal.example/";
  public static final String country_code_demo = "";
}
