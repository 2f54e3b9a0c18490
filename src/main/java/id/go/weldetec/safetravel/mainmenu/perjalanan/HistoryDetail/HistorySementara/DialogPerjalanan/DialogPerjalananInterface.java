/*
 * Declares the contract between the travel destination dialog and its presenter. The presenter
 * turns date strings and destination models into view updates, network requests and a visa check,
 * and it reports back through the View callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogPerjalanan;

import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.model.ObjectDate;

import java.util.Map;

public interface DialogPerjalananInterface {
    interface View {
        void onShowLoading(Boolean cancellable);
        void onHideLoading(Boolean cancellable);
        void onSendDestinasiPerjalanan();
        void onDestinationSet(TravelDestinationModel destination);
        void onDeleteDestination();
        void setBerangkat(int year, int month, int day);
        /**
         * Unlike the other date setters, this receives the departure and return dates together as
         * two ObjectDate values.
         */
        void setPulang(ObjectDate objectDate, ObjectDate objectDate2);
        void setVisaExpired(int year, int month, int day);
        void setVisaMasaBerlaku(int year, int month, int day);
        /**
         * visaDesc is text that the presenter builds from the server's note fields.
         */
        void onCheckVisa(boolean isVisaRequired, String visaDesc);
    }
    interface Presenter {
        void sendDestinasiPerjalanan(Map<String, String> value);
        void setDestination(TravelDestinationModel destination);
        void prepareDateBerangkat(String s);
        /**
         * The first argument is the departure string and the second is the return string.
         */
        void prepareDatePulang(String s, String s1);
        void prepareDateExpired(String s);
        void prepareDateMasaBerlakuVisa(String s);
        void deleteDestination(TravelDestinationModel destination);
        void checkVisa(TravelDestinationModel travelDestinationModel);
    }
}
