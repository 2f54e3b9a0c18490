package id.go.weldetec.safetravel.utils.Dialogs;

import android.content.Context;
import android.content.Intent;

import id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience.ListUserExperienceActivity;

/**
 * Asks the user for feedback and shows itself from its constructor. Ok opens the feedback list,
 * where feedback is added; "Lain kali" only closes the dialog.
 */
public class DialogFeedback {

    public DialogFeedback(final Context context) {
        new DialogAlert(context, "UMPAN BALIK", "Yuk berikan umpan balik untuk SafeTravel yang lebih baik",
                "Ok", "LAIN KALI", new DialogAlert.OnAlertClick() {
            @Override
            public void onClick() {
                context.startActivity(new Intent(context, ListUserExperienceActivity.class));
            }
        }, new DialogAlert.OnAlertNegativeClick() {
            @Override
            public void onNegativeClick() {

            }
        }).show();
    }
}
