/*
 * Contract between the visa check dialog and its presenter: the dialog forwards date picks and the
 * search, and the presenter answers with formatted date text, picker setup, the visa result or a
 * failure message.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogCekVisa;

import android.content.Context;

public interface CheckVisaView {
    public interface View{

        void setDate(boolean departure, String date_text);

        void showDate(boolean departure, int year, int month, int day, int other_year, int other_month, int other_day);

        void initVisaDialog(String type, String note);

        void initFailureDialog(String remark);
    }

    public interface Presenter{
        void setContext(Context context);

        void initDate(boolean isKeberangkatan);

        void setDate(boolean isKeberangkatan, int year, int month, int day);

        void clearData();

        void requestVisa(String id_negara, String jenis_pasport);
    }
}
