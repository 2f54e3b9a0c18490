/*
 * Holds app-wide constants, extending XDefConstant: preference keys and action names, many
 * prefixed with the package name, plus Indonesian display labels for country-info sections and
 * trip registration steps. It also holds broadcast action strings and intro flags, two mutable
 * default coordinates, and static holders for a SharedPreferences and a Calendar. Keys are plain
 * strings, so any two constants with the same text would read and write the same stored value.
 */
package id.go.weldetec.safetravel.utils;

import android.content.SharedPreferences;

import com.gamatechno.ggfw.utils.XDefConstant;

import java.util.Calendar;

public class XConstant extends XDefConstant {
    /**
     * Prefixes many keys below, so SERVICE_STATUS_ON becomes
     * "id.go.weldetec.safetravel_service_status_on"; changing it renames every derived key, and
     * values saved under the old names are no longer found.
     */
    public static final String PACKAGE_NAME = "id.go.weldetec.safetravel";

    /**
     * These are compile-time constants that Java inlines into every class reading them, so a
     * change takes effect only after those classes are recompiled.
     */
    public static final int VERSION_CODE = 64;
    public static final String VERSION_NAME = "2.64.0.5624";

    /**
     * These keys join the prefix with "_", while GET_MYPOIN and its neighbours use ".", so the
     * separator must be kept as written.
     */
    public static final String service_status_on = PACKAGE_NAME + "_service_status_on";
    public static final String service_check_stop = PACKAGE_NAME + "_service_check_stop";
    public static final String activity_check_stop = PACKAGE_NAME + "_activity_check_stop";
    public static final String service_status_stop = PACKAGE_NAME + "_service_status_stop";
    public static final String USER_AGREEMENT = PACKAGE_NAME + "_user_agreement";
    public static final String UX_TRIGGER = PACKAGE_NAME + "_ux_trigger";

    /**
     * Unlike the rest, these are non-final boxed Doubles, so any code can reassign them at
     * runtime, even to null, and every reader sees the change.
     */
    public static Double def_lat = 38.9102786;
    public static Double def_lon = -77.0484709;

    public static final String LOCATION_PREFERENCE = PACKAGE_NAME + "_location_preference";
    /**
     * These short keys carry no package prefix; DemoAppUtil stores MY_LAST_LAT, MY_LAST_LNG and
     * MY_LAST_COUNTRY_ID as strings, so readers must fetch them as strings and parse them.
     */
    public static final String DETECTED_ADDR = "last_adsrres";
    public static final String MY_LAST_COUNTRY = "my_country";
    public static final String MY_COUNTRY_TOTAL = "my_country_total";
    public static final String MY_LAST_COUNTRY_ID = "my_country_id";
    public static final String MY_LAST_LAT = "my_last_lat";
    public static final String MY_LAST_LNG = "my_last_lng";
    public static final String MY_LEVEL = "my_level";
    /**
     * Indonesian labels shown to users rather than storage keys; editing the text changes both the
     * display and any comparison made against these values.
     */
    public static final String DESTINASI_LOKAL = "Cuaca dan Destinasi Lokal";
    public static final String MAP = "Lokasi";
    public static final String MATA_UANG_DAN_PENUKARAN_UANG = "Mata Uang dan Penukaran Uang";
    public static final String PERSYARATAN_MASUK_DAN_KELUAR = "Keimigrasian";
    public static final String KESEHATAN = "Fasilitas Kesehatan";
    public static final String KESELAMATAN_DAN_KEAMANAN = "Keamanan";
    public static final String TEMPAT_WISATA = "Tempat Wisata";
    public static final String TEMPAT_IBADAH = "Tempat Ibadah";
    public static final String KULINER = "Kuliner";
    public static final String PERWAKILAN_RI = "Perwakilan RI";
    public static final String INFORMASI_UMUM = "Informasi Umum";
    public static final String MY_POINT = "my_point";
    public static final String ONRECEIVED_NEWS = "get news";
    public static final String ONRECEIVED_MESSAGE = "received message";
    public static final String ONLISTEN_MESSAGESTATUS = "listen message status";
    public static final String MY_PRIVATE_AKSES = "brankas";
    public static final String MY_PRIVATE_LOGIN = "brankas_safetraveller_user";
    public static final String MY_PRIVATE_ID = "pribadi";
    public static final String NAME_COUNTRY_DETAIL = "name.country.detail";
    public static final String HIMBAUAN_FLAG = "himbauanflag";
    public static final String INFOGRAFIS_NEGARA = "infografisNegara";
    public static final String INFOGRAFIS_TKI = "infografisTki";
    public static final String INFOGRAFIS_WISATAWAN = "infografisWisatawan";
    public static final String INFOGRAFIS_ASURANSI = "infografisAsuransi";
    /**
     * Titles for the trip registration steps; only the first three have matching numeric ids
     * below.
     */
    public static final String STEP_DATA_PERJALANAN_NAME = "Data Perjalanan Anda";
    public static final String STEP_TUJUAN_PERJALANAN_NAME = "Tujuan Perjalanan Anda";
    public static final String STEP_MEMBER_PERJALANAN_NAME = "Anggota Perjalanan";
    public static final String STEP_KEGIATAN_PERJALANAN_NAME = "Kegiatan Perjalanan Anda";
    public static final String STEP_KONTAK_PERJALANAN_NAME = "Kontak yang bisa dihubungi";
    public static final String HUKUM_DAN_KEBIASAAN_SETEMPAT = "Hukum Setempat";
    public static final String TELEKOMUNIKASI = "Telekomunikasi";
    public static final String ASURANSI_DAN_KESEHATAN = "Asuransi dan Kesehatan";
    public static final String MODE_TAMPILAN = "mode_tampilan";
    public static final String MODE_IS_LATER = "mode_tampilan_later_set";
    public static final String DESCRIPTION = "Deskripsi";
    public static final String DETAIL = "Detail";
    public static final String KOMENTAR = "Komentar";
    public static final String ULASAN = "Ulasan";
    public static final String INFO_GRAFIS = "Infografis";
    /**
     * Step numbers 1 to 3 match STEP_DATA_PERJALANAN_NAME, STEP_TUJUAN_PERJALANAN_NAME and
     * STEP_MEMBER_PERJALANAN_NAME in that order.
     */
    public static final int STEP_DATA_PERJALANAN = 1;
    public static final int STEP_TUJUAN_PERJALANAN = 2;
    public static final int STEP_MEMBER_PERJALANAN = 3;
    /**
     * Held as the String "503" rather than an int, so it has to be compared with equals against
     * string status values.
     */
    public static final String ServerError = "503";

    /**
     * Dot-joined action names, for example PACKAGE_NAME + ".REWARD" gives
     * "id.go.weldetec.safetravel.REWARD".
     */
    public static final String GET_MYPOIN = PACKAGE_NAME + ".MYPOIN";
    public static final String REQUEST_POIN = PACKAGE_NAME + ".REWARD";
    public static final String REQUEST_PHONEBOOK = PACKAGE_NAME + ".PHONEBOOK";
    /**
     * DemoAppUtil writes these three keys and compares the stored code ignoring case; its
     * "safetravel.COUNTRY" broadcast is a literal, not one of these constants.
     */
    public static final String STATUS_COUNTRY_CODE = "safetravel.country.code";
    public static final String STATUS_COUNTRY_FLAG = "safetravel.country.flag";
    public static final String STATUS_COUNTRY_NAME = "safetravel.country.name";
    public static final String STATUS_SHARE = "safetravel.statusshare";
    /**
     * Broadcast actions use the literal "safetravel." prefix rather than PACKAGE_NAME, so a change
     * to PACKAGE_NAME leaves them as they are.
     */
    public static final String BROADCAST_REQUEST_INFONEGARA = "safetravel.INFONEGARA";
    public static final String BROADCAST_LOGOUT = "safetravel.LOGOUT";
    public static final String DATA_PERJALANAN_SEMENTARA = "perjalanan_sementara";
    public static final String DATA_PERJALANAN_MENETAP = "perjalanan_menetap";
    public static final String LAPOR_PERJALANAN_DIALOG = "status.laporperjalanandialog";
    public static final String STATUS_PERJALANAN_DELETE = "safetravel.perjalanan.delete";
    public static final String STATUS_VISA = "safetravel.visaexpired";
    public static final String STATUS_MESSAGE_BLAST = "safetravel.messageblast.delete";
    public static final String FLAG_NEW_CHAT = "safetravel.flag.new";
    public static final String BROADCAST_INTRO_DASHBOARD = "safetravel.INTROPERJALANAN";
    public static final String STATUS_DELETE_1 = "safetravel.statusdelete.1";
    public static final String STATUS_DELETE_2 = "safetravel.statusdelete.2";
    public static final String STATUS_DELETE_3 = "safetravel.statusdelete.3";
    public static final String BROADCAST_STATUS_FOREIGN = "safetravel.ISFOREIGN";
    public static final String BROADCAST_STATUS_INDONESIA = "safetravel.ISINDONESIA";
    public static final String MY_BADGES_IMAGES = "my_badges";
    public static final String STATUS_PLACES = "safetravel.places";
    public static final String STATUS_LAPOR_PERJALANAN = "status.laporperjalanan";
    public static final String LEVEL_UP_FLAG = "levelup";
    /**
     * The store listing address embeds the package id as literal text instead of using
     * PACKAGE_NAME, so the two must be kept in step by hand.
     */
    public static final String GPlay = "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel";
    public static final String PREF_UMPAN_BALIK = PACKAGE_NAME + "_def_umpan_balik";
    public static final String CHATROOM_STATUS = "safetravel.chatroom";
    public static final String CHATROOM_NEW = "safetravel.chatroom.new";
    public static final String CHATROOM_ID = "safetravel.chatroom.id";

    /**
     * The stored key text does not echo the constant's name, so search for uses by the constant,
     * not by the string.
     */
    public static final String IS_FIRST = "deadman";

    /**
     * Intro flags, one for each screen; each distinct string keeps one screen's flag apart from
     * the others.
     */
    public static final String INTRO_CHAT = "intro.chat";
    public static final String INTRO_CHECKIN = "intro.checkin";
    public static final String INTRO_DARURAT = "intro.darurat";
    public static final String INTRO_NEARBY = "intro.nearby";
    public static final String INTRO_STATUS = "intro.status";
    public static final String INTRO_PERJALANAN = "intro.perjalanan";
    public static final String INTRO_DETAIL_NEGARA = "intro.detailnegara";
    public static final String INTRO_SETTINGMODE = "intro.settingmode";


    /**
     * These keys are separate from MY_LAST_LAT and MY_LAST_LNG, so positions recorded here and the
     * demo coordinates DemoAppUtil writes never overwrite each other.
     */
    public static final String LAST_LAT_SERVICE = "last_lat_service";
    public static final String LAST_LNG_SERVICE = "last_lng_service";
    public static final String DOOR_PRIVATE_TOKEN = "new_door";

    /**
     * Mutable statics that are null until some code assigns them; one Calendar is shared by all
     * callers, so a field set by one is seen by the others.
     */
    public static SharedPreferences sp;
    public static Calendar cal;
}
