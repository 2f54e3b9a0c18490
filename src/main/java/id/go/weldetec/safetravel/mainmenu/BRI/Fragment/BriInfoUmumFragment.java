/*
 * Shows a fixed, Indonesian-language description of a credit card product as formatted HTML inside
 * a WebView. onCreateView inflates the layout, builds the markup as one string constant and wraps
 * it in a minimal HTML page that applies the text style. It then returns the view. Apart from the
 * font stylesheet, nothing is loaded from the network.
 */
package id.go.weldetec.safetravel.mainmenu.BRI.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import id.go.weldetec.safetravel.R;

public class BriInfoUmumFragment extends Fragment {

    WebView webView;

    /**
     * Takes no arguments, so every instance shows the same content.
     */
    public static BriInfoUmumFragment newInstance() {
        return new BriInfoUmumFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_bri_info_umum_fragment, container, false);


        // The description is a single string literal. Editing it means editing HTML, not plain
        // text, and the only styling it gets beyond its own tags is the body style applied below.
        webView = (WebView) view.findViewById(R.id.webView);
        // This is HTML markup, so entities such as &nbsp;, &amp; and &gt; must stay escaped.
        // Because it is passed to String.format as an argument and not as the pattern, a '%' here
        // needs no escaping.
        String text = "<p lang=\"en-US\"><br></p>" +
                "<p lang=\"en-US\"><strong>Deskripsi&nbsp;</strong><span lang=\"id-ID\"><strong>Produk</strong></span></p><p lang=\"en-US\"><a name=\"__DdeLink__133_1683719439\"></a><span lang=\"id-ID\"><em><strong>Kartu Kredit BRI W</strong></em></span><span lang=\"en-AU\"><em><strong>orld Access&nbsp;</strong></em></span><span lang=\"id-ID\">merupakan produk&nbsp;</span><span lang=\"en-AU\">kartu kredit segmen premium yang memiliki&nbsp;</span><span lang=\"en-AU\"><em>positioning&nbsp;</em></span><span lang=\"en-AU\">sebagai&nbsp;</span><span lang=\"en-AU\"><em>travel and business companion,&nbsp;</em></span><span lang=\"en-AU\">yaitu sebagai teman dalam melakukan perjalanan bisnis dan travelling</span><span lang=\"en-AU\"><em>,&nbsp;</em></span><span lang=\"en-AU\">baik di dalam dan luar negeri, dengan keunggulan utama di merchant hotel premium dan travel.</span><span lang=\"id-ID\">&nbsp;</span><br><br><a name=\"__DdeLink__139_1683719439\"></a></p><p lang=\"en-US\"><span lang=\"id-ID\"><strong>Positioning&nbsp;</strong></span></p><p lang=\"en-US\"><a name=\"__DdeLink__133_1683719439\"></a><span lang=\"id-ID\"><em>Travel&nbsp;</em></span><span lang=\"en-AU\"><em>and business companion</em></span><span lang=\"id-ID\">&nbsp;</span></p><p lang=\"en-US\"><br></p><p lang=\"en-US\"><span lang=\"id-ID\"><strong>Limit</strong></span></p><p lang=\"en-US\"><a name=\"__DdeLink__133_1683719439\"></a><span lang=\"id-ID\"><em>Rp&nbsp;</em></span><span lang=\"en-AU\"><em>50</em></span><span lang=\"id-ID\"><em>.000.000,- sd Rp&nbsp;</em></span><span lang=\"en-AU\"><em>999.999.999</em></span><span lang=\"id-ID\"><em>,-&nbsp;</em></span></p><p lang=\"en-US\"><br><a name=\"__DdeLink__139_1683719439\"></a></p><p lang=\"en-US\"><span lang=\"id-ID\"><strong>Target Market</strong></span><span lang=\"id-ID\"><strong>&nbsp;</strong></span></p><p lang=\"en-US\"><a name=\"__DdeLink__133_1683719439\"></a></p><ol><li><p lang=\"en-US\"><span lang=\"id-ID\">Usia&nbsp;</span><span lang=\"en-AU\">35-55</span><span lang=\"id-ID\">&nbsp;Tahun</span></p></li><li><p lang=\"en-US\"><span lang=\"en-AU\">HNW, SES A+, A</span></p></li><li><p lang=\"en-US\"><span lang=\"id-ID\">Kota ke 1 &amp; ke 2</span></p></li><li><p lang=\"en-US\"><span lang=\"id-ID\">Sex M + F</span></p></li><li><p lang=\"en-US\"><span lang=\"en-AU\">Pendapatan &gt; Rp 30 juta per bulan</span></p></li><li><p lang=\"en-US\"><span lang=\"en-AU\">Professionals, high level manager, business owner</span></p></li></ol><p><br></p><p lang=\"en-US\"><strong>Psychographic</strong></p><ol><li><p lang=\"en-US\"><span lang=\"en-AU\">Sering melakukan travelling untuk tujuan bisnis atau wisata</span></p></li><li><p lang=\"en-US\"><span lang=\"en-AU\">High spender namun tetap memprioritaskan value</span></p></li></ol><p><br></p><p lang=\"en-US\"><strong>Benefit to Customer</strong></p><p lang=\"en-US\"><span lang=\"id-ID\">Transaksi dengan Kartu Kredit BRI Wonderful Indonesia bisa memberikan keuntungan&nbsp;</span>yaitu:</p><ol><li><p lang=\"en-US\">2x BRI point dan 2x Mileage Convertion. (2x BRI point untuk transaksi di mcc hotel dan travel 1 BRI point = 2 Mileage di Garuda Indonesia</p></li><li><p lang=\"en-US\">Free fly to The World (Free Fly to The World, yaitu gratis Voucher tiket untuk min transaksi Rp 50 juta dalam 3 bulan setelah transaksi.</p></li><li><p lang=\"en-US\">Free 1 pax Executive Launge at Indonesia Airport (yang bekerjasama)</p></li><li><p lang=\"en-US\">Mastercard Airport Experience (MCAE) membersip (<span lang=\"en-AU\">Sebagai akses ke airport lounge di luar negeri dengan harga membership)</span></p></li><li><p lang=\"en-US\"><span lang=\"id-ID\">Mastercard Benefits</span> (<span lang=\"id-ID\">Golf Program, Destination Limo, Hotel Privileges, Airport Concierges, Mastercard Global Services, etc&nbsp;</span>)</p></li><li><p lang=\"en-US\"><span lang=\"en-AU\">Mastercard Concierge 24/7</span> (<span lang=\"en-AU\">Pelayanan Mastercard di seluruh dunia)</span>&nbsp;</p></li></ol>";

        // The text is inserted at the single %s of an otherwise fixed page template. The base URL
        // is null, so the page has no origin of its own: relative links in the text would not
        // resolve, but absolute ones such as the font stylesheet still load. The transparent
        // background lets the fragment's layout show through. The body sets 15px grey text with
        // 8px padding in the remote Roboto font, and the WebView's default font is used if the
        // stylesheet cannot be fetched. Mime type and encoding are given as text/html and utf-8 so
        // that non-ASCII characters render.
        webView.loadDataWithBaseURL(null, String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>",text), "text/html", "utf-8", null);

        // The WebView loads asynchronously, so the view is returned before the content has
        // finished rendering.
        return view;
    }
}
