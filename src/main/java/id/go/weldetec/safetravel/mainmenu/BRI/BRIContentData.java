/*
 * Holds fixed content for the banking screens. An id-to-HTML map and an ordered header list are
 * paired by id in BRIAdapter. Two link lists each carry a name, a URL and an icon. Every method
 * builds new collections on each call, so one caller's changes never reach another.
 */
package id.go.weldetec.safetravel.mainmenu.BRI;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BRIContentData {

    /**
     * Keys "1" to "7" each hold a one-element array, which gives every adapter section exactly one
     * item. The values are plain text or HTML fragments that the adapter places inside a page
     * body, where the WebView resolves entities such as &nbsp; and &amp;.
     */
    public static HashMap<String, String[]> contentBRI(){
        HashMap<String,String[]> data = new HashMap<String, String[]>();
        data.put("1", new String[]{
                "Kartu Kredit BRI World Access",
        });

        data.put("2", new String[]{
                "<p align=\"justify\" lang=\"en-US\"><span lang=\"id-ID\"><em><strong>Kartu Kredit BRI W</strong></em></span>" +
                "<span lang=\"en-AU\"><em><strong>orld Access&nbsp;</strong></em></span>" +
                "<span lang=\"id-ID\">merupakan produk&nbsp;</span>" +
                "<span lang=\"en-AU\">kartu kredit segmen premium yang memiliki&nbsp;</span>" +
                "<span lang=\"en-AU\"><em>positioning&nbsp;</em></span>" +
                "<span lang=\"en-AU\">sebagai&nbsp;</span>" +
                "<span lang=\"en-AU\"><em>travel and business companion,&nbsp;</em></span>" +
                "<span lang=\"en-AU\">yaitu sebagai teman dalam melakukan perjalanan bisnis dan travelling</span>" +
                "<span lang=\"en-AU\"><em>,&nbsp;</em></span>" +
                "<span lang=\"en-AU\">baik di dalam dan luar negeri, dengan keunggulan utama di merchant hotel premium dan travel.</span></p>",
        });

        data.put("3", new String[]{
                "Travel and business companion",
        });

        data.put("4", new String[]{
                "Rp 50.000.000,- sd Rp 999.999.999,-",
        });

        // The items sit in an ordered list, so the WebView numbers them 1 to 6 when rendering.
        data.put("5", new String[]{
                "<ol><li><p lang=\"en-US\"><span lang=\"id-ID\">Usia&nbsp;</span><span lang=\"en-AU\">35-55</span><span lang=\"id-ID\">&nbsp;Tahun</span></p></li>" +
                "<li><p lang=\"en-US\"><span lang=\"en-AU\">HNW, SES A+, A</span></p></li>" +
                "<li><p lang=\"en-US\"><span lang=\"id-ID\">Kota ke 1 &amp; ke 2</span></p></li>" +
                "<li><p lang=\"en-US\"><span lang=\"id-ID\">Sex M + F</span></p></li>" +
                "<li><p lang=\"en-US\"><span lang=\"en-AU\">Pendapatan &gt; Rp 30 juta per bulan</span></p></li>" +
                "<li><p lang=\"en-US\"><span lang=\"en-AU\">Professionals, high level manager, business owner</span></p></li></ol>",
        });

        data.put("6", new String[]{
                "<ol><li><p lang=\"en-US\"><span lang=\"en-AU\">Sering melakukan travelling untuk tujuan bisnis atau wisata</span></p></li>" +
                "<li><p lang=\"en-US\"><span lang=\"en-AU\">High spender namun tetap memprioritaskan value</span><br></p></li></ol>",
        });

        data.put("7", new String[]{
                "<ol><li><p>2x BRI point dan 2x Mileage Convertion. (2x BRI point untuk transaksi di mcc hotel dan travel" +
                        " 1 BRI point = 2 Mileage di Garuda Indonesia</p></li>" +
                        "<li><p>Free fly to The World (Free Fly to The World, yaitu gratis Voucher tiket untuk min transaksi Rp 50 juta dalam 3 bulan setelah transaksi.</p></li>" +
                        "<li><p>Free 1 pax Executive Launge at Indonesia Airport (yang bekerjasama)</p></li>" +
                        "<li><p>Mastercard Airport Experience (MCAE) membersip (<span lang=\"en-AU\">Sebagai akses ke airport lounge di luar negeri dengan harga membership)</span></p></li>" +
                        "<li><p><span lang=\"id-ID\">Mastercard Benefits</span> (<span lang=\"id-ID\">Golf Program, Destination Limo, Hotel Privileges, Airport Concierges, Mastercard Global Services, etc&nbsp;</span>" +
                        ")<br></p></li>" +
                        "<li><p><span lang=\"en-AU\">Mastercard Concierge 24/7</span> (<span lang=\"en-AU\">Pelayanan Mastercard di seluruh dunia)</span>&nbsp;<br><br><br></p></li></ol>",
        });

        return data;
    }

    /**
     * List order is the section order on screen, and each id must match a key in contentBRI. For
     * example, id "4" pairs with the limit range string, which appears under the Limit header as
     * the fourth section.
     */
    public static List<CommonModel> headerBRI(){
        List<CommonModel> dataList = new ArrayList<>();

        CommonModel list1 = new CommonModel();
        list1.setId("1");
        list1.setName("Nama Produk");
        dataList.add(list1);

        CommonModel list2 = new CommonModel();
        list2.setId("2");
        list2.setName("Deskripsi Produk");
        dataList.add(list2);

        CommonModel list3 = new CommonModel();
        list3.setId("3");
        list3.setName("Positioning");
        dataList.add(list3);

        CommonModel list4 = new CommonModel();
        list4.setId("4");
        list4.setName("Limit");
        dataList.add(list4);

        CommonModel list5 = new CommonModel();
        list5.setId("5");
        list5.setName("Target Market");
        dataList.add(list5);

        CommonModel list6 = new CommonModel();
        list6.setId("6");
        list6.setName("Psychographic");
        dataList.add(list6);

        CommonModel list7 = new CommonModel();
        list7.setId("7");
        list7.setName("Benefit to Customer");
        dataList.add(list7);

        return dataList;
    }

    /**
     * Returns two entries in display order. Each has a title, a web address and a drawable
     * resource id for its icon.
     */
    public static List<BRIModel> internationalData(){
        List<BRIModel> data = new ArrayList<>();
        BRIModel model = new BRIModel();
        model.setName("Money Changer");
        model.setUrl("https://bri.co.id/bri-money-changer");
        model.setDrawable(R.drawable.ic_monetization_on_black_24dp);
        data.add(model);

        BRIModel model2 = new BRIModel();
        model2.setName("Mitra Remitansi Luar Negeri");
        model2.setUrl("https://brifast.co.id/partner/");
        model2.setDrawable(R.drawable.ic_input_black_24dp);
        data.add(model2);

        return data;
    }

    /**
     * Returns three entries for the card pages, built the same way as internationalData.
     */
    public static List<BRIModel> creditCardData(){
        List<BRIModel> data = new ArrayList<>();
        BRIModel model = new BRIModel();
        model.setName("Produk Kartu Kredit");
        model.setUrl("https://kartukredit.bri.co.id");
        model.setDrawable(R.drawable.ic_credit_card_black_24dp);
        data.add(model);

        BRIModel model2 = new BRIModel();
        model2.setName("Promo Kartu Kredit");
        model2.setUrl("https://kartukredit.bri.co.id/promotion");
        model2.setDrawable(R.drawable.ic_local_offer_black_24dp);
        data.add(model2);

        BRIModel model3 = new BRIModel();
        model3.setName("Apply Kartu Kredit");
        model3.setUrl("https://kartukredit.bri.co.id/apply");
        model3.setDrawable(R.drawable.ic_edit_black_24dp);
        data.add(model3);

        return data;
    }
}
