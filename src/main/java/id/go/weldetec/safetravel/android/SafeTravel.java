/*
 * Builds the request URLs and returns the credential values the app uses, by joining a host prefix
 * with path segments returned by native methods. Most public getters join one of two prefixes with
 * one native segment. stringBaseURL() asks native code for its prefix on every call, while
 * stringNewBaseURL() joins a host and two segments that are fixed once when the class initializes.
 * The static initializer must load the native library before the static fields make their native
 * calls, and textual order ensures this. The chat getters instead read their host from a system
 * property on each call, and the credential getters pass native values through unchanged.
 */
package id.go.weldetec.safetravel.android;

/**
 * Holds no instance state, since every member is static, so the cached prefix parts are shared by
 * all callers in the process.
 */
public class SafeTravel {
    static {
        // Static initializers run in textual order, so this load happens before the field
        // initializers call stringAPI() and stringJSON(). If it were moved below them, class
        // initialization would fail with UnsatisfiedLinkError, and later uses of the class would
        // then fail with NoClassDefFoundError. On Android, loadLibrary maps the name to the file
        // libandroid-lib.so.
        System.loadLibrary("android-lib");
    }

    // Endpoint path segments are provided by the native library loaded above.
    private static String baseHost = System.getProperty("safetravel.server", "https://api.example/");
    /**
     * Computed once, right after baseHost, through a native call, and no method here reassigns it.
     * Because it is cached, stringNewBaseURL() needs no native call for its prefix. The
     * safetravel.server property is likewise read only once, so setting it after the class has
     * loaded does not change this prefix.
     */
    private static String apiPath = stringAPI();
    /**
     * Fixed for the life of the class, like apiPath. If a native call here returned null, string
     * concatenation would put the text "null" into every URL that uses the new prefix rather than
     * fail.
     */
    private static String jsonPath = stringJSON();

    /**
     * Prefix for the older getters. It is fetched from native code on each call, so every getter
     * that uses it makes two native calls and sees whatever the native side returns at that
     * moment.
     */
    public static native String stringBaseURL();


    public static String stringNewBaseURL() {
        return baseHost + apiPath + jsonPath;
    }

    public static native String stringAPI();

    public static native String stringJSON();

    /**
     * Every getter below follows this shape: a prefix plus one native segment, joined with no
     * separator. Each segment therefore has to fit the slash convention of the prefix it is joined
     * to.
     */
    public static String stringGetSlider() {
        return stringNewBaseURL() + stringSlider();
    }

    public static native String stringSlider();

    /**
     * The slider getter and its New variant both use the cached prefix. Elsewhere, as with the
     * country list, the unsuffixed getter uses stringBaseURL() and the New one uses
     * stringNewBaseURL().
     */
    public static String stringGetSliderNew() {
        return stringNewBaseURL() + stringSliderNew();
    }

    public static native String stringSliderNew();

    /**
     * Uses the per-call native prefix. It can therefore point at a different host from
     * stringGetDaftarNegaraNew() whenever the safetravel.server property is set, because only the
     * cached prefix reads that property.
     */
    public static String stringGetDaftarNegara() {
        return stringBaseURL() + stringDaftarNegara();
    }

    public static native String stringDaftarNegara();

    public static String stringGetDetailNegara() {
        return stringBaseURL() + stringDetailNegara();
    }

    public static native String stringDetailNegara();


    /**
     * The New counterpart of stringGetDaftarNegara(). It differs in both prefix and segment, so
     * the two results need not share a host or a path.
     */
    public static String stringGetDaftarNegaraNew() {
        return stringNewBaseURL() + stringDaftarNegaraNew();
    }

    public static native String stringDaftarNegaraNew();

    public static String stringGetDaftarInfoNegaraNew() {
        return stringNewBaseURL() + stringDaftarInfoNegaraNew();
    }

    public static native String stringDaftarInfoNegaraNew();

    public static String stringGetPhotoCovid() {
        return stringNewBaseURL() + stringPhotoCovid();
    }

    public static native String stringPhotoCovid();

    public static String stringGetDetailNegaraNew() {
        return stringNewBaseURL() + stringDetailNegaraNew();
    }

    public static native String stringDetailNegaraNew();

    /**
     * An old-family getter. Its New counterpart below changes both the prefix and the native
     * segment, not just one of them.
     */
    public static String stringGetDetailPerwakilan() {
        return stringBaseURL() + stringDetailPerwakilan();
    }

    public static native String stringDetailPerwakilan();

    public static String stringGetDetailPerwakilanNew() {
        return stringNewBaseURL() + stringDetailPerwakilanNew();
    }

    public static native String stringDetailPerwakilanNew();

    public static String stringGetPlaces() {
        return stringNewBaseURL() + stringPlaces();
    }

    public static native String stringPlaces();

    public static String stringGetPlaceDetail() {
        return stringNewBaseURL() + stringPlaceDetail();
    }

    public static native String stringPlaceDetail();

    /**
     * The culinary, worship and tourism getters and their detail forms all use stringBaseURL(),
     * and none of them has a New variant.
     */
    public static String stringGetCulinary() {
        return stringBaseURL() + stringCulinary();
    }

    public static native String stringCulinary();

    public static String stringGetCulinaryDetail() {
        return stringBaseURL() + stringCulinaryDetail();
    }

    public static native String stringCulinaryDetail();

    public static String stringGetWorship() {
        return stringBaseURL() + stringWorship();
    }

    public static native String stringWorship();

    public static String stringGetWorshipDetail() {
        return stringBaseURL() + stringWorshipDetail();
    }

    public static native String stringWorshipDetail();

    public static String stringGetTourism() {
        return stringBaseURL() + stringTourism();
    }

    public static native String stringTourism();

    public static String stringGetTourismDetail() {
        return stringBaseURL() + stringTourismDetail();
    }

    public static native String stringTourismDetail();

    /**
     * Tips has no old-family counterpart and uses the cached prefix.
     */
    public static String stringGetTips() {
        return stringNewBaseURL() + stringTips();
    }

    public static native String stringTips();

    public static String stringGetNews() {
        return stringBaseURL() + stringNews();
    }

    public static native String stringNews();

    public static String stringGetDetailNews() {
        return stringBaseURL() + stringDetailNews();
    }

    public static native String stringDetailNews();

    public static String stringGetNewsNew() {
        return stringNewBaseURL() + stringNewsNew();
    }

    public static native String stringNewsNew();

    /**
     * The getter name and the native name differ in capitalisation. Under JNI's default name-based
     * lookup, the native symbol follows the declared spelling stringmostVisitedCountries exactly,
     * so changing that declaration's case breaks the binding.
     */
    public static String stringMostVisitedCountry() {
        return stringNewBaseURL() + stringmostVisitedCountries();
    }

    public static native String stringmostVisitedCountries();

    public static String stringGetDetailNewsNew() {
        return stringNewBaseURL() + stringDetailNewsNew();
    }

    public static native String stringDetailNewsNew();

    /**
     * The Asuransi getters are split between the two families. stringGetAsuransi and
     * stringGetDetailAsuransi use stringBaseURL(), while the list and the New detail use
     * stringNewBaseURL().
     */
    public static String stringGetAsuransi() {
        return stringBaseURL() + stringAsuransi();
    }

    public static native String stringAsuransi();

    public static String stringGetAsuransiList() {
        return stringNewBaseURL() + stringAsuransiList();
    }

    public static native String stringAsuransiList();

    public static String stringGetDetailAsuransi() {
        return stringBaseURL() + stringDetailAsuransi();
    }

    public static native String stringDetailAsuransi();

    public static String stringGetDetailAsuransiNew() {
        return stringNewBaseURL() + stringDetailAsuransiNew();
    }

    public static native String stringDetailAsuransiNew();

    public static String stringGetTimeLine() {
        return stringBaseURL() + stringTimeLine();
    }

    public static native String stringTimeLine();

    public static String stringGetEmbassy() {
        return stringBaseURL() + stringEmbassy();
    }

    public static native String stringEmbassy();

    public static String stringGetEmbassyNew() {
        return stringNewBaseURL() + stringEmbassyNew();
    }

    public static native String stringEmbassyNew();

    public static String stringGetPelayananDinas() {
        return stringNewBaseURL() + stringPelayananDinas();
    }

    public static native String stringPelayananDinas();

    public static String stringGetPelayananUmum() {
        return stringNewBaseURL() + stringPelayananUmum();
    }

    public static native String stringPelayananUmum();

    public static String stringGetPrivacyPolicy() {
        return stringNewBaseURL() + stringPrivacyPolicy();
    }

    public static native String stringPrivacyPolicy();

    /**
     * stringGetAksesToken and stringDoLogin use the per-call native prefix. The New login,
     * register, update and profile getters below use the cached one.
     */
    public static String stringGetAksesToken() {
        return stringBaseURL() + stringAksesToken();
    }

    public static native String stringAksesToken();

    public static String stringDoLogin() {
        return stringBaseURL() + stringLogin();
    }

    public static native String stringLogin();

    public static String stringNewDoLogin() {
        return stringNewBaseURL() + stringNewLogin();
    }

    public static native String stringNewLogin();

    /**
     * Unlike the other getters, this one appends no segment, so it returns exactly what
     * stringNewBaseURL() returns.
     */
    public static String stringDeleteUser() {
        return stringNewBaseURL();
    }

    public static String stringNewDoLoginExt() {
        return stringNewBaseURL() + stringNewLoginExt();
    }

    public static native String stringNewLoginExt();

    public static String stringNewDoRegister() {
        return stringNewBaseURL() + stringNewRegister();
    }

    public static native String stringNewRegister();

    public static String stringNewDoRegisterExt() {
        return stringNewBaseURL() + stringNewRegisterExt();
    }

    public static native String stringNewRegisterExt();

    public static String stringNewDoUpdateUser() {
        return stringNewBaseURL() + stringNewUpdateUser();
    }

    public static native String stringNewUpdateUser();

    public static String stringDoGetProfile() {
        return stringNewBaseURL() + stringGetProfile();
    }

    public static native String stringGetProfile();

    public static String stringGetAllCountryInfographic() {
        return stringNewBaseURL() + stringAllCountryInfographic();
    }

    public static native String stringAllCountryInfographic();

    public static String stringDoSetPlaceNew() {
        return stringNewBaseURL() + stringSetPlaceNew();
    }

    public static native String stringSetPlaceNew();

    public static String stringGetCountryInfographic() {
        return stringNewBaseURL() + stringCountryInfographic();
    }

    public static native String stringCountryInfographic();

    /**
     * The native is spelled stringFindCites, unlike the getter's wording. Under default JNI lookup
     * the native symbol must keep this exact spelling.
     */
    public static String stringGetFindCities() {
        return stringNewBaseURL() + stringFindCites();
    }

    public static native String stringFindCites();

    /**
     * stringGetProvinces is a native that returns a segment, not a full URL, even though its name
     * starts like the getters. Only this wrapper adds the prefix.
     */
    public static String stringGetFindProvinces() {
        return stringNewBaseURL() + stringGetProvinces();
    }

    public static native String stringGetProvinces();

    public static String stringDoSearchUser() {
        return stringNewBaseURL() + stringSearchUser();
    }

    public static native String stringSearchUser();

    public static String stringDoForgotPassword() {
        return stringNewBaseURL() + stringForgotPassword();
    }

    public static native String stringForgotPassword();

    public static String stringGetTravelClassification() {
        return stringNewBaseURL() + stringTravelClassification();
    }

    public static native String stringTravelClassification();

    /**
     * All travel getters from here to the member list use the cached prefix. Set, delete and get
     * operations each have their own native segment, so a new operation needs both a wrapper and a
     * native.
     */
    public static String stringDoSetTravel() {
        return stringNewBaseURL() + stringSetTravel();
    }

    public static native String stringSetTravel();

    public static String stringDoSetPlaces() {
        return stringNewBaseURL() + stringSetPlaces();
    }

    public static native String stringSetPlaces();

    public static String stringDoSetTravelDestination() {
        return stringNewBaseURL() + stringSetTravelDestination();
    }

    public static native String stringSetTravelDestination();

    public static String stringDoDeleteTravelDestination() {
        return stringNewBaseURL() + stringDeleteTravelDestination();
    }

    public static native String stringDeleteTravelDestination();

    public static String stringDoDeleteTravel() {
        return stringNewBaseURL() + stringDeleteTravel();
    }

    public static native String stringDeleteTravel();

    public static String stringDoSetTravelMail() {
        return stringNewBaseURL() + stringSetTravelMail();
    }

    public static native String stringSetTravelMail();

    public static String stringDoSetTravelMember() {
        return stringNewBaseURL() + stringSetTravelMember();
    }

    public static native String stringSetTravelMember();

    public static String stringDoDeleteTravelMember() {
        return stringNewBaseURL() + stringDeleteTravelMember();
    }

    public static native String stringDeleteTravelMember();

    /**
     * stringGetTravel returns only a segment. The full URL comes from this wrapper,
     * stringGetAllTravel().
     */
    public static String stringGetAllTravel() {
        return stringNewBaseURL() + stringGetTravel();
    }

    public static native String stringGetTravel();

    /**
     * Lacks the string prefix that most getters have, but it still returns the cached prefix plus
     * a native segment.
     */
    public static String getTravelDetail() {
        return stringNewBaseURL() + stringGetTravelDetail();
    }

    public static native String stringGetTravelDetail();

    public static String stringGetTravelAllDestination() {
        return stringNewBaseURL() + stringGetTravelDestination();
    }

    public static native String stringGetTravelDestination();

    public static String stringGetTravelAllMember() {
        return stringNewBaseURL() + stringGetTravelMember();
    }

    public static native String stringGetTravelMember();

    public static String stringDoSetCheckVisa() {
        return stringNewBaseURL() + stringDoCheckVisa();
    }

    public static native String stringDoCheckVisa();

    public static String stringDoSetCheckin() {
        return stringNewBaseURL() + stringSetCheckin();
    }

    public static native String stringSetCheckin();

    public static String stringDoGetCheckin() {
        return stringNewBaseURL() + stringGetCheckin();
    }

    public static native String stringGetCheckin();

    /**
     * The emergency getters for set, get, delete, solved flag and list all use stringNewBaseURL().
     * stringDoGetEmergency and stringDoGetEmergencies reach different native segments even though
     * their names differ only by plural.
     */
    public static String stringDoSetEmergency() {
        return stringNewBaseURL() + stringSetEmergency();
    }

    public static native String stringSetEmergency();

    public static String stringDoGetExpiredVisa() {
        return stringNewBaseURL() + stringGetExpiredVisa();
    }

    public static native String stringGetExpiredVisa();

    public static String stringDoSetPointShare() {
        return stringNewBaseURL() + stringSetPointShare();
    }

    public static native String stringSetPointShare();

    public static String stringGetPointHistory() {
        return stringNewBaseURL() + stringPointHistory();
    }

    public static native String stringPointHistory();

    public static String stringDoGetEmergency() {
        return stringNewBaseURL() + stringGetEmergency();
    }

    public static native String stringGetEmergency();

    public static String stringDoDeleteEmergency() {
        return stringNewBaseURL() + stringDeleteEmergency();
    }

    public static native String stringDeleteEmergency();

    public static String stringDoSetEmergencyIsSolved() {
        return stringNewBaseURL() + stringSetEmergencyIsSolved();
    }

    public static native String stringSetEmergencyIsSolved();

    public static String stringDoGetEmergencies() {
        return stringNewBaseURL() + stringGetEmergencies();
    }

    public static native String stringGetEmergencies();

    /**
     * The checklist getters follow the split. This old getter uses stringBaseURL(), while the New
     * one and the item, detail and all getters further down use stringNewBaseURL().
     */
    public static String stringGetChecklist() {
        return stringBaseURL() + stringChecklist();
    }

    public static native String stringChecklist();

    public static String stringGetChecklistNew() {
        return stringNewBaseURL() + stringChecklistNew();
    }

    public static native String stringChecklistNew();

    public static String stringGetPlaceComment() {
        return stringNewBaseURL() + stringPlaceComment();
    }

    public static native String stringPlaceComment();

    public static String stringDoSetPlaceComment() {
        return stringNewBaseURL() + stringDoPlaceComment();
    }

    public static native String stringDoPlaceComment();

    public static String stringGetNewsComment() {
        return stringNewBaseURL() + stringNewsComment();
    }

    public static native String stringNewsComment();

    public static String stringDoSetNewsComment() {
        return stringNewBaseURL() + stringDoNewsComment();
    }

    public static native String stringDoNewsComment();

    public static String stringGetPencapaian() {
        return stringNewBaseURL() + stringPencapaian();
    }

    public static native String stringPencapaian();

    public static String stringGetLeaderBoard() {
        return stringNewBaseURL() + stringLeaderBoard();
    }

    public static native String stringLeaderBoard();

    public static String stringGetGalleries() {
        return stringNewBaseURL() + stringGalleries();
    }

    public static native String stringGalleries();

    public static String stringGetGallery() {
        return stringNewBaseURL() + stringGallery();
    }

    public static native String stringGallery();

    public static String stringGetGalleryComments() {
        return stringNewBaseURL() + stringGalleryComments();
    }

    public static native String stringGalleryComments();

    /**
     * The do-prefixed gallery getters build URLs for write operations in the same way as the read
     * getters. This class produces only the string; the request method is chosen wherever the URL
     * is used.
     */
    public static String doStringGalleryComments() {
        return stringNewBaseURL() + stringDoGalleryComment();
    }

    public static native String stringDoGalleryComment();

    public static String doDeleteGallery() {
        return stringNewBaseURL() + stringDeleteGallery();
    }

    public static native String stringDeleteGallery();

    public static String doSetGalleryLike() {
        return stringNewBaseURL() + stringSetGalleryLike();
    }

    public static native String stringSetGalleryLike();

    public static String doStringGallery() {
        return stringNewBaseURL() + stringDoGallery();
    }

    public static native String stringDoGallery();

    public static String stringGetInfoPoint() {
        return stringNewBaseURL() + stringInfoPoint();
    }

    public static native String stringInfoPoint();

    public static String stringGetMyLocation() {
        return stringNewBaseURL() + stringMyLocation();
    }

    public static native String stringMyLocation();

    public static String stringDoSetPassword() {
        return stringNewBaseURL() + stringSetPassword();
    }

    public static native String stringSetPassword();

    /**
     * The permanent, work, study and other travel getters come in set/get pairs. Each getter in a
     * pair has its own native segment, and all of them use the cached prefix.
     */
    public static String stringDoSetTravelPermanent() {
        return stringNewBaseURL() + stringSetTravelPermanent();
    }

    public static native String stringSetTravelPermanent();

    public static String stringDoGetTravelPermanent() {
        return stringNewBaseURL() + stringGetTravelPermanent();
    }

    public static native String stringGetTravelPermanent();

    public static String stringDoSetTravelWork() {
        return stringNewBaseURL() + stringSetTravelWork();
    }

    public static native String stringSetTravelWork();

    public static String stringDoGetTravelWork() {
        return stringNewBaseURL() + stringGetTravelWork();
    }

    public static native String stringGetTravelWork();

    public static String stringDoSetTravelStudy() {
        return stringNewBaseURL() + stringSetTravelStudy();
    }

    public static native String stringSetTravelStudy();

    public static String stringDoGetTravelStudy() {
        return stringNewBaseURL() + stringGetTravelStudy();
    }

    public static native String stringGetTravelStudy();

    public static String stringDoGetTravelOther() {
        return stringNewBaseURL() + stringGetTravelOther();
    }

    public static native String stringGetTravelOther();

    public static String stringDoSetTravelOther() {
        return stringNewBaseURL() + stringSetTravelOther();
    }

    public static native String stringSetTravelOther();

    public static String stringDoGetActivities() {
        return stringNewBaseURL() + stringGetActivities();
    }

    public static native String stringGetActivities();

    public static String stringDoGetOccupations() {
        return stringNewBaseURL() + stringGetOccupations();
    }

    public static native String stringGetOccupations();

    public static String stringDoGetCountriesContinents() {
        return stringNewBaseURL() + stringGetCountriesContinents();
    }

    public static native String stringGetCountriesContinents();

    public static String stringDoSetChatPrivacy() {
        return stringNewBaseURL() + stringSetChatPrivacy();
    }

    public static native String stringSetChatPrivacy();

    public static String stringDoSetChecklistItem() {
        return stringNewBaseURL() + stringSetChecklistItem();
    }

    public static native String stringSetChecklistItem();

    public static String stringDoGetChecklistDetail() {
        return stringNewBaseURL() + stringGetChecklistDetail();
    }

    public static native String stringGetChecklistDetail();

    public static String stringDoGetChecklistAll() {
        return stringNewBaseURL() + stringGetChecklistAll();
    }

    public static native String stringGetChecklistAll();

    public static String stringDoSetGalleryPrivacy() {
        return stringNewBaseURL() + stringSetGalleryPrivacy();
    }

    public static native String stringSetGalleryPrivacy();

    public static String stringDoGetInfoPoints() {
        return stringNewBaseURL() + stringGetInfoPoints();
    }

    public static native String stringGetInfoPoints();

    public static String stringDoSetNewsRespond() {
        return stringNewBaseURL() + stringsetNewsRespond();
    }

    public static native String stringsetNewsRespond();

    /**
     * Written on one line, but it has the same shape as the rest: the cached prefix plus the
     * native popups segment.
     */
    public static String getPopUps() {return stringNewBaseURL() + stringGetPopups();}
    public static native String stringGetPopups();

    /**
     * stringDoGetNewsResponds and stringDoGetNewsRespond differ only by the final s, as do their
     * natives stringgetNewsResponds and stringgetNewsRespond. Each wrapper has to keep calling its
     * own matching native.
     */
    public static String stringDoGetNewsResponds() {
        return stringNewBaseURL() + stringgetNewsResponds();
    }

    public static native String stringgetNewsResponds();

    public static String stringDoGetNewsRespond() {
        return stringNewBaseURL() + stringgetNewsRespond();
    }

    public static native String stringgetNewsRespond();

    public static String stringDoGetDegrees() {
        return stringNewBaseURL() + stringGetDegrees();
    }

    public static native String stringGetDegrees();

    /**
     * These natives have no wrapper here. Callers take their values directly, and neither prefix
     * is joined to them.
     */
    public static native String stringClientID();

    public static native String stringCode();

    /**
     * stringMainBaseURL is a separate native value. Neither stringBaseURL() nor stringNewBaseURL()
     * reads it.
     */
    public static native String stringMainBaseURL();

    /**
     * Passes the native value through unchanged. Unlike the URL getters, it adds no prefix.
     */
    public static String stringGetTApiKey() {
        return stringTApiKey();
    }

    public static native String stringTApiKey();

    public static String stringGetTApiSecret() {
        return stringTApiSecret();
    }

    public static native String stringTApiSecret();

    /**
     * Exposed only as a raw native value, and no method here joins a segment to it.
     */
    public static native String stringBaseChatURL();

    /**
     * The three client accessors below each forward one native value without caching, so every
     * call crosses into native code.
     */
    public static String instagramClientId() {
        return stringInstagramClientId();
    }

    public static native String stringInstagramClientId();

    public static String instagramClientSecret() {
        return stringInstagramClientSecret();
    }

    public static native String stringInstagramClientSecret();

    public static String instagramCallbackUrl() {
        return stringInstagramCallbackUrl();
    }

    public static native String stringInstagramCallbackUrl();

    /**
     * Reads the property on every call, while baseHost was fixed at class initialization. A
     * property set after startup therefore changes the chat URLs but not the cached API prefix.
     */
    public static String chatListConversation() {
        // The host here is the server setting or a fixed literal, not stringBaseChatURL(). Changing
        // the native chat base therefore leaves this URL unchanged. The native segment must begin
        // with "/", because the literal host has no trailing slash.
        return System.getProperty("safetravel.server", "https://chat.example") + stringListConversation();
    }

    public static native String stringListConversation();

    /**
     * Built the same way as chatListConversation(). When safetravel.server is set, that one value
     * becomes the host for both chat getters and for the cached API prefix, because all three read
     * the same property.
     */
    public static String chatListUser() {
        return System.getProperty("safetravel.server", "https://chat.example") + stringListUser();
    }

    public static native String stringListUser();

    /**
     * The feedback getters use the cached prefix, and each one names a distinct native segment.
     * getFeedbacks and getFeedback differ only by the final s.
     */
    public static String setFeedback() {
        return stringNewBaseURL() + stringSetFeedback();
    }

    public static native String stringSetFeedback();

    public static String getFeedbacks() {
        return stringNewBaseURL() + stringGetFeedbacks();
    }

    public static native String stringGetFeedbacks();

    public static String getFeedback() {
        return stringNewBaseURL() + stringGetFeedback();
    }

    public static native String stringGetFeedback();

    public static String setFeedbackReply() {
        return stringNewBaseURL() + stringSetFeedbackReply();
    }

    public static native String stringSetFeedbackReply();

    public static String setFeedbackRating() {
        return stringNewBaseURL() + stringSetFeedbackRating();
    }

    public static native String stringSetFeedbackRating();

    /**
     * Paired with setApplicationClosed(). Both use the cached prefix, so they resolve to the same
     * host for the whole life of the process, whatever order they are called in.
     */
    public static String setApplicationOpen() {
        return stringNewBaseURL() + stringSetApplicationOpen();
    }

    public static native String stringSetApplicationOpen();

    public static String setApplicationClosed() {
        return stringNewBaseURL() + stringSetApplicationClosed();
    }

    public static native String stringSetApplicationClosed();
}
